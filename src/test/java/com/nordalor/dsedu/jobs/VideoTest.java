package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.DownloadModel;
import com.nordalor.dsedu.module.netdisc.NetdiscTagListActivity;
import com.nordalor.dsedu.module.netdisc.UploadTagActivity;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.module.video.LiveListActivity;
import com.nordalor.dsedu.module.video.LivePlaybackDetailsActivity;
import com.nordalor.dsedu.module.video.LocalVideoActivity;
import com.nordalor.dsedu.module.video.ShortVideoPlayActivity;
import com.nordalor.dsedu.module.video.VideoTagsListActivity;
import com.nordalor.dsedu.module.video.widget.JzvdStdTikTok;
import com.nordalor.dsedu.mvp.ui.MemberHistoryActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.PlayerService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.jzvd.JzvdStd;

/**
 * Video. The home page's recommended videos open VideoTagsListActivity with their header
 * (RecommendVideoView); a video of a tag opens ShortVideoPlayActivity, whose player row
 * (JzvdStdTikTok with JZMediaExo) takes the video. Nothing is decoded under Robolectric.
 * The live list (LiveListActivity, no entry in the main screen: its own show) has a tab of
 * current lives and one of past lives (the "replay" filter); a past live opens its details.
 * A camp in the learning record opens CoursePlayActivity; a finished net disc download opens
 * LocalVideoActivity from the transfer list.
 */
public class VideoTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/courses.json";
    }

    @Test
    public void taggedVideoOpensInThePlayer() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the recommended videos", () -> main.findViewById(R.id.recommendVideoView) != null
                && main.findViewById(R.id.recommendVideoView).isShown());
        main.findViewById(R.id.view_video_Main).performClick();
        VideoTagsListActivity tags = follow(main, VideoTagsListActivity.class);
        waitForText(tags, "Stories");
        waitForText(tags, "Songs");

        clickText(tags, "Story time");
        ShortVideoPlayActivity play = follow(tags, ShortVideoPlayActivity.class);
        waitForText(play, "Story time");
        waitForText(play, "Demo Expert");

        JzvdStdTikTok player = play.findViewById(R.id.video_player);
        assertNotNull(player);
        assertNotNull(player.jzDataSource);
        assertEquals("Story time", player.jzDataSource.title);

        // The tag's videos follow it, this one again among them: a like shows there too, also
        // when that page was seen before.
        RecyclerView pages = play.findViewById(R.id.recyclerView);
        waitUntil("the tag's videos", () -> pages.getAdapter().getItemCount() > 3);
        pages.scrollToPosition(2);
        waitUntil("the repeated video", () -> pages.getLayoutManager().findViewByPosition(2) != null);
        pages.scrollToPosition(0);
        waitUntil("the first video", () -> pages.getLayoutManager().findViewByPosition(2) == null);

        // A like stays with the video: opened again it shows liked, so a second tap takes it back.
        play.findViewById(R.id.view_short_iv_like).performClick();
        waitUntil("the like", () -> storyPraiseCount() == 1);
        pages.scrollToPosition(2);
        waitUntil("the repeated video", () -> pages.getLayoutManager().findViewByPosition(2) != null);
        waitForText(pages.getLayoutManager().findViewByPosition(2).findViewById(R.id.view_short_tv_praise), "1");
        main.findViewById(R.id.view_video_Main).performClick();
        VideoTagsListActivity tagsAgain = follow(main, VideoTagsListActivity.class);
        clickText(tagsAgain, "Story time");
        ShortVideoPlayActivity again = follow(tagsAgain, ShortVideoPlayActivity.class);
        waitForText(again, "Story time");
        waitForRequests();
        again.findViewById(R.id.view_short_iv_like).performClick();
        waitUntil("the like taken back", () -> storyPraiseCount() == 0);

        // A comment written on the video shows in the video's comment list.
        again.findViewById(R.id.view_short_tv_edit).performClick();
        Dialog sheet = dialogWith(R.id.view_comment_edit);
        ((EditText) sheet.findViewById(R.id.view_comment_edit)).setText("Lovely story");
        clickText(sheet.getWindow().getDecorView(), again.getString(R.string.common_send));
        waitForRequests();
        again.findViewById(R.id.view_short_iv_comment).performClick();
        waitForDialogText("Lovely story");
    }

    private long storyPraiseCount() {
        return backendGet("video/getVideoMore?uid=1&page=1&rows=10", "demo-token-1").getAsJsonObject("result")
                .getAsJsonArray("items").get(1).getAsJsonObject().get("praiseCount").getAsLong();
    }

    @Test
    public void pastLiveOpensItsDetails() throws Exception {
        MainActivity main = startSignedIn(1);
        LiveListActivity.show(main);
        LiveListActivity lives = follow(main, LiveListActivity.class);
        waitForText(lives, "Live now: bedtime routines");

        clickText(lives, main.getResources().getStringArray(R.array.live_data_items)[1]);
        clickText(lives, "Replay: first words");
        LivePlaybackDetailsActivity details = follow(lives, LivePlaybackDetailsActivity.class);
        waitForText(details, "Replay: first words");
        waitForText(details, "Demo Expert");
    }

    @Test
    public void campCourseOpensFromTheLearningRecord() throws Exception {
        MainActivity main = startSignedIn(1);
        main.findViewById(R.id.view_ll_home_history).performClick();
        MemberHistoryActivity history = follow(main, MemberHistoryActivity.class);
        clickText(history, "Camp day 1: Picture walk");
        CoursePlayActivity play = follow(history, CoursePlayActivity.class);
        waitForText(play, "Bedtime Reading Camp");
        waitForText(play, "Ten evenings of stories.");

        // The camp period's catalogue goes to the player, which starts on its first chapter
        // (it has no video, so the audio view shows).
        waitUntil("the player service", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(PlayerService.ACTION_START, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        assertEquals("Camp day 1: Picture walk", ExoAudioPlayer.getInstance().getSwitchPlay().title);
        assertTrue(play.findViewById(R.id.view_ll_audio).isShown());

        // The play list shows the period's catalogue.
        play.findViewById(R.id.iv_play_list).performClick();
        View list = waitForDialogText("Camp day 1: Picture walk").getWindow().getDecorView();
        clickText(list, play.getString(R.string.common_cancle));
    }

    @Test
    public void downloadedVideoPlaysFromTheTransferList() throws Exception {
        // A video the leader downloaded from the net disc earlier, as the download task saved it.
        File video = File.createTempFile("bath-time", ".mp4");
        Progress done = new Progress();
        done.tag = "video-1_U_3";
        done.status = Progress.FINISH;
        done.filePath = video.getPath();
        done.fraction = 1f;
        done.extra1 = new DownloadModel(1, "Bath time song", 2, "video-1", "");
        done.extra2 = 3L;
        DownloadManager.getInstance().replace(done);

        MainActivity main = startSignedIn(3);
        clickTab(main, R.id.tab_settings);
        clickText(main, "袋鼠网盘");
        NetdiscTagListActivity netdisc = follow(main, NetdiscTagListActivity.class);
        netdisc.findViewById(R.id.view_iv_share).performClick();
        UploadTagActivity transfers = follow(netdisc, UploadTagActivity.class);
        clickText(transfers, "Bath time song");

        LocalVideoActivity local = follow(transfers, LocalVideoActivity.class);
        JzvdStd player = local.findViewById(R.id.view_video_player);
        assertEquals(video.getPath(), player.jzDataSource.getCurrentUrl());
        assertEquals("Bath time song", player.jzDataSource.title);
        DownloadManager.getInstance().delete(done.tag);
    }
}
