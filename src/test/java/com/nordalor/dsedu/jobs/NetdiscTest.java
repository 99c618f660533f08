package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.nordalor.dsedu.module.netdisc.UploadTagActivity;
import com.nordalor.dsedu.module.netdisc.fragment.NetdiscTagFragment;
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
 * The net disc.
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

        // The user taps the add tile and picks a video in the gallery of PictureSelector.
        UploadVideoActivity upload = startUpload(netdisc, R.string.common_create_vedio, UploadVideoActivity.class, "Bath time song");
        byte[] video = "a short video".getBytes(StandardCharsets.UTF_8);
        File picked = File.createTempFile("picked", ".mp4");
        Files.write(picked.toPath(), video);
        pick(picked, "video/mp4");

        upload.findViewById(R.id.view_upload_submit).performClick();
        waitUntil("the upload screen to close", upload::isFinishing);

        // The backend stored the file, answered its URL, and the material names it.
        JsonObject material = lastMaterial();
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

        // The transfer list (the bar's right icon): its upload tab lists the user's upload.
        netdisc.findViewById(R.id.view_iv_share).performClick();
        UploadTagActivity transfers = follow(netdisc, UploadTagActivity.class);
        clickText(transfers, "上传列表");
        ViewPager pager = transfers.findViewById(R.id.view_pager);
        Fragment uploads = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(uploads instanceof NetdiscTagFragment);
        waitForText(uploads.getView(), "Bath time song");
    }

    @Test
    public void uploadedNoteShowsItsPicture() throws Exception {
        NetdiscTagListActivity netdisc = openNetdisc();
        waitForText(netdisc, "Bedtime routine");

        // The user taps the add tile and picks a photo in the gallery.
        UploadNetdiscActivity upload = startUpload(netdisc, R.string.common_creat_text, UploadNetdiscActivity.class, "Reading corner");
        follow(upload, PictureSelectionActivity.class);
        File picked = File.createTempFile("picked", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(picked, "image/png");

        upload.findViewById(R.id.view_upload_submit).performClick();
        waitUntil("the upload screen to close", upload::isFinishing);

        // The note keeps the uploaded picture, and its row in the list shows it.
        JsonObject material = lastMaterial();
        assertEquals("Reading corner", material.get("title").getAsString());
        assertEquals(1, material.getAsJsonArray("imgsList").size());
        assertTrue(waitForRow(netdisc, "Reading corner").findViewById(R.id.view_comment_images).isShown());
    }

    /**
     * Opens the upload screen of the kind chosen in the add button's dialog, names the upload and
     * taps the add tile.
     */
    private <T extends Activity> T startUpload(NetdiscTagListActivity netdisc, int kind, Class<T> screen, String title) {
        netdisc.findViewById(R.id.view_fab_diary).performClick();
        String word = netdisc.getString(kind);
        clickText(waitForDialogText(word).getWindow().getDecorView(), word);
        T upload = follow(netdisc, screen);
        waitForText(upload, "Parenting Notes");
        ((EditText) upload.findViewById(R.id.view_upload_title)).setText(title);
        ((RecyclerView) upload.findViewById(R.id.view_rl_submit_image)).getChildAt(0).performClick();
        return upload;
    }

    /** The gallery answers with the file as the one picked medium. */
    private static void pick(File file, String mimeType) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        media.setMimeType(mimeType);
        media.setSize(file.length());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest material of the user's net disc, as the backend lists it. */
    private JsonObject lastMaterial() throws Exception {
        JsonObject material = null;
        for (JsonElement m : get("material/getMaterialListByFid?fid=1").getAsJsonObject("result").getAsJsonArray("items")) {
            material = m.getAsJsonObject();
        }
        return material;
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
        View down = waitForRow(activity, title).findViewById(R.id.view_iv_down);
        assertTrue(down.isShown());
        down.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
