/*
 * Drives a dimmer edit screen from its seek bar: while the thumb moves, only the on-screen
 * brightness label and the updating flag change, and a switch command goes to the service once,
 * when the touch is released.
 */
package unnamed;

import android.widget.SeekBar;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DimmerSwitchEdit;

public final class DimmerSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
    private DimmerSwitchEdit dimmerSwitchEdit;

    public DimmerSeekBarListener(DimmerSwitchEdit edit)
    {
    	this.dimmerSwitchEdit = edit;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    	// Runs for every progress change, including ones set from code, because fromUser is not
    	// checked.
    	DimmerSwitchEdit.updateBrightnessLabel(this.dimmerSwitchEdit, progress);
    	DimmerSwitchEdit.setUpdating(this.dimmerSwitchEdit, true);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    	// Touching the bar shows the localized on text in upper case before any level is sent.
    	DimmerSwitchEdit.setStatusText(this.dimmerSwitchEdit, this.dimmerSwitchEdit.getString(R.string.strv_on).toUpperCase());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    	this.dimmerSwitchEdit.brightness = seekBar.getProgress();
      DebugLog.info("Optimus:DimmerSwitchEdit", "SeekBar...onStopTrackingTouch" + this.dimmerSwitchEdit.brightness);
      DimmerSwitchEdit.updateBrightnessLabel(this.dimmerSwitchEdit, seekBar.getProgress());
      // Arguments are the switch number, then the level from getLevelValue, both as decimal
      // strings; e.g. switch 5 at level 40 gives {"5","40"}.
      String[] latestValues = new String[2];
      latestValues[0] = Integer.toString(DimmerSwitchEdit.getSwitchNumber(this.dimmerSwitchEdit));
      latestValues[1] = Integer.toString(DimmerSwitchEdit.getLevelValue(this.dimmerSwitchEdit));
      this.dimmerSwitchEdit.sendCommand(ScreenType.SWITCH_SCREEN, CommandType.OPERATE_MULTILEVEL_SWITCH, latestValues);
      DimmerSwitchEdit.setUpdating(this.dimmerSwitchEdit, true);
    }
  }
