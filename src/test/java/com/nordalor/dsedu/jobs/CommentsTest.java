package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.mvp.ui.CommentActivity;

import org.junit.Test;

/**
 * Job 9: comments and likes. The player's comment entry is deep, so the comment screen is opened
 * from the main screen with CommentActivity.show, as the player calls it.
 */
public class CommentsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/c-comments.json";
    }

    private CommentActivity openBookComments(MainActivity main) {
        AudioItem book = new AudioItem(1);
        book.bookId = 1;
        book.mAudioType = 1;
        CommentActivity.show(main, book);
        return follow(main, CommentActivity.class);
    }

    /** A posted comment and a like reach the backend and show when the list is read again. */
    @Test
    public void postedCommentAndLikeShowOnTheNextRead() throws Exception {
        MainActivity main = startSignedIn(1);
        CommentActivity comments = openBookComments(main);
        waitForText(comments, "Our child loves this book.");

        ((EditText) comments.findViewById(R.id.view_comment_edit)).setText("We read it every night.");
        comments.findViewById(R.id.view_comment_send).performClick();
        waitForText(comments, "We read it every night.");

        View row = (View) findText(comments.getWindow().getDecorView(), "Our child loves this book.").getParent();
        row.findViewById(R.id.view_comment_like).performClick();

        CommentActivity again = openBookComments(main);
        waitForText(again, "We read it every night.");
        View liked = (View) findText(again.getWindow().getDecorView(), "Our child loves this book.").getParent();
        assertEquals("1", ((TextView) liked.findViewById(R.id.view_comment_praiseCount)).getText().toString());
    }
}
