/*
 * Drives a dimmer edit screen from a SeekBar. Every progress change is stored as the brightness
 * and the display is redrawn. Touching the bar shows the on label, and releasing it commits the
 * final level into the switch data. On release, a level of zero or below marks the switch OFF,
 * sets brightness to 0 and shows the off image. Any positive level marks it ON and copies the
 * level into actionIndex.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDimmerSwitchEdit;

public final class DimmerSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

    /**
     * Screen whose brightness, status text and switch data the callbacks change through its static
     * helpers.
     */
    private ScenesDimmerSwitchEdit activity;

    public DimmerSeekBarListener2(ScenesDimmerSwitchEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DebugLog.debug("Optimus:ScenesDimmerSwitchEdit", "SeekBar...progress" + progress);
        // Runs for user drags and for programmatic progress changes alike, because fromUser is not
        // checked.
        ScenesDimmerSwitchEdit.setBrightness(this.activity, progress);
        ScenesDimmerSwitchEdit.refreshDisplay(this.activity);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Shows ON as soon as a drag starts, before the final level is known; onStopTrackingTouch
        // may replace it with the off label.
        ScenesDimmerSwitchEdit.setStatusText(this.activity, this.activity.getString(R.string.strv_on).toUpperCase());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Rereads the bar position at release rather than relying on the last onProgressChanged
        // value.
        ScenesDimmerSwitchEdit.setBrightness(this.activity, seekBar.getProgress());
        DebugLog.info("Optimus:ScenesDimmerSwitchEdit", "brightness" + ScenesDimmerSwitchEdit.getBrightness(this.activity));
        if (ScenesDimmerSwitchEdit.getBrightness(this.activity) <= 0) {
            ScenesDimmerSwitchEdit.getSwitchData(this.activity).type = SwitchState.OFF;
            ScenesDimmerSwitchEdit.setStatusText(this.activity, this.activity.getString(R.string.strv_thermo_mode_off).toUpperCase());
            // Resets any level at or below zero to exactly 0, so an OFF switch always carries
            // brightness 0.
            ScenesDimmerSwitchEdit.setBrightness(this.activity, 0);
            ((ImageView) this.activity.findViewById(R.id.dimmerImg)).setImageResource(ScenesDimmerSwitchEdit.getOffImageRes(this.activity));
        } else {
            ScenesDimmerSwitchEdit.getSwitchData(this.activity).type = SwitchState.ON;
            ScenesDimmerSwitchEdit.setStatusText(this.activity, this.activity.getString(R.string.strv_on).toUpperCase());
            // actionIndex is written only on this ON path, so releasing at 0 leaves the previously
            // stored level in actionIndex.
            ScenesDimmerSwitchEdit.getSwitchData(this.activity).actionIndex = ScenesDimmerSwitchEdit.getBrightness(this.activity);
            ((ImageView) this.activity.findViewById(R.id.dimmerImg)).setImageResource(ScenesDimmerSwitchEdit.getOnImageRes(this.activity));
        }
        // Redraws after the state, label and image have all changed, so the display matches the
        // committed level.
        ScenesDimmerSwitchEdit.refreshDisplay(this.activity);
    }
}
