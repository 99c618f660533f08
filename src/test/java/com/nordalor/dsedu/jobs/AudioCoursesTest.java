package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.AudioPlayActivity;
import com.nordalor.dsedu.DayClassActivity;
import com.nordalor.dsedu.MyCoursesActivity;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.audio.AudioSelectionActivity;
import com.nordalor.dsedu.module.audio.AuditionListActivity;
import com.nordalor.dsedu.module.audio.CourseDetailsActivity;
import com.nordalor.dsedu.BookListActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.NowPlayingActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.collect.CollectListActivity;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.view.WebContentView2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.android.controller.ServiceController;

/**
 * Audio courses. The study tab's free/VIP entries open BookListActivity; a course opens
 * AudioDetailsActivity, a chapter of its catalogue goes to the player (PlayerService/
 * ExoAudioPlayer), and the player's notification opens NowPlayingActivity. The home page's day
 * class card opens DayClassActivity; the course details' free trial opens AuditionListActivity.
 * CourseDetailsActivity, AudioPlayActivity, AudioSelectionActivity and MyCoursesActivity have no
 * entry in the first commit: they are opened from the course list, as their callers would.
 * Under Robolectric nothing is decoded: the tests check what the player takes, not sound.
 */
public class AudioCoursesTest extends AppTest {

    private ServiceController<PlayerService> mService;

    @Override
    protected String dataFile() {
        return "src/test/resources/data/courses.json";
    }

    @After
    public void stopPlayer() {
        if (mService != null) {
            mService.destroy();
        }
    }

    @Test
    public void chosenChapterIsPlayedAndShownOnThePlayScreen() throws Exception {
        AudioDetailsActivity details = openCourse(true, "Reading Together");
        waitForText(details, "Demo Author");
        // The first page shows the course's description.
        waitUntil("the description", () -> shownPage(details.getWindow().getDecorView()).contains("Picture books for parent and child."));

        clickText(details, "目录");
        waitForText(details, "Chapter 1: Hello");
        clickText(details, "Chapter 2: Colours");
        runPlayerService();

        assertEquals("Chapter 2: Colours", ExoAudioPlayer.getInstance().getPlaying().title);
        assertEquals(2, ExoAudioPlayer.getInstance().getQueue().size());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NowPlayingActivity nowPlaying = Robolectric.buildActivity(NowPlayingActivity.class, open).setup().get();
        waitForText(nowPlaying, "Chapter 2: Colours");
        waitForText(nowPlaying, "Reading Together");
    }

    @Test
    public void unpaidCoursePlaysAsTrialAndOffersThePurchase() throws Exception {
        AudioDetailsActivity details = openCourse(false, "Calm Parenting");
        View payment = details.findViewById(R.id.viewPayment);
        clickText(details, "目录");
        clickText(details, "Talk 1: Listening");
        assertEquals(View.GONE, payment.getVisibility());

        runPlayerService();

        assertEquals("Talk 1: Listening", ExoAudioPlayer.getInstance().getPlaying().title);
        waitUntil("the payment bar", payment::isShown);
        waitForText(details, "￥99.0");
    }

    @Test
    public void collectedChapterShowsInTheCollectList() throws Exception {
        AudioDetailsActivity details = openCourse(true, "Reading Together");
        clickText(details, "目录");
        clickText(details, "Chapter 1: Hello");
        collect(collectButtonOnPlay(details));
        JsonObject saved = collections().get(0).getAsJsonObject();
        assertEquals(1, saved.get("catalogId").getAsLong());
        assertEquals(1, saved.get("bookId").getAsLong());

        MainActivity main = startSignedIn(1);
        main.findViewById(R.id.tab_settings).performClick();
        waitUntil("the collect entry", () -> main.findViewById(R.id.ll_collect) != null);
        main.findViewById(R.id.ll_collect).performClick();
        CollectListActivity list = follow(main, CollectListActivity.class);
        waitForText(list, "来自Reading Together");
        // The row's title is the collected chapter's, which the app never sends with the collection.
        waitForText(list, "Chapter 1: Hello");

        // Played again later, the chapter shows as collected.
        AudioDetailsActivity again = openCourse(true, "Reading Together");
        clickText(again, "目录");
        clickText(again, "Chapter 1: Hello");
        waitUntil("the chapter shown as collected", collectButtonOnPlay(again)::isSelected);
    }

