/*
 * Restarts a ten-second delayed message 100 on the dialog's handler on every scroll callback.
 */
package unnamed;

import android.widget.AbsListView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomListDialog;

public final class CustomListDialogScrollListener implements android.widget.AbsListView.OnScrollListener {

    private CustomListDialog dialog;

    public CustomListDialogScrollListener(CustomListDialog customListDialog) {
        dialog = customListDialog;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Removing any pending 100 first keeps at most one queued, so it fires 10 000 ms after the
        // last scroll event rather than once per event.
        dialog.handler.removeMessages(100);
        dialog.handler.sendMessageDelayed(dialog.handler.obtainMessage(100), 10000L);
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
