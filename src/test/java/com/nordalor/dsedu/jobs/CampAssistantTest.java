/*
 * Walks the camp assistant's screens from the personal tab: the camps the user leads, one camp's
 * periods, a period's members, then a member's progress and details. Each step opens the next
 * screen by a click and picks it up with follow, so the screens must be visited in this order.
 * Absent names check that only the led camps and periods and the member's own camp records show.
 * The firstWheel helper searches the view tree for the group picker's wheel.
 */
package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.assistant.CampAssistantActivity;
import com.nordalor.dsedu.module.assistant.CampIdentityInfoActivity;
import com.nordalor.dsedu.module.assistant.CampPeriodDetailsActivity;
import com.nordalor.dsedu.module.assistant.CampProgressActivity;
import com.nordalor.dsedu.module.assistant.SelectionCampPeriodActivity;

import org.junit.Test;

/**
 * The camp assistant, opened from the personal tab's "陪伴师管理" entry (listed for users
 * who lead a camp group).
 */
public class CampAssistantTest extends AppTest {

    @Override
    protected String dataFile() {
        // Fixture data that the backend serves for these tests.
        return "src/test/resources/data/assistant.json";
    }

    @Test
    public void assistantSeesTheCampsAndPeriodsTheyLeadAndTheirMembersByGroup() throws Exception {
        MainActivity main = openPersonalTab(1);
        clickText(main, "陪伴师管理");
        CampAssistantActivity camps = follow(main, CampAssistantActivity.class);
        waitForText(camps, "21-Day Reading Camp");
        waitForText(camps, "12");
        // This camp is in the fixture but is not led by this user, so it must not be listed.
        assertNull(findText(camps.getWindow().getDecorView(), "Spring Writing Camp"));

        clickText(camps, "21-Day Reading Camp");
        SelectionCampPeriodActivity periods = follow(camps, SelectionCampPeriodActivity.class);
        waitForText(periods, "Period 1 (March)");
        assertNull(findText(periods.getWindow().getDecorView(), "Period 2 (May)"));

        clickText(periods, "Period 1 (March)");
        CampPeriodDetailsActivity details = follow(periods, CampPeriodDetailsActivity.class);
        waitForText(details, "Demo Partner");
        waitForText(details, "Group A");
        assertNull(findText(details.getWindow().getDecorView(), "Other Student"));

        // The bar's group button picks a group: members of other groups leave the list.
        waitForRequests();
        details.findViewById(R.id.view_edit_info).performClick();
        waitForText(details, "确定");
        // With "all groups" first on the wheel, moving to value 1 selects a single group.
        firstWheel(details.getWindow().getDecorView()).setValue(1);
        clickText(details, "确定");
        waitForText(details, "Group A");
        // Filtering shows up after the screen reacts, so the test waits rather than asserting at
        // once.
        waitUntil("the other members leave", () -> findText(details.getWindow().getDecorView(), "Solo Student") == null);

        // A member's listening time opens their progress in the camp.
        View row = (View) findText(details.getWindow().getDecorView(), "Demo Partner").getParent();
        // The row is the parent of the member's name; the listening-time view on it opens the
        // progress screen.
        row.findViewById(R.id.view_tv_item_state).performClick();
        CampProgressActivity progress = follow(details, CampProgressActivity.class);
        waitForText(progress, "64%");

        // Their circle opens their details: their practices and what they paid.
        row.findViewById(R.id.view_circle_view).performClick();
        CampIdentityInfoActivity identity = follow(details, CampIdentityInfoActivity.class);
        // Returns the row holding the practice text, so its like button and counter can be
        // reached.
        View practice = waitForRow(identity, "Day 2: we read the camp book together.");
        // A like on their practice is stored and counted on the row.
        practice.findViewById(R.id.view_iv_like_btn).performClick();
        TextView likes = practice.findViewById(R.id.view_tv_like_number);
        // The counter changes only after the click is handled, hence the wait.
        waitUntil("the like on the row", () -> "1".equals(likes.getText().toString()));
        // Drains pending requests so the backend already holds the like before it is read back for
        // user 2's practice list.
        waitForRequests();
        assertEquals(1, backendGet("practice/getUserChapterPracticeList?uid=2&mid=1", "demo-token-1")
                .getAsJsonObject("result").getAsJsonArray("items").get(0).getAsJsonObject().get("praiseCount").getAsInt());
        // The consumption tab lists only the fee for the camp shown here, not the one for the
        // other camp.
        clickText(identity, "消费记录");
        waitForText(identity, "Reading camp fee");
        assertNull(findText(identity.getWindow().getDecorView(), "Writing camp fee"));
    }

    /** The picker's first wheel (its groups, "all groups" first). */
    private static NumberPicker firstWheel(View view) {
        // Depth-first search in child order: returns the first NumberPicker found, or null when
        // the tree has none.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
