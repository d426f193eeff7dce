/*
 * Long-press handler for a preset button that asks the activity to start that preset and, if this
 * succeeds, shows the saving indicator. The preset id is fixed per listener when the listener is
 * made. On IOException it shows an error alert instead and leaves the event unconsumed.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.io.IOException;

public final class PresetLongClickListener implements View.OnLongClickListener
{
	private VideoPlayerActivity activity;
	private int presetId;
	
  public PresetLongClickListener(VideoPlayerActivity videoPlayerActivity, int presetId)
  {
	  this.activity=videoPlayerActivity;
	  this.presetId=presetId;
  }
  
  public final boolean onLongClick(View view)
  {
    try
    {
      DebugLog.logError("VideoActivity", "Inside long Click....");
      // If this throws, the catch below skips showSavingPreset, so the indicator appears only
      // after a successful call.
      activity.startPreset(presetId);
    }
    catch (IOException exception)
    {
      activity.showAlert(activity.getString(R.string.strv_error), exception.toString());
      // Returning false tells Android the long click was not consumed.
      return false;
    }
    VideoPlayerActivity.showSavingPreset(activity, presetId);
    return true;
  }
}
