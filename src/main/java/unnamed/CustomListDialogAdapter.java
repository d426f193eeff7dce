/*
 * Supplies the rows of the custom list dialog from the dialog's action-info map. For each row,
 * getView finds the entry at that position in the map's key-set order and stores it as the
 * dialog's current action info. It then reads the name, state text and progress state from that
 * entry to fill a recycled or newly inflated row view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomListDialog;

import java.util.Set;

public final class CustomListDialogAdapter extends BaseAdapter {

    private CustomListDialog dialog;

    public CustomListDialogAdapter(CustomListDialog customListDialog) {
        dialog = customListDialog;
    }

    @Override
    public final int getCount() {
        // The row count is the map size at the moment the list asks for it.
        return CustomListDialog.getActionInfoMap(dialog).size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        DebugLog.debug("Optimus:CustomListDialog", "getView position  " + position);
        DebugLog.info("Optimus:CustomListDialog", "Load info.currentState" + CustomListDialog.getActionInfoMap(dialog));
        View v = view;
        // A recycled view is reused as is and only a null one is inflated, so every field set
        // below must be set again on each call.
        if (v == null) {
            v = dialog.getLayoutInflater().inflate(R.layout.list_item_text_icon, null);
        }
        int j = 0;
        // Walks the keys in the map's iteration order and stops at the position-th one; e.g. keys
        // iterated as 5, 9, 12 give position 2 the entry under key 12. Each call overwrites the
        // dialog's shared current action info.
        for (Integer i : (Set<Integer>) CustomListDialog.getActionInfoMap(dialog).keySet()) {
            if (j == position) {
                CustomListDialog.setActionInfo(dialog, (ActionInfo2) CustomListDialog.getActionInfoMap(dialog).get(i));
                break;
            }
            j++;
        }
        int count = 0;
        for (Integer value : (Set<Integer>) CustomListDialog.getActionInfoMap(dialog).keySet()) {
            if (count == position) {
                CustomListDialog.setActionInfo(dialog, (ActionInfo2) CustomListDialog.getActionInfoMap(dialog).get(value));
                break;
            }
            count++;
        }
        TextView nameTextView = (TextView) v.findViewById(R.id.description_txt_view);
        DebugLog.info("Optimus:CustomListDialog", "msg.what...info.actionState..." + CustomListDialog.getActionInfo(dialog).actionState + "info.currentState" + CustomListDialog.getActionInfo(dialog).currentState);
        // With no state text the row shows only the name; otherwise it shows the name, a space and
        // the state, e.g. name Porch and state On give "Porch On".
        if (CustomListDialog.getActionInfo(dialog).currentState == null) {
            nameTextView.setText(CustomListDialog.getActionInfo(dialog).name);
        } else {
            nameTextView.setText(new StringBuilder(String.valueOf(CustomListDialog.getActionInfo(dialog).name)).append(" ").append(CustomListDialog.getActionInfo(dialog).currentState).toString());
        }
        ImageView imgStatus = (ImageView) v.findViewById(R.id.icon_image_view);
        // A NOT_STARTED row hides its icon but keeps its space.
        switch (CustomListDialog.getActionInfo(dialog).actionState) {
            case SUCCESSFUL:
                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setImageResource(R.drawable.popup_icon_green_check);
                break;
            case FAILED:
                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setImageResource(R.drawable.popup_icon_red_x);
                break;
            case NOT_STARTED:
                imgStatus.setVisibility(View.INVISIBLE);
                break;
            case FAILED_DEVICE:
                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setImageResource(R.drawable.trouble_status);
                break;
            // Any other state leaves the icon's visibility and image as the recycled view last had
            // them.
            default:
                break;
        }
        return v;
    }
}
