/*
 * Toggles a view's selected state on each click and keeps a label and the keypad's option flag in
 * step. Selecting turns the label white and stores "1"; deselecting turns it blue and stores "0".
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;

public final class OptionSelectListener implements View.OnClickListener {

    private NumericKeyPad pad;
    private final TextView label;

    public OptionSelectListener(NumericKeyPad pad, TextView label) {
        this.pad = pad;
        this.label = label;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The view's own selected state decides the direction; the stored string only mirrors it.
        if (view.isSelected()) {
            view.setSelected(false);
            label.setTextColor(pad.getResources().getColor(R.color.color_blue));

            NumericKeyPad.setSilentOrArmNightState(pad, "0");
        } else {
            view.setSelected(true);
            label.setTextColor(Color.WHITE);

            NumericKeyPad.setSilentOrArmNightState(pad, "1");
        }
    }
}
