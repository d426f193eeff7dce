/*
 * Shows a small menu with a "devices" cell and a "security" cell for adding an action to a scene,
 * and passes the outcome back to the screen that opened it. onCreate reads the scene number,
 * device index and current action list from the launching intent, and hides the security cell when
 * the list already holds a security action. When a child screen returns OK, onActivityResult
 * copies the child's action list into the result with the scene number, device index and chosen
 * action type, then closes. The static accessors give outside code read access to these fields and
 * a way to set the chosen action type, which onActivityResult reads without a null check.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.ActionDetails;
import unnamed.SceneItem;
import unnamed.ActionSelectorClickListener;
import unnamed.ActionType;
import unnamed.ActionSelectorViewHolder;
import unnamed.DebugLog;

public class ActionSelectorActivity extends PageActivity {
    private static final String TAG = "Optimus:ActionSelectorActivity";

    /**
     * One holder per cell of the eight-cell layout. Only the first two are shown and clicked;
     * slots 2 and 3 are kept so hideAllButtons can hide them.
     */
    private ActionSelectorViewHolder[] buttons = new ActionSelectorViewHolder[4];

    public static boolean enabled = false;

    /**
     * The chosen action type. It is null until setController is called or a saved state restores
     * it, and it must be set before a child result arrives.
     */
    private ActionType controller;
    private int sceneNumber;
    /**
     * Stays null when the launching intent carries no action array; it is replaced whenever a
     * child returns one.
     */
    private SceneItem[] actionInfos = null;
    private int deviceIndex;
    private boolean hasSecurityAction = false;

    /**
     * One listener is shared by both visible cells, which are told apart by the tags set in
     * onCreate.
     */
    private View.OnClickListener clickListener = new ActionSelectorClickListener(this);

    public static ActionType getController(ActionSelectorActivity activity) {
        return activity.controller;
    }

    public static void setController(ActionSelectorActivity activity, ActionType value) {
        activity.controller = value;
    }

    public static int getSceneNumber(ActionSelectorActivity activity) {
        return activity.sceneNumber;
    }

    public static SceneItem[] getActionInfos(ActionSelectorActivity activity) {
        return activity.actionInfos;
    }

    /**
     * Each of the four slots must be filled first, as onCreate does, or this throws.
     */
    private void hideAllButtons() {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].textView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.info(TAG, "onActivityResult requestCode: " + requestCode + " requestCode: " + requestCode);

        // Cancelling the child also closes this screen. Any other result code leaves it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The child may return no intent, so an empty one is made to carry the extras
                    // back.
                    if (data == null)
                        data = new Intent();
                    // Elements are copied one by one because a Parcelable[] cannot be cast to
                    // SceneItem[]. If the child sent no array, the list from the launch is kept
                    // and passed on.
                    Parcelable[] temp = data.getParcelableArrayExtra("action_info_array");
                    if (temp != null) {
                        actionInfos = new SceneItem[temp.length];
                        for (int i = 0; i < temp.length; i++) {
                            actionInfos[i] = (SceneItem) temp[i];
                        }
                    }
                    // Only this branch and onBackClicked set add_new.
                    data.putExtra("add_new", true);
                    data.putExtra("action_type", controller.getValue());
                    data.putExtra("scene_number", sceneNumber);
                    data.putExtra("device_index", deviceIndex);
                    data.putExtra("action_info_array", actionInfos);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                // Same as 1001 apart from the add_new flag.
                case 1002:
                    if (data == null)
                        data = new Intent();
                    DebugLog.info(TAG, "REQUEST_SELECT_DEVICES_ACTION");
                    data.putExtra("action_type", controller.getValue());
                    data.putExtra("scene_number", sceneNumber);
                    data.putExtra("device_index", deviceIndex);
                    Parcelable[] temp2 = data.getParcelableArrayExtra("action_info_array");
                    if (temp2 != null) {
                        actionInfos = new SceneItem[temp2.length];
                        for (int i = 0; i < temp2.length; i++) {
                            actionInfos[i] = (SceneItem) temp2[i];
                        }
                    }
                    data.putExtra("action_info_array", actionInfos);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Back still answers RESULT_OK, but only with add_new; it carries no action type, scene number
     * or action list.
     */
    public void onBackClicked(final View view) {
        muteTroubleSoundIfNeeded();
        Intent data = new Intent();
        data.putExtra("add_new", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a type has been chosen; onCreate restores it.
        if (controller != null) {
            outState.putInt("action_type", controller.getValue());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLog.info(TAG, "onCreate");
        setContentView(R.layout.eight_cells_single_item);
        // A screen recreated while its child was open gets the chosen action type back, for the
        // child's result.
        if (savedInstanceState != null && savedInstanceState.containsKey("action_type")) {
            controller = ActionType.fromValue(savedInstanceState.getInt("action_type"));
        }

        ((LinearLayout) findViewById(R.id.scroll_up_l_layout)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);

        ActionSelectorViewHolder hviewHolder1 = new ActionSelectorViewHolder(this);
        hviewHolder1.textView = (TextView) findViewById(R.id.smartaction_hor_left1_txt_view);
        buttons[0] = hviewHolder1;
        buttons[0].textView.setOnClickListener(clickListener);

        ActionSelectorViewHolder hViewHolder2 = new ActionSelectorViewHolder(this);
        hViewHolder2.textView = (TextView) findViewById(R.id.smartaction_hor_right1_txt_view);
        buttons[1] = hViewHolder2;
        buttons[1].textView.setOnClickListener(clickListener);

        // Cells 2 and 3 get no listener and stay hidden.
        ActionSelectorViewHolder hViewHolder3 = new ActionSelectorViewHolder(this);
        hViewHolder3.textView = (TextView) findViewById(R.id.smartaction_hor_left2_txt_view);
        buttons[2] = hViewHolder3;

        ActionSelectorViewHolder hViewHolder4 = new ActionSelectorViewHolder(this);
        hViewHolder4.textView = (TextView) findViewById(R.id.smartaction_hor_right2_txt_view);
        buttons[3] = hViewHolder4;

        // Falls back to -1 when the caller sent no value, and that -1 is passed back in results.
        sceneNumber = getIntent().getIntExtra("scene_number", -1);
        deviceIndex = getIntent().getIntExtra("device_index", -1);
        Parcelable[] temp = getIntent().getParcelableArrayExtra("action_info_array");
        if (temp != null) {
            actionInfos = new SceneItem[temp.length];
            for (int i = 0; i < temp.length; i++) {
                actionInfos[i] = (SceneItem) temp[i];
            }
        }

        DebugLog.debug(TAG, "device index .." + deviceIndex);
        // Stops at the first SECURITY action. Only the presence of one matters.
        if (actionInfos != null) {
            for (SceneItem scene : actionInfos) {
                if (scene.state == ActionDetails.SECURITY) {
                    hasSecurityAction = true;
                    break;
                }
            }
        }

        DebugLog.info(TAG, "updateScreen");
        String strText1;
        // Hiding every cell first leaves cells 2 and 3 invisible, while cells 0 and 1 are turned
        // back on below.
        hideAllButtons();

        strText1 = getResources()
                .getString(R.string.strv_smart_action_subaction_title_devices);
        buttons[0].textView.setText(strText1);
        buttons[0].textView.setTag(0);
        buttons[0].textView.setVisibility(View.VISIBLE);

        strText1 = getResources()
                .getString(R.string.strv_smart_action_subaction_title_security);
        buttons[1].textView.setText(strText1);
        buttons[1].textView.setTag(1);
        buttons[1].textView.setVisibility(View.VISIBLE);

        // For example, actions [light, security] set hasSecurityAction, so the security cell turns
        // invisible and greyed. With [light] alone it stays visible.
        if (!hasSecurityAction) {
            buttons[1].textView.setVisibility(View.VISIBLE);
        } else {
            buttons[1].textView.setVisibility(View.INVISIBLE);
            buttons[1].textView.setBackgroundResource(R.drawable.grid_single_2_rows);
            buttons[1].textView.setTextColor(getResources().getColor(R.color.light_grey));
        }
    }
}
