package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RatingBar;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.ConsultingOrderItem;
import com.nordalor.dsedu.module.message.MessageNotificationListActivity;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.personal.WatchlistActivity;
import com.nordalor.dsedu.module.practice.ConfusedCommentActivity;
import com.nordalor.dsedu.mvp.ui.CommentActivity;
import com.nordalor.dsedu.mvp.ui.SubmitReviewActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Comments and likes. The player's comment entry is deep, so the comment screen is opened
 * from the main screen with CommentActivity.show, as the player calls it.
 */
public class CommentsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/comments.json";
    }

    private CommentActivity openBookComments(MainActivity main) {
        AudioItem book = new AudioItem(1);
        book.bookId = 1;
        book.mAudioType = 1;
        CommentActivity.show(main, book);
        return follow(main, CommentActivity.class);
    }

    /** A posted comment and a like reach the backend and show, the comment liked, when the list is read again. */
    @Test
    public void postedCommentAndLikeShowOnTheNextRead() throws Exception {
        MainActivity main = startSignedIn(1);
        CommentActivity comments = openBookComments(main);
        waitForText(comments, "Our child loves this book.");

        ((EditText) comments.findViewById(R.id.view_comment_edit)).setText("We read it every night.");
        clickText(comments, comments.getString(R.string.common_send));
        waitForText(comments, "We read it every night.");

        View row = (View) findText(comments.getWindow().getDecorView(), "Our child loves this book.").getParent();
        row.findViewById(R.id.view_comment_like).performClick();

        CommentActivity again = openBookComments(main);
        waitForText(again, "We read it every night.");
        View liked = (View) findText(again.getWindow().getDecorView(), "Our child loves this book.").getParent();
        assertEquals("1", ((TextView) liked.findViewById(R.id.view_comment_praiseCount)).getText().toString());
        // It reads liked, so a second tap does not take the like back.
        assertTrue(liked.findViewById(R.id.view_comment_like).isSelected());
    }

    /**
     * A message about a reply to the user's question opens the question with its answers; an
     * answer written there is saved and shows in the list.
     */
    @Test
    public void questionFromAMessageTakesAnAnswer() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab's message icon", () -> main.findViewById(R.id.tab_settings).performClick()
                && main.findViewById(R.id.iv_msg) != null);
        main.findViewById(R.id.iv_msg).performClick();
        MessageNotificationListActivity messages = follow(main, MessageNotificationListActivity.class);
        clickText(messages, "Try reading at bedtime.");
        ConfusedCommentActivity question = follow(messages, ConfusedCommentActivity.class);
        waitForText(question, "How do I keep my child reading?");
        waitForText(question, "Try reading at bedtime.");

        clickText(question, question.getString(R.string.common_write_comments));
        View bar = dialogWith(R.id.view_comment_edit).getWindow().getDecorView();
        ((EditText) bar.findViewById(R.id.view_comment_edit)).setText("Short stories help us.");
        clickText(bar, question.getString(R.string.common_send));
        waitForText(question, "Short stories help us.");

        // Its asker deletes the question from its menu: it leaves the user's confusions.
        question.findViewById(R.id.view_iv_diary_more).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), question.getString(R.string.common_delete));
        waitUntil("the question to close", question::isFinishing);
        assertEquals(0, backendGet("practice/getPracticeConfusedListV2?uid=1", "demo-token-1").getAsJsonObject("result").get("total").getAsInt());
    }

    /**
     * A consultation review with stars and no text is sent without content (as the screen
     * leaves an empty text out) and is saved; without stars nothing is sent and the user is told
     * to choose them. The counter tells how many characters are typed.
     */
    @Test
    public void aReviewNeedsStarsButNoText() throws Exception {
        MainActivity main = startSignedIn(1);
        // As the consulting order's details open it for a finished order (state 7, to review).
        ConsultingOrderItem order = new Gson().fromJson("{\"id\": 7, \"teacherId\": 3, \"name\": \"Dr. Demo\"}", ConsultingOrderItem.class);
        SubmitReviewActivity.show(main, order);
        SubmitReviewActivity review = follow(main, SubmitReviewActivity.class);
        waitForText(review, "Dr. Demo");
        ((EditText) review.findViewById(R.id.view_edit_advisory_info_multiline)).setText("12345678901234567890123456789012345678");
        waitForText(review, "已输入38字");
        ((EditText) review.findViewById(R.id.view_edit_advisory_info_multiline)).setText("");
        review.findViewById(R.id.view_edit_advisory_info_submit).performClick();
        assertEquals("请先选择评分星级", ShadowToast.getTextOfLatestToast());

        ((RatingBar) review.findViewById(R.id.view_tv_evaluation_total_rating_bar)).setRating(4);
        review.findViewById(R.id.view_edit_advisory_info_submit).performClick();
        waitUntil("the review is saved", review::isFinishing);
    }

    /**
     * 关注 on a diary's author puts the author, under their own name, in the user's 我的关注
     * (opened from the home page) and the user in the author's fans; 取消关注 there takes both out.
     */
    @Test
    public void followedAuthorShowsInBothListsUntilUnfollowed() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_history);
        View diary = rowOf(waitForText(main, "We acted out the hello chapter with puppets."));
        diary.findViewById(R.id.view_ll_follow).performClick();
        waitForText(diary, main.getString(R.string.common_followed_title));
        // Pulled to refresh, the list still shows the author followed.
        View list = diary;
        while (!(list instanceof SmartRefreshLayout)) list = (View) list.getParent();
        ((SmartRefreshLayout) list).autoRefresh();
        waitForRequests();
        waitForText(rowOf(waitForText(main, "We acted out the hello chapter with puppets.")), main.getString(R.string.common_followed_title));

        clickTab(main, R.id.tab_settings);
        clickText(main, "个人中心");
        HomePageActivity home = follow(main, HomePageActivity.class);
        waitForText(home, "Demo Parent");
        home.findViewById(R.id.view_home_page_ll_attention).performClick();
        WatchlistActivity focus = follow(home, WatchlistActivity.class);
        waitForText(focus, focus.getString(R.string.watchlist_my_focus_title));
        View partner = rowOf(waitForText(focus, "Demo Partner"));
        assertEquals("[1 Demo Parent, 3 Demo Grandma]", fansOf(2));

        partner.findViewById(R.id.view_ll_follow).performClick();
        TextView state = partner.findViewById(R.id.view_tv_attention_state);
        String notFollowing = focus.getString(R.string.common_not_following_title);
        waitUntil("the row to read " + notFollowing, () -> state.getText().toString().equals(notFollowing));
        home.findViewById(R.id.view_home_page_ll_attention).performClick();
        WatchlistActivity again = follow(home, WatchlistActivity.class);
        waitForText(again, again.getString(R.string.common_empty_message));
        assertNull(findText(again.getWindow().getDecorView(), "Demo Partner"));
        assertEquals("[3 Demo Grandma]", fansOf(2));
    }

    /**
     * 关注 on a fan in 我的粉丝 shows 已关注 on the fan's row when the list is opened again and on
     * the fan's home page; 取消关注 there turns both back to 关注.
     */
    @Test
    public void followedBackFanReadsFollowedOnEveryScreen() throws Exception {
        MainActivity main = openPersonalTab(2);
        clickText(main, "个人中心");
        HomePageActivity home = follow(main, HomePageActivity.class);
        waitForText(home, "Demo Partner");
        home.findViewById(R.id.view_home_page_ll_followers).performClick();
        WatchlistActivity fans = follow(home, WatchlistActivity.class);
        View grandma = rowOf(waitForText(fans, "Demo Grandma"));
        grandma.findViewById(R.id.view_ll_follow).performClick();
        String followed = fans.getString(R.string.common_followed_title);
        waitForText(grandma, followed);

        home.findViewById(R.id.view_home_page_ll_followers).performClick();
        WatchlistActivity again = follow(home, WatchlistActivity.class);
        View row = rowOf(waitForText(again, "Demo Grandma"));
        assertEquals(followed, ((TextView) row.findViewById(R.id.view_tv_attention_state)).getText().toString());
        row.performClick();
        HomePageActivity fan = follow(again, HomePageActivity.class);
        waitForText(fan, "Demo Grandma");
        TextView state = fan.findViewById(R.id.view_tv_attention_state);
        assertEquals(followed, state.getText().toString());
        assertEquals("1", ((TextView) fan.findViewById(R.id.view_home_page_tv_followers)).getText().toString());

        fan.findViewById(R.id.view_ll_follow).performClick();
        String notFollowing = fan.getString(R.string.common_not_following_title);
        waitUntil("the home page to read " + notFollowing, () -> state.getText().toString().equals(notFollowing));
        home.findViewById(R.id.view_home_page_ll_followers).performClick();
        View last = rowOf(waitForText(follow(home, WatchlistActivity.class), "Demo Grandma"));
        assertEquals(notFollowing, ((TextView) last.findViewById(R.id.view_tv_attention_state)).getText().toString());
    }

    /** The list row that holds the text: the view that holds a follow button. */
    private static View rowOf(View text) {
        View row = text;
        while (row.findViewById(R.id.view_ll_follow) == null) row = (View) row.getParent();
        return row;
    }

    /** The user's fans as the backend lists them (fans/getFansList type=1): "id nickName" each. */
    private String fansOf(long uid) {
        JsonObject page = backendGet("fans/getFansList?page=1&rows=50&type=1&uid=" + uid, null)
                .getAsJsonObject("result");
        StringBuilder out = new StringBuilder();
        for (JsonElement fan : page.getAsJsonArray("items")) {
            JsonObject row = fan.getAsJsonObject();
            out.append(out.length() == 0 ? "" : ", ").append(row.get("id").getAsLong()).append(' ')
                    .append(row.get("nickName").getAsString());
        }
        return "[" + out + "]";
    }
}
