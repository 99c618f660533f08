package com.nordalor.dsedu.jobs;

import android.content.Intent;
import android.widget.EditText;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.ui.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: search. MainActivity does not start yet (helper A mends its layouts), so the search
 * screen is started with the Intent HomeFragment builds for it.
 */
public class SearchTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/c-search.json";
    }

    private SearchActivity openSearch() throws Exception {
        signIn(1);
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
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
}
