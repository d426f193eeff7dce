/*
 * Dialog button listener for the Scenes screen; whichever button it is set on deletes the selected
 * scene, and the which value is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.Scenes;

public final class ScenesDialogClickListener implements DialogInterface.OnClickListener {

	private Scenes activity;
	
	public ScenesDialogClickListener(Scenes a) {
		
		this.activity = a;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Scenes.deleteSelectedScene(activity);
	}
}
