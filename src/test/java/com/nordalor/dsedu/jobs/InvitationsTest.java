package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.audio.ParticipantsShareActivity;
import com.nordalor.dsedu.mvp.ui.InvitationRecordActivity;
import com.nordalor.dsedu.mvp.ui.InviteOthersActivity;
import com.nordalor.dsedu.mvp.ui.RecordInvitationActivity;
import com.nordalor.dsedu.mvp.ui.fragment.InvitationUserPayedFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Invitations and sharing.
 */
public class InvitationsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/invitations.json";
    }

    @Test
    public void inviteScreenShowsTheInvitationCodeAndOffersToShareIt() throws Exception {
        // The personal tab's leader entry "invite to VIP" opens it.
        MainActivity main = openPersonalTab(1);
        clickText(main, "邀请加入VIP");
        InviteOthersActivity invite = follow(main, InviteOthersActivity.class);
        waitForText(invite, "邀请他人");
        ImageView code = invite.findViewById(R.id.view_iv_qccode);
        waitUntil("the QR code poster", () -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("https://portal.example/yc-portal/WXH5/authorize2?returnUrl="
                + "https://portal.example/yc-portal/payJune/extend/fid/1/uid/1", text);

        // Sharing the same link: WeChat is not on the device, so the app says so.
        clickText(invite, "立即邀请");
        clickText(waitForDialogText("微信好友").getWindow().getDecorView(), "微信好友");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitationRecordsListThoseWhoPaid() throws Exception {
        // The agent centre's record entry is deep; its own show() opens the list.
        MainActivity main = startSignedIn(1);
        InvitationRecordActivity.show(main);
        InvitationRecordActivity records = follow(main, InvitationRecordActivity.class);
        waitForText(records, "邀请付费记录");
        waitForText(records, "Demo Partner开通了会员");
        assertNull(findText(records.getWindow().getDecorView(), "Someone Else"));
        // The second tab lists the VIP cards given away and who took each.
        clickText(records, "赠送记录");
        waitForText(records, "Demo Partner领取了会员");
        // A card nobody has taken yet is no gift.
        assertNull(findText(records.getWindow().getDecorView(), "null领取了会员"));
    }

    @Test
    public void invitationRecordsPaidTabListsOnlyTheInvitedWhoPaid() throws Exception {
        RecordInvitationActivity records = openRecords(1);
        // The registered tab counts every invited user, the paid tab only the one who paid.
        waitForText(records, "已邀请2人");
        clickText(records, "已付费");
        View paid = paidTab(records);
        waitForText(paid, "已邀请1人");
        waitForText(paid, "Demo Partner");
        assertNull(findText(paid, "Unpaid Friend"));
    }

    @Test
    public void emptyInvitationRecordsOfferToShareAndMomentsAskForWeChat() throws Exception {
        // A user who has invited no one is offered to invite from the empty list; sharing to
        // 朋友圈 goes through WeChat, which is not on the device.
        RecordInvitationActivity records = openRecords(2);
        waitForText(records, "还没有邀请记录");
        clickText(records, "邀请学习");
        clickText(waitForDialogText("朋友圈").getWindow().getDecorView(), "朋友圈");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void participantsShareListsTheCoursesDiaries() throws Exception {
        // Its entry (the course page's "more" of 学员分享) is on a screen that nothing opens;
        // its own show() opens it for book 1.
        MainActivity main = startSignedIn(1);
        ParticipantsShareActivity.show(main, 1);
        ParticipantsShareActivity share = follow(main, ParticipantsShareActivity.class);
        waitForText(share, "学员分享");
        waitForText(share, "Day 1: we read chapter 1 together.");
    }

    /** The personal tab's leader entry "invitation records". */
    private RecordInvitationActivity openRecords(long userId) throws Exception {
        MainActivity main = openPersonalTab(userId);
        clickText(main, "邀请记录");
        return follow(main, RecordInvitationActivity.class);
    }

    private View paidTab(RecordInvitationActivity records) {
        final View[] view = new View[1];
        waitUntil("the paid tab", () -> {
            for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof InvitationUserPayedFragment) {
                    view[0] = fragment.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

}
