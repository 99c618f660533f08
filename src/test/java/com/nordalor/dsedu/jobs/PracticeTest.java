package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SignInActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.module.home.ClassPracticeListActivity;
import com.nordalor.dsedu.module.practice.DiaryDetailsActivity;
import com.nordalor.dsedu.module.practice.GrowthDiaryFragment;
import com.nordalor.dsedu.module.practice.fragment.MyDiaryFragment;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.mvp.ui.PracticeEditActivity;
import com.nordalor.dsedu.mvp.ui.PracticeHistoryActivity;
import com.nordalor.dsedu.mvp.ui.PracticeListActivity;
import com.nordalor.dsedu.mvp.ui.PracticeRecordActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.mvp.ui.SharePracticeActivity;
import com.nordalor.dsedu.utils.DateUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Practice diaries and check-in. Their entries (a chapter's diary button, an event's
 * sign-in) are deep, so the screens are opened from the main screen with their own show/start.
 */
public class PracticeTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/practice.json";
    }

    /**
     * A diary written for a chapter reaches the backend and shows in the user's diary list under
     * its book's and chapter's titles; a diary's row opens its details, whose share sheet makes
     * its poster.
     */
    @Test
    public void submittedDiaryShowsInMyDiaries() throws Exception {
        MainActivity main = startSignedIn(1);
        AudioItem chapter = new AudioItem(2);
        chapter.bookId = 1;
        chapter.title = "Chapter 2: Colours";
        PracticeSubmitActivity.show(main, chapter);
        PracticeSubmitActivity submit = follow(main, PracticeSubmitActivity.class);
        ((EditText) submit.findViewById(R.id.viewScrollEdit)).setText("We read the hello chapter twice today.");
        submit.findViewById(R.id.view_edit_info).performClick();
        waitForDialogText(submit.getString(R.string.practice_publish_submit_success));

        PracticeRecordActivity.show(submit, 1, null);
        PracticeRecordActivity record = follow(submit, PracticeRecordActivity.class);
        waitForText(record, "We read the hello chapter twice today.");
        waitForText(record, "《Reading Together》 Chapter 2: Colours");

        clickText(record, "Day 1: we read chapter 1 together.");
        PracticeDetailsActivity details = follow(record, PracticeDetailsActivity.class);
        waitForText(details, "Chapter 1: Hello");
        details.findViewById(R.id.view_iv_diary_share).performClick();
        clickText(waitForDialogText("生成海报").getWindow().getDecorView(), "生成海报");
        SharePracticeActivity share = follow(details, SharePracticeActivity.class);
        waitForText(share, "Day 1: we read chapter 1 together.");
    }

    /**
     * The diary tab's 我的 lists the user's diaries; a diary whose chapter has key points shows them.
     * A like on its details reads liked when they are opened again, so a second tap keeps it.
     */
    @Test
    public void myDiaryShowsItsChaptersKeyPoints() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_history);
        GrowthDiaryFragment diaries = waitForFragment(main.getSupportFragmentManager(), GrowthDiaryFragment.class);
        clickText(diaries.getView(), "我的");
        waitForRequests();
        // The 推荐 page lists the same diary: tap it on the 我的 page.
        View mine = waitForFragment(diaries.getChildFragmentManager(), MyDiaryFragment.class).getView();
        clickText(mine, "Day 1: we read chapter 1 together.");
        PracticeDetailsActivity details = follow(main, PracticeDetailsActivity.class);
        waitForText(details, "Point to each picture as you read.");
        TextView likes = details.findViewById(R.id.view_tv_practice_det_link_number);
        details.findViewById(R.id.view_iv_practice_det_link_btn).performClick();
        waitUntil("the like to count", () -> likes.getText().toString().equals("1"));

        clickText(mine, "Day 1: we read chapter 1 together.");
        PracticeDetailsActivity again = follow(main, PracticeDetailsActivity.class);
        waitForText(again, "Point to each picture as you read.");
        again.findViewById(R.id.view_iv_practice_det_link_btn).performClick();
        waitForRequests();
        assertEquals("1", ((TextView) again.findViewById(R.id.view_tv_practice_det_link_number)).getText().toString());
    }

    /**
     * The practice history (no entry in the app opens it) lists the user's practice books; a book
     * lists its practices. An open one opens the editor, whose three parts are sent after the
     * confirm; the row then shows the practice done and opens it with its three parts read back.
     */
    @Test
    public void practiceHistoryOpensABooksPracticeInTheEditor() throws Exception {
        MainActivity main = startSignedIn(1);
        main.startActivity(new Intent(main, PracticeHistoryActivity.class));
        PracticeHistoryActivity history = follow(main, PracticeHistoryActivity.class);
        clickText(history, "Reading Together");
        PracticeListActivity list = follow(history, PracticeListActivity.class);
        clickText(list, "Chapter 2: Colours");
        PracticeEditActivity edit = follow(list, PracticeEditActivity.class);
        ((EditText) edit.findViewById(R.id.view_edit_help)).setText("How do I keep him sitting still?");
        ((EditText) edit.findViewById(R.id.view_edit_feeling)).setText("He named every colour he saw.");
        ((EditText) edit.findViewById(R.id.view_edit_suggest)).setText("More pages with bright colours.");
        clickText(edit, edit.getString(R.string.comme_submit));
        waitForDialogText(edit.getString(R.string.practice_not_edit)).findViewById(R.id.view_dialogs_tv_ok).performClick();
        // Back closes the success dialog and the editor; the list reloads with the row done.
        waitForDialogText(edit.getString(R.string.practice_edit_submit_success)).onBackPressed();
        waitUntil("the editor to close", edit::isFinishing);
        String done = String.format(list.getString(R.string.practice_complete),
                DateUtils.convert2String(record("practiceRecords", 2).get("beginTime").getAsLong(), "yyyy.MM.dd"));
        waitForText(list, done);

        clickText(list, "Chapter 2: Colours");
        PracticeEditActivity read = follow(list, PracticeEditActivity.class);
        assertTrue(read.findViewById(R.id.view_sl_scrol).isShown());
        waitForText(read, "He named every colour he saw.");
        assertEquals("How do I keep him sitting still?", ((TextView) read.findViewById(R.id.view_tv_help)).getText().toString());
        assertEquals("He named every colour he saw.", ((TextView) read.findViewById(R.id.view_tv_feeling)).getText().toString());
        assertEquals("More pages with bright colours.", ((TextView) read.findViewById(R.id.view_tv_suggest)).getText().toString());
    }

    /** A diary's details (no entry in the app opens them) list the comments under it. */
    @Test
    public void diaryDetailsListTheDiarysComments() throws Exception {
        MainActivity main = startSignedIn(1);
        PracticeCommentItem diary = new PracticeCommentItem();
        diary.setId(1);
        DiaryDetailsActivity.show(main, diary);
        DiaryDetailsActivity details = follow(main, DiaryDetailsActivity.class);
        waitForText(details, "What a lovely reading day!");
        waitForText(details, "下一篇");
    }

    /** The personal tab's study records list the classes the user signed up for. */
    @Test
    public void studyRecordsListTheUsersClasses() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> main.findViewById(R.id.tab_settings).performClick()
                && main.findViewById(R.id.tab_settings).isSelected());
        clickText(main, "学习记录");
        ClassPracticeListActivity records = follow(main, ClassPracticeListActivity.class);
        waitForText(records, "Spring Parent Class");
    }

    /**
     * The daily sign-in at an event's place: with a GPS fix, a tap on 签到 signs in at the backend
     * and the screen closes with the success message.
     */
    @Test
    public void signInAtTheEventPlaceSucceeds() throws Exception {
        MainActivity main = startSignedIn(1);
        Application app = main.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // As RegistrationDetailsFragment starts it for the event.
        SignInActivity.start(main, 1, "31.2304", "121.4737", 100);
        SignInActivity signIn = follow(main, SignInActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2305);
        fix.setLongitude(121.4736);
        shadowOf(location).simulateLocation(fix);

        shadowOf(Looper.getMainLooper()).idle();
        clickText(signIn, "签到");
        waitUntil("the sign-in is saved", () -> ShadowToast.showedToast("签到成功"));
        assertTrue(signIn.isFinishing());
    }

    /** Waits until the fragment manager holds a fragment of the type with its view. */
    private <T extends Fragment> T waitForFragment(FragmentManager manager, Class<T> type) {
        final Fragment[] found = new Fragment[1];
        waitUntil("a " + type.getSimpleName(), () -> {
            for (Fragment fragment : manager.getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
