/*
 * Forwards a click to the callback stored on the given TextWithRadioButtonView. The argument
 * passed is that view, not the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.TextWithRadioButtonView;

public final class TextWithRadioButtonViewClickListener implements View.OnClickListener {
    private TextWithRadioButtonView view;

    public TextWithRadioButtonViewClickListener(TextWithRadioButtonView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        TextWithRadioButtonView.getClickCallback(this.view).onClick(this.view);
    }
}