    @Test
    public void dayClassListOpensFromTheHomeCardAndOpensALesson() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the day class card", () -> main.findViewById(R.id.viewDayRight) != null
                && main.findViewById(R.id.viewDayRight).isShown());
        clickText(main.findViewById(R.id.viewDayRight), main.getString(R.string.day_class_all));
        DayClassActivity day = follow(main, DayClassActivity.class);
        waitForText(day, "全部日课");
        waitForText(day, "Bedtime story");
        waitForText(day, "适合人群：3-6岁");

        clickText(day, "Morning song");
        AudioDetailsActivity details = follow(day, AudioDetailsActivity.class);
        waitForText(details, "Morning song");

        // The lesson, collected on its play screen, shows in the collect list as a day class.
        playLesson(details);
        collect(collectButtonOnPlay(details));
        clickTab(main, R.id.tab_settings);
        waitUntil("the collect entry", () -> main.findViewById(R.id.ll_collect) != null);
        main.findViewById(R.id.ll_collect).performClick();
        CollectListActivity list = follow(main, CollectListActivity.class);
        waitForText(list, "Morning song");
        waitForText(list, "来自" + main.getString(R.string.day_class_all));

        // Played again later, the lesson shows as collected.
        stopPlayer();
        clickText(day, "Morning song");
        AudioDetailsActivity again = follow(day, AudioDetailsActivity.class);
        playLesson(again);
        waitUntil("the lesson shown as collected", collectButtonOnPlay(again)::isSelected);
    }

    @Test
    public void courseDetailsOpenTheFreeTrialListWhoseChapterPlays() throws Exception {
        BookListActivity list = openCourseList(false);
        // No screen of the first commit starts the course details: opened from the course list.
        list.startActivity(new Intent(list, CourseDetailsActivity.class).putExtra("BookItem", new BookItem(4)));
        CourseDetailsActivity details = follow(list, CourseDetailsActivity.class);
        waitForText(details, "Sleep Routines");
        waitForText(details, "购买 ￥59.0");
        clickText(details, "免费试听");

        AuditionListActivity audition = follow(details, AuditionListActivity.class);
        waitForText(audition, "试听列表");
        clickText(audition, "Sleep 1: Evening calm");
        runPlayerService();
        assertEquals("Sleep 1: Evening calm", ExoAudioPlayer.getInstance().getPlaying().title);
    }

    @Test
    public void playScreenListsItsCatalogueAndPlaysTheCourse() throws Exception {
        BookListActivity list = openCourseList(true);
        // No screen of the first commit starts the play screen: its own show, from the course list.
        AudioPlayActivity.bookShow(list, new BookItem(1));
        AudioPlayActivity play = follow(list, AudioPlayActivity.class);
        waitForText(play, "Demo Author");
        // The tabs are 简介 and 目录, which holds the catalogue; the play button starts the course's
        // first chapter, a tapped chapter plays that chapter.
        assertNull(findText(play.findViewById(R.id.tabs), "评论"));
        clickText(play, "目录");
        waitForText(play, "Chapter 2: Colours");
        clickText(play, "立即播放");
        runPlayerService();
        assertEquals("Chapter 1: Hello", ExoAudioPlayer.getInstance().getPlaying().title);
        clickText(play, "Chapter 2: Colours");
        runPlayerService();
        assertEquals("Chapter 2: Colours", ExoAudioPlayer.getInstance().getPlaying().title);
    }

    @Test
    public void selectionAndMyCoursesOpenWithTheirData() throws Exception {
        BookListActivity list = openCourseList(true);
        // Neither has an entry in the first commit: opened from the course list.
        list.startActivity(new Intent(list, AudioSelectionActivity.class).putExtra("BookItem", new BookItem(1)));
        AudioSelectionActivity selection = follow(list, AudioSelectionActivity.class);
        waitForText(selection, "Demo Author");
        waitForText(selection, "Chapter 2: Colours");

        list.startActivity(new Intent(list, MyCoursesActivity.class));
        MyCoursesActivity courses = follow(list, MyCoursesActivity.class);
        waitForText(courses, "我的班级");
        // The user's paid course order, with its course's name and author.
        waitForText(courses, "Calm Parenting");
        waitForText(courses, "Demo Expert");
    }

    private BookListActivity openCourseList(boolean free) throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_study);
        int entry = free ? R.id.tv_free_program : R.id.tv_vip_program;
        waitUntil("the study page", () -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return follow(main, BookListActivity.class);
    }

    private JsonArray collections() {
        return backendGet("daily/getUserCollectPage?uid=1&page=1&rows=50", "demo-token-1")
                .getAsJsonObject("result").getAsJsonArray("items");
    }

    /**
     * Opens the free (or VIP) course list from the study tab, then the course.
     */
    private AudioDetailsActivity openCourse(boolean free, String title) throws Exception {
        BookListActivity list = openCourseList(free);
        clickText(list, title);
        AudioDetailsActivity details = follow(list, AudioDetailsActivity.class);
        waitForText(details, title);
        return details;
    }

    /** The page loaded into the first WebContentView2 under the view ("" when none). */
    private static String shownPage(View view) {
        if (view instanceof WebContentView2) {
            WebView web = view.findViewById(R.id.viewContent);
            ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
            return page != null ? page.data : "";
        }
        String found = "";
        for (int i = 0; view instanceof ViewGroup && found.isEmpty() && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shownPage(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The lesson's play button, once its details have come back, starts the player. */
    private void playLesson(AudioDetailsActivity details) {
        waitForRequests();
        details.findViewById(R.id.viewPlayLayout).performClick();
        waitUntil("the lesson played", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
    }

    /**
     * The play screen's collect button: the details screen opens the play screen once the
     * chapter is prepared (no media here).
     */
    private View collectButtonOnPlay(AudioDetailsActivity details) {
        runPlayerService();
        VideoPlayActivity.show(details);
        return follow(details, VideoPlayActivity.class).findViewById(R.id.view_iv_play_collect);
    }

    /** Taps the collect button until the backend holds the collection. */
    private void collect(View button) {
        // The button acts once the play screen knows the chapter (a click before that does nothing).
        waitUntil("the collection", () -> {
            if (!button.isSelected()) button.performClick();
            return collections().size() == 1;
        });
    }

    /**
     * Runs the start command that the app sent to PlayerService, as Android would.
     */
    private void runPlayerService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("PlayerService was not started", start);
        assertEquals(PlayerService.ACTION_START, start.getAction());
        stopPlayer();
        mService = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1);
        assertTrue(ExoAudioPlayer.getInstance().getPlaying() != null);
    }
}
