/*
 * Same forwarding as its sibling: a click goes to the TextWithRadioButtonView's stored callback,
 * with that view as the argument instead of the clicked one.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.TextWithRadioButtonView;

public final class TextWithRadioButtonViewClickListenerAlt implements View.OnClickListener {
    private TextWithRadioButtonView view;

    public TextWithRadioButtonViewClickListenerAlt(TextWithRadioButtonView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        TextWithRadioButtonView.getClickCallback(this.view).onClick(this.view);
    }
}
