package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.info.MyTeamInfoActivity;
import com.nordalor.dsedu.mvp.info.OfflineActivityRecordActivity;
import com.nordalor.dsedu.mvp.info.ServiceNotesListActivity;
import com.nordalor.dsedu.mvp.info.SubordinateInfoActivity;
import com.nordalor.dsedu.mvp.info.SubordinateMemberActivity;
import com.nordalor.dsedu.mvp.info.TipsShareHistoryActivity;
import com.nordalor.dsedu.mvp.ui.TipsDetailsActivity;

import org.junit.Test;

/**
 * The user's team and a subordinate's details and service notes. Nothing in the app
 * calls MyTeamInfoActivity.show, so the test calls it from the main screen.
 */
public class TeamTest extends TabAppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/team.json";
    }

    /**
     * The team screen shows the bound agent and the counts; the member list shows the subordinate,
     * whose details show the study counts and the notes; a new service note is stored and listed
     * next to the earlier one.
     */
    private SubordinateInfoActivity openSubordinate() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_settings);
        MyTeamInfoActivity.show(main);
        MyTeamInfoActivity team = follow(main, MyTeamInfoActivity.class);
        waitForText(team, "Demo Partner");
        waitForText(team, "13800000002");

        team.findViewById(R.id.view_ll_team_details_all).performClick();
        SubordinateMemberActivity members = follow(team, SubordinateMemberActivity.class);
        // Each tab lists its own kind of member: the direct VIP is not among the indirect members
        // (the second tab, laid out beside the first).
        waitForText(members, members.getString(R.string.common_empty_message));
        clickText(members, "Demo Partner");
        SubordinateInfoActivity info = follow(members, SubordinateInfoActivity.class);
        waitForText(info, "邀请人：Demo Parent");
        return info;
    }

    @Test
    public void teamMemberDetailsAndAServiceNote() throws Exception {
        SubordinateInfoActivity info = openSubordinate();
        waitForText(info, "Called about bedtime reading.");

        clickText(info, info.getString(R.string.team_add_service_note));
        waitUntil("the note dialog", () -> info.getSupportFragmentManager().findFragmentByTag("RemarkSubmitFragment") != null);
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("RemarkSubmitFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.view_edit_advisory_info_multiline)).setText("Sent the sleep checklist.");
        clickText(dialog.getDialog().getWindow().getDecorView(), info.getString(R.string.comme_submit));

        waitForText(info, "Sent the sleep checklist.");
        waitForText(info, "Called about bedtime reading.");
        JsonArray notes = backendGet("user/getUserNotes?frontUserId=2", "demo-token-1")
                .getAsJsonObject("result").getAsJsonArray("items");
        assertEquals(2, notes.size());
        JsonObject added = notes.get(0).getAsJsonObject();
        assertEquals("Sent the sleep checklist.", added.get("remark").getAsString());
        assertEquals(1, added.get("remarkId").getAsInt());
        // The note shows its author, not the member it is about.
        assertEquals("Demo Parent", added.get("nickName").getAsString());
    }

    /**
     * The subordinate's study rows open the tips they shared and the events they signed up for;
     * the notes row opens the full list of service notes.
     */
    @Test
    public void subordinateRecordsOpenFromTheStudyRows() throws Exception {
        // The subordinate shares a tip as the tip's poster does: only the tip and the user are sent.
        backendGet("daily/addShareTips?tid=1&uid=2", "demo-token-2");
        SubordinateInfoActivity info = openSubordinate();
        waitForText(info, "Called about bedtime reading.");

        clickText(info, info.getString(R.string.team_tips_share));
        TipsShareHistoryActivity tips = follow(info, TipsShareHistoryActivity.class);
        waitForText(tips, "Calm bedtime tips");
        // The shared tip is listed by its title and opens its details.
        clickText(tips, "Tip of the day");
        TipsDetailsActivity details = follow(tips, TipsDetailsActivity.class);
        waitForText(details, "Ask one open question after reading.");

        clickText(info, info.getString(R.string.offline_activity_record_title));
        OfflineActivityRecordActivity events = follow(info, OfflineActivityRecordActivity.class);
        waitForText(events, "Parents Reading Day");

        clickText(info, info.getString(R.string.team_notes_all));
        ServiceNotesListActivity notes = follow(info, ServiceNotesListActivity.class);
        waitForText(notes, "Called about bedtime reading.");
    }
}
