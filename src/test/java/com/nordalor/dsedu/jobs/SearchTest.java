package com.nordalor.dsedu.jobs;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.LoadMoreActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.practice.DiarySearchActivity;
import com.nordalor.dsedu.module.search.SearchVideoActivity;
import com.nordalor.dsedu.module.video.VideoTagsListActivity;
import com.nordalor.dsedu.mvp.ui.SearchActivity;
import com.nordalor.dsedu.mvp.ui.SearchAdvisoryActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Search, opened from the home tab's search box.
 */
public class SearchTest extends TabAppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/search.json";
    }

    private SearchActivity openSearch() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the home page", () -> main.findViewById(R.id.editGroup) != null);
        main.findViewById(R.id.editGroup).performClick();
        return follow(main, SearchActivity.class);
    }

    /** The advice tab's search box opens its search page. */
    private SearchAdvisoryActivity openAdviceSearch() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_dynamic);
        main.findViewById(R.id.view_ll_advice_search).performClick();
        return follow(main, SearchAdvisoryActivity.class);
    }

    /** Types the key into the title bar's search box and taps its search button. */
    private void search(Activity activity, String key) {
        ((EditText) activity.findViewById(R.id.search_edit_text2)).setText(key);
        activity.findViewById(R.id.viewSearch2).performClick();
    }

    /** A hot key from the backend searches courses, chapters and short audios at once. */
    @Test
    public void hotKeyShowsCoursesChaptersAndAudios() throws Exception {
        SearchActivity search = openSearch();
        waitForText(search, "bedtime");
        clickText(search, "Reading");
        waitForText(search, "Reading Together");
        waitForText(search, "Chapter 1: Reading aloud");
        waitForText(search, "Reading at bedtime");
    }

    /** Tapping a found course or chapter opens that course's page. */
    @Test
    public void tappingAResultOpensItsCourse() throws Exception {
        SearchActivity search = openSearch();
        search(search, "Reading");
        clickText(search, "Reading Together");
        AudioDetailsActivity course = follow(search, AudioDetailsActivity.class);
        assertEquals(1, ((BookItem) course.getIntent().getSerializableExtra("BookItem")).id);

        clickText(search, "Chapter 1: Reading aloud");
        AudioDetailsActivity chapter = follow(search, AudioDetailsActivity.class);
        assertEquals(1, ((BookItem) chapter.getIntent().getSerializableExtra("BookItem")).id);
    }

    /** A searched key is kept in the history shown the next time search opens; tapping it searches again. */
    @Test
    public void searchedKeyShowsInHistoryAndSearchesAgain() throws Exception {
        SearchActivity first = openSearch();
        search(first, "Lullaby");
        waitForText(first, "Lullaby 1");
        first.finish();

        SearchActivity search = openSearch();
        clickText(search, "Lullaby");
        waitForText(search, "Lullaby 5");
    }

    /** The recommended videos' search box finds the short videos by title. */
    @Test
    public void videoSearchFindsVideosByTitle() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the recommended videos", () -> main.findViewById(R.id.recommendVideoView) != null
                && main.findViewById(R.id.recommendVideoView).isShown());
        main.findViewById(R.id.view_video_Main).performClick();
        VideoTagsListActivity tags = follow(main, VideoTagsListActivity.class);
        tags.findViewById(R.id.view_ll_video_search).performClick();
        SearchVideoActivity search = follow(tags, SearchVideoActivity.class);
        search(search, "Counting");
        waitForText(search, "Counting song");
        waitUntil("the other video left out", () -> findText(search.getWindow().getDecorView(), "Story time") == null);
    }

    /** A typed key that matches nothing shows the empty page. */
    @Test
    public void keyWithoutResultsShowsNoData() throws Exception {
        SearchActivity search = openSearch();
        search(search, "zebra");
        waitForText(search, search.getString(R.string.search_no_data));
    }

    /**
     * Past five matches a section shows its "more" row, which opens LoadMoreActivity with the
     * section's whole list for the key.
     */
    @Test
    public void moreThanFiveChaptersShowTheMoreRowThatListsThemAll() throws Exception {
        SearchActivity search = openSearch();
        search(search, "Lullaby");
        waitForText(search, "Lullaby 5");
        assertNull(findText(search.getWindow().getDecorView(), "Lullaby 6"));

        clickText(search, search.getString(R.string.search_more));
        LoadMoreActivity more = follow(search, LoadMoreActivity.class);
        waitForText(more, search.getString(R.string.search_recommend_sound_m));
        waitForText(more, "Lullaby 1");
        ((RecyclerView) more.findViewById(R.id.recyclerView)).scrollToPosition(5);
        waitForText(more, "Lullaby 6");
    }

    /** The advice tab's search finds the private trainers by name. */
    @Test
    public void adviceSearchFindsATrainerByName() throws Exception {
        SearchAdvisoryActivity search = openAdviceSearch();
        search(search, "Trainer");
        waitForText(search, "Demo Trainer");
    }

    /** The diary tab's search narrows the diaries to the key, and its user page finds users. */
    @Test
    public void diarySearchFindsDiariesAndUsers() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_history);
        main.findViewById(R.id.view_iv_growth_search).performClick();
        DiarySearchActivity search = follow(main, DiarySearchActivity.class);
        waitForRequests();
        search(search, "park");
        waitForText(search, "A walk in the park after lunch.");
        waitUntil("the other diary gone", () -> findText(search.getWindow().getDecorView(), "Day 1: we read") == null);

        // The user page comes up on its tab's click and listens for searches once its first
        // requests are out.
        clickText(search, "用户");
        waitForRequests();
        search(search, "Partner");
        waitForText(search, "Demo Partner");
    }

    /** The advice tab's search page lists the backend's hot keys under popular searches. */
    @Test
    public void adviceSearchShowsTheHotKeys() throws Exception {
        SearchAdvisoryActivity search = openAdviceSearch();
        waitForText(search, "bedtime");
    }
}
