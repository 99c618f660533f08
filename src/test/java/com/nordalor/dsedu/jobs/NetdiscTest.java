package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.netdisc.UploadNetdiscActivity;
import com.nordalor.dsedu.module.netdisc.UploadVideoActivity;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.module.netdisc.NetdiscTagListActivity;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Job 20: the net disc.
 */
public class NetdiscTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/netdisc.json";
    }

    /** The personal tab's leader entry "袋鼠网盘" (for agents in state 4) opens the net disc. */
    private NetdiscTagListActivity openNetdisc() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_settings);
        clickText(main, "袋鼠网盘");
        return follow(main, NetdiscTagListActivity.class);
    }

    @Test
    public void netdiscListsTagsAndMaterials() throws Exception {
        NetdiscTagListActivity netdisc = openNetdisc();
        waitForText(netdisc, "Parenting Notes");
        waitForText(netdisc, "Class Videos");
        waitForText(netdisc, "Bedtime routine");
    }

    @Test
    public void uploadedVideoIsListedAndDownloads() throws Exception {
        NetdiscTagListActivity netdisc = openNetdisc();
        waitForText(netdisc, "Bedtime routine");

        netdisc.findViewById(R.id.view_fab_diary).performClick();
        clickText(waitForDialogText(netdisc.getString(R.string.common_create_vedio)).getWindow().getDecorView(),
                netdisc.getString(R.string.common_create_vedio));
        UploadVideoActivity upload = follow(netdisc, UploadVideoActivity.class);
        waitForText(upload, "Parenting Notes");
        ((EditText) upload.findViewById(R.id.view_upload_title)).setText("Bath time song");

        // The user taps the add tile and picks a video in the gallery of PictureSelector.
        RecyclerView tiles = upload.findViewById(R.id.view_rl_submit_image);
        tiles.getChildAt(0).performClick();
        byte[] video = "a short video".getBytes(StandardCharsets.UTF_8);
        File picked = File.createTempFile("picked", ".mp4");
        Files.write(picked.toPath(), video);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setAndroidQToPath(picked.getPath());
        media.setMimeType("video/mp4");
        media.setSize(video.length);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        shadowOf(Looper.getMainLooper()).idle();

        upload.findViewById(R.id.view_upload_submit).performClick();
        waitUntil("the upload screen to close", upload::isFinishing);

        // The backend stored the file, answered its URL, and the material names it.
        JsonObject material = null;
        for (JsonElement m : get("material/getMaterialListByFid?fid=1").getAsJsonObject("result").getAsJsonArray("items")) {
            material = m.getAsJsonObject();
        }
        assertEquals("Bath time song", material.get("title").getAsString());
        assertEquals(1, material.get("tagId").getAsInt());
        assertEquals(2, material.get("type").getAsInt());
        String url = material.get("fileDownloadUrl").getAsString();
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        assertArrayEquals(video, fetch(url));

        // The list reloads with the new video; its download button fetches the served file.
        waitForText(netdisc, "Bath time song");
        String tag = url + "_U_1";
        assertNull(OkDownload.getInstance().getTask(tag));
        clickDownload(netdisc, "Bath time song");
        waitUntil("the download to finish", () -> OkDownload.getInstance().getTask(tag) != null
                && OkDownload.getInstance().getTask(tag).progress.status == Progress.FINISH);
        Progress progress = OkDownload.getInstance().getTask(tag).progress;
        assertEquals(1f, progress.fraction, 0f);
        assertEquals(1L, progress.extra2);
        assertArrayEquals(video, Files.readAllBytes(new File(progress.filePath).toPath()));
    }

    @Test
    public void uploadedNoteShowsItsPicture() throws Exception {
        NetdiscTagListActivity netdisc = openNetdisc();
        waitForText(netdisc, "Bedtime routine");

        netdisc.findViewById(R.id.view_fab_diary).performClick();
        clickText(waitForDialogText(netdisc.getString(R.string.common_creat_text)).getWindow().getDecorView(),
                netdisc.getString(R.string.common_creat_text));
        UploadNetdiscActivity upload = follow(netdisc, UploadNetdiscActivity.class);
        waitForText(upload, "Parenting Notes");
        ((EditText) upload.findViewById(R.id.view_upload_title)).setText("Reading corner");

        // The user taps the add tile and picks a photo in the gallery.
        RecyclerView tiles = upload.findViewById(R.id.view_rl_submit_image);
        tiles.getChildAt(0).performClick();
        follow(upload, PictureSelectionActivity.class);
        File picked = File.createTempFile("picked", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setAndroidQToPath(picked.getPath());
        media.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        shadowOf(Looper.getMainLooper()).idle();

        upload.findViewById(R.id.view_upload_submit).performClick();
        waitUntil("the upload screen to close", upload::isFinishing);

        // The note keeps the uploaded picture, and its row in the list shows it.
        JsonObject material = null;
        for (JsonElement m : get("material/getMaterialListByFid?fid=1").getAsJsonObject("result").getAsJsonArray("items")) {
            material = m.getAsJsonObject();
        }
        assertEquals("Reading corner", material.get("title").getAsString());
        assertEquals(1, material.getAsJsonArray("imgsList").size());
        View row = waitForText(netdisc, "Reading corner");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(R.id.view_comment_images).isShown());
    }

    /** A GET on the backend, as the signed-in user. */
    private JsonObject get(String path) throws Exception {
        return JsonParser.parseString(new String(fetch(server.baseUrl() + path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("token", "demo-token-1");
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Clicks the download button of the shown list row with the title. */
    private void clickDownload(NetdiscTagListActivity activity, String title) {
        View row = waitForText(activity, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View down = row.findViewById(R.id.view_iv_down);
        assertTrue(down.isShown());
        down.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
