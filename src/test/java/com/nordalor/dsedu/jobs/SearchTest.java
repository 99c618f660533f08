package com.nordalor.dsedu.jobs;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.LoadMoreActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.ui.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/**
 * Job 7: search, opened from the home tab's search box.
 */
public class SearchTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/c-search.json";
    }

    private SearchActivity openSearch() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the home page", () -> main.findViewById(R.id.editGroup) != null);
        main.findViewById(R.id.editGroup).performClick();
        return follow(main, SearchActivity.class);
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

    /** A typed key that matches nothing shows the empty page. */
    @Test
    public void keyWithoutResultsShowsNoData() throws Exception {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.search_edit_text2)).setText("zebra");
        search.findViewById(R.id.viewSearch2).performClick();
        waitForText(search, search.getString(R.string.search_no_data));
    }

    /**
     * Past five matches a section shows its "more" row, which opens LoadMoreActivity with the
     * section's whole list for the key.
     */
    @Test
    public void moreThanFiveChaptersShowTheMoreRowThatListsThemAll() throws Exception {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.search_edit_text2)).setText("Lullaby");
        search.findViewById(R.id.viewSearch2).performClick();
        waitForText(search, "Lullaby 5");
        assertNull(findText(search.getWindow().getDecorView(), "Lullaby 6"));

        clickText(search, search.getString(R.string.search_more));
        LoadMoreActivity more = follow(search, LoadMoreActivity.class);
        waitForText(more, search.getString(R.string.search_recommend_sound_m));
        waitForText(more, "Lullaby 1");
        ((RecyclerView) more.findViewById(R.id.recyclerView)).scrollToPosition(5);
        waitForText(more, "Lullaby 6");
    }
}
