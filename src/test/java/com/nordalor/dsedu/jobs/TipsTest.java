/*
 * Opens the tip and article screens from the home page's more links, or directly through their
 * activities' show methods, against the backend data in tips.json. Each test then checks the
 * titles, list rows or WebView contents the screen shows. The clickMore helper waits for a home
 * section to show before clicking its link, because the sections appear only after the home page
 * loads.
 */
package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.audio.AudioWebActivity;
import com.nordalor.dsedu.module.category.CourseWebActivity;
import com.nordalor.dsedu.module.home.ArticleBrowserActivity;
import com.nordalor.dsedu.module.home.ExcellentArticleListActivity;
import com.nordalor.dsedu.mvp.ui.PastTipsActivity;
import com.nordalor.dsedu.mvp.ui.TipsDetailsActivity;

import org.junit.Test;

/**
 * Tips and articles.
 */
public class TipsTest extends AppTest {

    @Override
    protected String dataFile() {
        // tips.json supplies the tips, articles and books that these screens request.
        return "src/test/resources/data/tips.json";
    }

    @Test
    public void pastTipsOpenATipsDetails() throws Exception {
        // The "more" link of the home page's tips section.
        MainActivity main = startSignedIn(1);
        // PastTipsActivity opens from the tips section's more link, not from a dedicated button.
        clickMore(main, R.id.view_grow_tips);
        PastTipsActivity past = follow(main, PastTipsActivity.class);
        waitForText(past, "育儿小贴士");
        waitForText(past, "Bedtime calm");
        clickText(past, "Tip of the day");

        TipsDetailsActivity details = follow(past, TipsDetailsActivity.class);
        waitForText(details, "Ask one open question after reading.");
        // The past tips are listed under it: the other tip, not this one again.
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // The tip and the past tips' title come first; a third row means at least one past tip has
        // arrived.
        waitUntil("the past tips", () -> list.getAdapter().getItemCount() > 2);
        // Scrolling to the last row makes the list bind it. The request wait after it ensures
        // nothing more is still loading when the exact count of 3 is checked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText(details, "Bedtime calm");
        waitForRequests();
        assertEquals("the tip, the past tips' title and one past tip", 3, list.getAdapter().getItemCount());
    }

    @Test
    public void articleListOpensTheArticleInTheBrowser() throws Exception {
        // The "more" link of the home page's articles section.
        MainActivity main = startSignedIn(1);
        clickMore(main, R.id.view_grow_good);
        ExcellentArticleListActivity list = follow(main, ExcellentArticleListActivity.class);
        waitForText(list, "精选文章");
        waitForText(list, "Talking about school");
        clickText(list, "A family reading story");

        // Clicking the article title opens the browser screen, which loads the article's URL into
        // its WebView.
        ArticleBrowserActivity browser = follow(list, ArticleBrowserActivity.class);
        waitForText(browser, "Read with me tonight!");
        WebView web = browser.findViewById(R.id.viewWebView);
        waitUntil("the article page to load", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The article's URL from tips.json is loaded as is, not rebuilt from the backend's base
        // URL.
        assertEquals("https://example.com/essays/1.html", shadowOf(web).getLastLoadedUrl());
        // The bar shows the article's title, cut to 11 characters.
        waitForText(browser, "A family re...");
    }

    @Test
    public void webPageShowsTheGivenUrlAndTitle() throws Exception {
        // The app's pages (e.g. the personal tab's statistics) open with WebActivity.show.
        MainActivity main = startSignedIn(1);
        // Calling show directly checks that the given URL and title reach the WebView and the bar
        // unchanged.
        WebActivity.show(main, "https://example.com/help.html", "Help");
        WebActivity web = follow(main, WebActivity.class);
        waitForText(web, "Help");
        assertEquals("https://example.com/help.html",
                shadowOf((WebView) web.findViewById(R.id.viewWebView)).getLastLoadedUrl());
    }

    @Test
    public void courseContentPagesShowTheCourse() throws Exception {
        MainActivity main = startSignedIn(1);
        // record reads the first book from the data file as JSON, and Gson turns it into the
        // BookItem passed to both pages.
        BookItem book = new Gson().fromJson(record("books", 1), BookItem.class);

        // A book's content page shows its description.
        AudioWebActivity.show(main, book);
        AudioWebActivity content = follow(main, AudioWebActivity.class);
        waitForText(content, "课程内容");
        WebView page = content.findViewById(R.id.viewContent);
        // The content page loads the description as HTML data, through loadDataWithBaseURL, not as
        // a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Picture books for parent and child."));

        // Course details' "more" opens the course page: its description over the courses of its
        // category.
        CourseWebActivity.show(main, book);
        CourseWebActivity course = follow(main, CourseWebActivity.class);
        waitForText(course, "课程详情");
        waitForText(course, "Reading Together");
        // A null from findText shows that a course absent from the book's category stays off the
        // page.
        assertNull(findText(course.getWindow().getDecorView(), "Calm Parenting"));
    }

    /** Clicks the "more" link of a home page section once it shows. */
    private void clickMore(MainActivity main, int section) {
        // The section view is null until the home page has built it, so the wait checks that
        // first, then that its more link is shown.
        waitUntil("the home section", () -> main.findViewById(section) != null
                && main.findViewById(section).findViewById(R.id.view_multiple_more).isShown());
        main.findViewById(section).findViewById(R.id.view_multiple_more).performClick();
    }
}
