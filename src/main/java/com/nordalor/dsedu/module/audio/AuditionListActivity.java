/*
 * Hosts an AuditionListFragment for the jump id given to show(), under a title bar with a share
 * button. Other code supplies the current book and audio list through two setters. goToShare uses
 * the stored book to choose what to share: the track that is playing, if it belongs to that book,
 * or else the book itself. sendShare first loads the cover as a bitmap, then fills a ShareBean and
 * opens the ShareUtils dialog from the image callback.
 */
package com.nordalor.dsedu.module.audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.module.audio.fragment.AuditionListFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.List;

/**
 * 试听列表
 */
public class AuditionListActivity extends BaseNavigationActivity {

    /**
     * Stays null until setNewBookItem is called, and goToShare does nothing while it is null.
     */
    private BookItem mNewBookItem;
    private List<AudioItem> mBookAudioItems;

    public static void show(Context context, int jump_id) {
        if (context == null) return;
        Intent intent = new Intent(context, AuditionListActivity.class);
        intent.putExtra("key_jump_id", jump_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.nordalor.dsedu.R.layout.activity_base_navigation;
    }


    @Override
    protected void onActionBarClicked(int id, int position, Bundle args) {
        super.onActionBarClicked(id, position, args);
        switch (id) {
            // Action id 1022 starts sharing; any other id gets only the base class handling.
            case 1022:
                goToShare();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0, "试听列表",
                com.nordalor.dsedu.R.color.navigate_tabitem_text, com.nordalor.dsedu.R.drawable.ic_fenxiang_white);
        // ShareUtils is bound to this activity here, before any share button press can reach
        // sendShare.
        ShareUtils.getInstance().init(this);
        Intent intent = getIntent();
        if (null == intent) return;
        // Defaults to 0 when the extra is missing, and is passed to the fragment unchanged.
        int jump_id = intent.getIntExtra("key_jump_id", 0);
        AuditionListFragment fragment = new AuditionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_jump_id", jump_id);
        fragment.setArguments(bundle);
        replaceFragment(com.nordalor.dsedu.R.id.rootContents, fragment);
    }


    public void setNewBookItem(BookItem newBookItem) {
        mNewBookItem = newBookItem;
    }

    public void setBookAudioItems(List<AudioItem> bookAudioItems) {
        mBookAudioItems = bookAudioItems;
    }


    /**
     * 分享接口
     */
    private void goToShare() {
        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();

        if (mNewBookItem != null) {
            // The track is shared only if the player has one, is playing, and its bookId equals
            // the book id as text. Example: 15 and 15 give "15" and "15", so the track is shared;
            // 15 and 16 fall through to the book branch.
            if (audioItem != null && (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPlaying()) && TextUtils.equals(String.valueOf(audioItem.bookId), String.valueOf(mNewBookItem.id))) {
                //默认描述
                String copyWrite = String.format(" %1$s | %2$s", audioItem.description, audioItem.title);
                //判断是否需要显示一级标题
                if (!TextUtils.isEmpty(audioItem.firstLevelTitle)) {
                    copyWrite = audioItem.firstLevelTitle;
                }
                // The returnUrl is built by plain concatenation before formatting. The
                // placeholders take the track's bookId as bid, the track id as cid, and the
                // current user id as uid. The poster view is switched on only when sharePoster is
                // non-empty.
                sendShare(String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", audioItem.bookId, audioItem.id, AccountUtils.getUserId()),
                        audioItem.coverImage, copyWrite, audioItem.prefixTitle, audioItem.sharePoster, !TextUtils.isEmpty(audioItem.sharePoster));
            } else {
                //默认描述
                String copyWrite = String.format(" %1$s | %2$s", mNewBookItem.bookName, mNewBookItem.title);
                //判断是否需要显示一级标题
                if (!TextUtils.isEmpty(mNewBookItem.firstLevelTitle)) {
                    copyWrite = mNewBookItem.firstLevelTitle;
                }
                // A book-level share fixes cid at 0 and uses bookCover instead of a track cover.
                sendShare(String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", mNewBookItem.id, 0, AccountUtils.getUserId()),
                        mNewBookItem.bookCover, copyWrite, mNewBookItem.prefixTitle, mNewBookItem.sharePoster, !TextUtils.isEmpty(mNewBookItem.sharePoster));
            }
        }
    }


    /**
     * The cover is loaded as a 150x150 bitmap first. The share dialog opens from onResourceReady;
     * a failed image load passes the app logo to it.
     */
    private void sendShare(String url, String img, String title, String shareDescription, String sharePoster, boolean isOpenPoster) {
        getImageLoader().asBitmap().load(img).
                into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ShareUtils shareUtils = ShareUtils.getInstance();
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(title);
                        shareBean.icon = resource;
                        shareBean.url = url;
                        shareBean.isOpenPoster = isOpenPoster;
                        //海报
                        shareBean.iconUrl = sharePoster;
                        // An empty prefixTitle leaves the ShareBean's own default description in
                        // place.
                        if (!TextUtils.isEmpty(shareDescription)) {
                            shareBean.description = shareDescription;
                        }
                        shareUtils.setShareBean(shareBean);
                        shareUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Falls back to the app logo by calling onResourceReady directly with a
                        // null transition. The cast requires that logo resource to be a bitmap
                        // drawable.
                        onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });
    }

}
