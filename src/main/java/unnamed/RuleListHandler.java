/*
 * Feeds the rule list screen from status-service replies. A rules-list reply is stored, then
 * either shows the loading view when its enabled flag is false, or finishes loading. An error
 * reply shows an alert with its text. Messages without an object are ignored, and exceptions are
 * logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RuleList;

public final class RuleListHandler extends Handler {

    private RuleList list;

    public RuleListHandler(RuleList list) {
        super();
        this.list = list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleMessage(Message msg) {
        try {
            if (msg.obj == null) {
                return;
            }
            if (msg.what == CommandType.GET_RULES_LIST.getCode()) {
                // if a rule list
                RuleList.setRuleData(list, (DeviceInfoList) msg.obj);
                // The check reads back the data just stored, so it always reflects this reply.
                if (!RuleList.getRuleData(list).enabled) {
                    RuleList.showLoadingRules(list, true);
                } else {
                    RuleList.onRulesLoaded(list);
                }
            } else if (msg.what == CommandType.ERROR.getCode()) {
                // if rule list error
                NameHolder error = (NameHolder) msg.obj;
                list.showAlert(list.getString(R.string.strv_error), error.name);
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:RuleList", "Exception", e);
        }
    }
}
