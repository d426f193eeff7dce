/*
 * Supplies the rows of the smart action list. The row count comes from the activity's action info
 * map. Each row is built by walking the action list up to the row's position, storing that entry
 * as the activity's pending action and drawing from it. The name, with the current state added
 * when one is known, fills the text, and the result state picks the icon through a lazily built
 * ordinal table. Rows are inflated once and reused through convertView, and every row drawn
 * rewrites pageOffset and the pending action on the activity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

import java.util.Iterator;

public final class SmartActionAdapter
    extends BaseAdapter
{

    public SmartActionAdapter(SmartActionListActivity smartactionlistactivity)
    {
        super();
        activity = smartactionlistactivity;
    }

    public final int getCount()
    {
        return SmartActionListActivity.getActionInfoMap(activity).size();
    }

    /**
     * No item object and no stable id are offered, so callers work by position alone.
     */
    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup viewgroup)
    {
        DebugLog.debug("Optimus:SmartActionListActivity", (new StringBuilder("getView position  ")).append(position).toString());
        DebugLog.info("Optimus:SmartActionListActivity", (new StringBuilder("Load info.currentState")).append(SmartActionListActivity.getActionInfoMap(activity)).toString());
        View view;
        ImageView imageview;
        TextView textview;
        // A recycled row is reused as it is; only the text and the icon are set again below.
        if(convertView == null)
        {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            view = layoutinflater.inflate(R.layout.list_item_text_icon, null);
        } else
        {
            view = convertView;
        }
        // Find the action shown at this position
        activity.pageOffset = 0;
        Iterator iterator = SmartActionListActivity.getActionList(activity).iterator();
        do
        {
            // If position is past the end, the loop ends without a match and the pending action
            // keeps its previous entry.
            if(!iterator.hasNext())
                break;
            SmartActionInfo item;
            item = (SmartActionInfo)iterator.next();
            if(activity.pageOffset == position)
            {
                SmartActionListActivity.setPendingAction(activity, item);
                break;
            }

            activity.pageOffset++;
        } while(true);
        textview = (TextView)view.findViewById(R.id.description_txt_view);
        DebugLog.info("Optimus:SmartActionListActivity", (new StringBuilder("msg.what...info.actionState...")).append(SmartActionListActivity.getPendingAction(activity).state).append("info.currentState").append(SmartActionListActivity.getPendingAction(activity).currentState).toString());
        String name;
        // Example: name "Night" with currentState "On" gives "Night On"; with a null currentState
        // only "Night" is shown.
        if(SmartActionListActivity.getPendingAction(activity).currentState == null)
            name = SmartActionListActivity.getPendingAction(activity).name;
        else
            name = (new StringBuilder(String.valueOf(SmartActionListActivity.getPendingAction(activity).name))).append(" ").append(SmartActionListActivity.getPendingAction(activity).currentState).toString();
        textview.setText(name);
        imageview = (ImageView)view.findViewById(R.id.icon_image_view);
        // Example: SUCCESSFUL maps to 1 (green check), FAILED to 2 (red cross), NOT_STARTED to 3
        // (icon hidden) and FAILED_DEVICE to 4 (trouble icon). Any other state maps to 0, matches
        // no case and leaves the icon as the reused view had it.
        switch(mapStateOrdinals()[SmartActionListActivity.getPendingAction(activity).state.ordinal()])
        {
        case 1:
            imageview.setVisibility(View.VISIBLE);
            imageview.setImageResource(R.drawable.popup_icon_green_check);
            break;

        case 2:
            imageview.setVisibility(View.VISIBLE);
            imageview.setImageResource(R.drawable.popup_icon_red_x);
            break;

        case 3:
            imageview.setVisibility(View.INVISIBLE);
            break;

        case 4:
            imageview.setVisibility(View.VISIBLE);
            imageview.setImageResource(R.drawable.trouble_status);
            break;
        }
        return view;
    }
    
 /**
  * Builds the table from ActionResult ordinals to switch cases on first use and caches it in
  * stateIndexMap for later rows. Each entry is set in its own try block, so a constant missing at
  * run time leaves only its own slot at 0.
  */
 private static int[] mapStateOrdinals()
    {
        int ai[];
        if(stateIndexMap != null)
        {
            ai = stateIndexMap;
        } else
        {
            ai = new int[ActionResult.values().length];
            try
            {
                ai[ActionResult.FAILED.ordinal()] = 2;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[ActionResult.FAILED_DEVICE.ordinal()] = 4;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[ActionResult.NOT_STARTED.ordinal()] = 3;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[ActionResult.SUCCESSFUL.ordinal()] = 1;
            }
            catch(NoSuchFieldError _ex) { }
            stateIndexMap = ai;
        }
        return ai;
    }
    
    /**
     * Shared by all adapters and built without locking, so two threads may each build it; both
     * build the same table.
     */
    private static int stateIndexMap[];
    private SmartActionListActivity activity;
}
