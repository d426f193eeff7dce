package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.LanguageSelector;

/**
 * The listener class is for language selection
 * 
 */
public final class LanguageSelectorCheckedListener implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * The language selector page instance
     */
    private LanguageSelector selector;

    /**
     * Constructor
     * 
     * @param selector
     *            - target activity instance
     */
    public LanguageSelectorCheckedListener(final LanguageSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group,
            final int checkedId) {

        // The button is looked up by the group's current checked id, not the checkedId argument;
        // when the check is cleared that id is -1 and the lookup returns null. Its label must be a
        // String or the cast fails.
        RadioButton checked = (RadioButton) this.selector
                .findViewById(group.getCheckedRadioButtonId());
        LanguageSelector.setSelectedLanguage(this.selector, (String) checked.getText());
    }

}
