/*
 * Static help screen that shows the help layout under a title bar with a back control, and backs
 * out when the bar reports action 1020.
 */
package com.nordalor.dsedu;

import android.os.Bundle;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class HelpDescriptionActivity extends SubjectActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ActionBarView actionBarView = getActionBarView();
        actionBarView.initialize(
            ActionBarView.TYPE_TITLE,
            ActionBarView.FLAG_BACK,
            0,
            getString(R.string.integral_help_description),
            R.color.navigate_tabitem_text);
    }

    /**
     * Every action other than 1020 is ignored.
     */
    @Override protected void onActionBarClicked(int action, int id, Bundle args) {
        if (action == 1020) {
            onBackPressed();
        }
    }
}
