/*
 * Robolectric tests that start the app signed in as a given user, open each screen from the screen
 * that launches it, and wait for data from the backend records in screens.json to appear. Each
 * test looks up the next activity with follow() on the activity that launched it. The coupon test
 * cannot do that, because the chooser is started for a result. It builds the chooser itself from
 * the captured Intent, reads the finished chooser's result, and hands that result back to the camp
 * page through its shadow.
 */
package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.ExclusiveChoiceActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MemberCentreActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CouponItem;
import com.nordalor.dsedu.fragment.PurchaseServiceFragment;
import com.nordalor.dsedu.fragment.RenewalfeeFragment;
import com.nordalor.dsedu.module.coupon.ChooseCouponActivity;
import com.nordalor.dsedu.mvp.ui.GrowSelfDetailsActivity;
import com.nordalor.dsedu.mvp.ui.LearningCustomizationActivity;
import com.nordalor.dsedu.mvp.ui.MemberHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * The screens that were missing in the first commit, each opened from the screen that starts it
 * and showing its data from the backend.
 */
public class AddedScreensTest extends AppTest {

    @Override
    protected String dataFile() {
        // Every expected text below, such as the question counts and the course and coupon names,
        // must match the records in this file.
        return "src/test/resources/data/screens.json";
    }

    @Test
    public void memberCentreShowsThePurchasePageToANonMember() throws Exception {
        // By this test's expectation, user 1 has no membership, so the centre should host the
        // purchase page rather than the renewal page.
        MainActivity main = startSignedIn(1);
        MemberCentreActivity.show(main);
        MemberCentreActivity centre = follow(main, MemberCentreActivity.class);

        // The user's remaining questions, from the backend.
        waitForText(centre, "剩余提问次数：2");
        // The fragment in rootContents is where the centre's choice by membership shows, so it is
        // checked after the data has arrived.
        assertTrue(centre.getSupportFragmentManager().findFragmentById(R.id.rootContents)
                instanceof PurchaseServiceFragment);
    }

    @Test
    public void memberCentreShowsTheRenewalPageToAMember() throws Exception {
        MainActivity main = startSignedIn(3);
        MemberCentreActivity.show(main);
        MemberCentreActivity centre = follow(main, MemberCentreActivity.class);

        // The membership's end date, as this machine's time zone shows it.
        long end = record("users", 3).get("vipEndTime").getAsLong();
        waitForText(centre, new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(end)) + "到期");
        waitForText(centre, "剩余提问次数：5");
        assertTrue(centre.getSupportFragmentManager().findFragmentById(R.id.rootContents)
                instanceof RenewalfeeFragment);
    }

    @Test
    public void customizingLearningOpensTheCustomizedCourses() throws Exception {
        MainActivity main = startSignedIn(1);

        // Home's growth page offers the customization to a user who has none yet.
        waitUntil("the customize card", () -> {
            View card = main.findViewById(R.id.view_cv_customize);
            // The card can exist before the data arrives, so the test requires it to be shown and
            // to carry the start text before clicking it.
            return card != null && card.isShown()
                    && findText(card, main.getString(R.string.start_customizing)) != null;
        });
        main.findViewById(R.id.view_cv_customize).performClick();
        ExclusiveChoiceActivity choice = follow(main, ExclusiveChoiceActivity.class);

        // The last question's "next" submits the chosen categories.
        choice.onSubmit(new HashSet<>(Arrays.asList(1, 2)));
        LearningCustomizationActivity learning = follow(choice, LearningCustomizationActivity.class);
        waitForText(learning, "Reading Together");
        waitForText(learning, "Calm Parenting");
    }

    @Test
    public void homeHistoryOpensTheUsersLearningRecord() throws Exception {
        MainActivity main = startSignedIn(1);
        main.findViewById(R.id.view_ll_home_history).performClick();
        MemberHistoryActivity history = follow(main, MemberHistoryActivity.class);

        waitForText(history, "Chapter 2: Colours");
        waitForText(history, "Reading Together");
    }

    @Test
    public void chosenCouponGoesBackToTheCampRegistration() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_study);
        // The study tab builds its views after the tab click, so the instructor entry is waited
        // for before it is clicked.
        waitUntil("the study tab", () -> main.findViewById(R.id.tv_instructor_class) != null);
        main.findViewById(R.id.tv_instructor_class).performClick();
        GrowSelfDetailsActivity camps = follow(main, GrowSelfDetailsActivity.class);

        // The instructor class's registration bar, and its coupon row.
        waitUntil("the sign-up button", () -> {
            View submit = camps.findViewById(R.id.view_btn_camp_submit);
            return submit != null && submit.isShown();
        });
        camps.findViewById(R.id.view_btn_camp_submit).performClick();
        // The registration bar is a dialog. Its decor view is kept so that later clicks and text
        // checks search the dialog rather than the camp activity.
        View bar = waitForDialogText("Instructor Class").getWindow().getDecorView();
        bar.findViewById(R.id.view_ll_camp_select).performClick();
        // waitForNextActivity only yields the Intent the camp page started. The chooser is then
        // built from that same Intent, so it receives the camp's extras.
        Intent request = waitForNextActivity(camps);
        assertEquals(ChooseCouponActivity.class.getName(), request.getComponent().getClassName());
        ChooseCouponActivity choose = Robolectric
                .buildActivity(ChooseCouponActivity.class, request).setup().get();

        // Only the unused coupon for this camp is offered; a tap returns it.
        waitForText(choose, "100 off the instructor class");
        // findText searches the whole window, so a null result means the used coupon is not
        // rendered anywhere in the list.
        assertNull(findText(choose.getWindow().getDecorView(), "Used reading coupon"));
        clickText(choose, "100 off the instructor class");
        ShadowActivity result = shadowOf(choose);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        CouponItem chosen = (CouponItem) result.getResultIntent()
                .getSerializableExtra(ChooseCouponActivity.KEY_RESULT);
        // Id 1 is the coupon tapped above. The tap must finish the chooser with RESULT_OK and a
        // CouponItem under KEY_RESULT.
        assertEquals(1, chosen.getId());

        // The camp page reads the result into its registration bar.
        shadowOf(camps).receiveResult(request, Activity.RESULT_OK, result.getResultIntent());
        waitForText(bar, "100 off the instructor class");
    }

}
