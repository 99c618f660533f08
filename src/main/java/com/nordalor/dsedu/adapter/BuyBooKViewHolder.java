/*
 * Displays one purchased book or course row with its cover, title, author text, lesson count and
 * last played title, and offers a share action. update stores the item in mBuyBookItem, which both
 * click listeners read later, so a row tap before the first update does nothing. Tapping the row
 * opens the paid detail screen for that book. Tapping the share icon builds a share link and hands
 * off to sendShare, which only runs after setActivity has supplied an activity.
 */
package com.nordalor.dsedu.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.BuyBookItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ShareUtils;

public class BuyBooKViewHolder extends BaseViewHolder {

    private ImageView mHeadView;
    private ImageView mShareView;
    private TextView mTitleView, mNickNameView, mCountView, mDescriptionView;
    /**
     * This is the only activity the share helper is initialised with, so a share tap does nothing
     * while it is null.
     */
    private FragmentActivity mActivity;
    /**
     * Only update assigns this field, so it holds the item last bound to this recycled view.
     */
    private BuyBookItem mBuyBookItem;

    public BuyBooKViewHolder(View view) {
        super(view);
        // The listener is attached once per holder, not once per bind, so it reads the current
        // field instead of capturing a particular item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBuyBookItem == null) return;
                int bookId = mBuyBookItem.getBookId() ;

                // Only the id and the type are copied into the new BookItem passed to the detail
                // screen.
                BookItem item = new BookItem();
                item.id = bookId;
                item.type = mBuyBookItem.getType();
                AudioDetailsActivity.bookPayShow(mContext, item);
            }
        });
        onFinishInflate(view);
    }

    /**
     * Runs once from the constructor. Every view that update writes to is looked up here.
     */
    private void onFinishInflate(View view) {
        mHeadView = view.findViewById(R.id.detail_photo_iv);
        mShareView = view.findViewById(R.id.viewShare);
        mTitleView = view.findViewById(R.id.viewTitle);
        mNickNameView = view.findViewById(R.id.viewNickName);
        mCountView = view.findViewById(R.id.viewCount);
        mDescriptionView = view.findViewById(R.id.viewDescription);

        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity == null) return;

                // The share helper is a singleton, so it is initialised again with this holder's
                // activity before each share.
                ShareUtils.getInstance().init(mActivity);

                // The link nests a second address. authorize2 gets a returnUrl pointing to
                // jumpAppH5 with the book id, a course id fixed at 0, type 1 and the user id. For
                // book 42 and user 7 the tail reads bid/42/cid/0/type/1/uid/7.
                String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s",
                        mBuyBookItem.getBookId(), 0, AccountUtils.getUserId());
                String courseTitle = mBuyBookItem.getBookName();
                String imageUrl = mBuyBookItem.getBookCover();
                // The title falls back to the book name when there is no first-level title. The
                // prefix title becomes the description, and poster mode is on only when a share
                // poster URL is present.
                String title = !TextUtils.isEmpty(mBuyBookItem.getFirstLevelTitle()) ? mBuyBookItem.getFirstLevelTitle() : courseTitle;
                sendShare(url, imageUrl, title, mBuyBookItem.getPrefixTitle(), mBuyBookItem.getSharePoster(),
                        TextUtils.isEmpty(mBuyBookItem.getSharePoster()) ? false : true);
            }
        });
    }

    @Override
    public void update(Object data, int position, int stateMode, boolean isPlaying) {
        super.update(data, position, stateMode, isPlaying);
        if (!(data instanceof BuyBookItem)) return;

        mBuyBookItem = (BuyBookItem) data;

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        Glide.with(mContext).load(mBuyBookItem.getBookCover()).apply(options).into(mHeadView);
        mTitleView.setText(mBuyBookItem.getBookName());
        mNickNameView.setText(mBuyBookItem.getAuthorDescription());

        // Type 3 uses a different count string resource from all other types. Both resources
        // receive the catalog count as text.
        if(mBuyBookItem.getType() == 3) {
            mCountView.setText(String.format(mContext.getString(R.string.buy_book_class_p), String.valueOf(mBuyBookItem.getCatalogCount())));
        }else {
            mCountView.setText(String.format(mContext.getString(R.string.buy_book_class), String.valueOf(mBuyBookItem.getCatalogCount())));
        }

        // With no title the description is cleared, so a recycled row does not keep the text of
        // the item it showed before.
        mDescriptionView.setText(mBuyBookItem.getTitle() != null ? mContext.getString(R.string.history_play_recording, mBuyBookItem.getTitle()) : "");

    }

    public void setActivity(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The share dialog opens after the cover has loaded as a 150x150 bitmap. If that load fails,
     * it opens with the app logo.
     */
    private void sendShare(String url, String imageUrl, String title, String description, String iconUrl, boolean isOpenPoster) {
        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ShareUtils shareUtils = ShareUtils.getInstance();
                        // The bean is stored on the ShareUtils singleton before the dialog is
                        // shown from that same instance.
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(title);
                        shareBean.icon = resource;
                        shareBean.url = url;
                        shareBean.isOpenPoster = isOpenPoster;
                        shareBean.iconUrl = iconUrl;
                        // An empty or null description leaves the bean's own default description
                        // in place.
                        if(!TextUtils.isEmpty(description)) {
                            shareBean.description = description;
                        }
                        shareUtils.setShareBean(shareBean);
                        shareUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The fallback reuses the success path with the logo bitmap and a null
                        // transition, so both outcomes build the share bean the same way.
                        onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });
    }


}
