/*
 * Connects the binary switch editor to the status service, giving it the home icon view, the
 * editor's handler and two status text views. On disconnect it unregisters and clears both the
 * service and connection references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.BinarySwitchEdit;

public final class BinarySwitchServiceConnection implements ServiceConnection
{

	/** The reference to parent activity. */
	private BinarySwitchEdit	editor;

	/**
	 * Constructor function.
	 * 
	 * @param editor The reference to parent activity.
	 */
	public BinarySwitchServiceConnection(BinarySwitchEdit editor)
	{
		this.editor = editor;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		// Set the service object
		editor.statusService = ((ServiceBinder) service).getService();
		editor.statusService.sidebarIconView = (ImageView) editor.findViewById(R.id.home_imgvw);
		// No request is sent on connect; the editor's handler acts only on broadcasts and errors
		// that arrive afterward.
		editor.statusService.registerActivity(editor, editor.handler,
				(TextView) editor.findViewById(R.id.txtVw_status_text),
				(TextView) editor.findViewById(R.id.sec_txtvw_MainStatusTxt));
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		// Detach from the service
		editor.statusService.unregisterActivity(editor);
		editor.statusService = null;
		editor.serviceConnection = null;
	}

}
