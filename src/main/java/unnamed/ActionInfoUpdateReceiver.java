/*
 * Turns a broadcast of updated action indices into message 101 on the dialog's handler, so the
 * update runs on that handler's thread rather than inside the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomListDialog;

public final class ActionInfoUpdateReceiver extends BroadcastReceiver {
    
    private CustomListDialog dialog;
    
    public ActionInfoUpdateReceiver(CustomListDialog customListDialog){
        super();
        dialog = customListDialog;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        DebugLog.info("Optimus:CustomListDialog", "onReceive");
        Message msg = dialog.handler.obtainMessage(101);
        // The extra is an Integer list of action indices; it is null when the sender left it out,
        // and the message is sent either way.
        msg.obj = intent.getIntegerArrayListExtra("action_info_update_index_array");
        dialog.handler.sendMessage(msg);
    }
    
}
