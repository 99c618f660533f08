/*
 * Binds a CommentItem into a comment row: the avatar goes through the injected
 * ImageLoaderListener, the content has a coloured reply block appended when one exists, and the
 * nickname, time, formatted praise count and like state are set. Two click targets, the like area
 * and the content text, forward to the listener from setOnItemClickListener with the tapped view,
 * the position and the item stored by update. A tap on the like area is ignored once update has
 * marked it selected, which happens when getIfPraise is above zero.
 */
package com.nordalor.dsedu.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.CommentItem;
import com.nordalor.dsedu.data.ReplyItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

/**
 * 留言
 */

public class CommentViewHolder extends BaseViewHolder {
    /**
     * May stay null; both click handlers check it before forwarding.
     */
    private TiOnItemClickListener<CommentItem> mOnItemClickListener;
    private CommentItem mCommentItem;

    private TextView mNickNameView;
    private TextView mTimeView;
    private CircleImageView mHeadView;
    private TextView mDescriptionView;
    private TextView mPraiseCountView;
    private LinearLayout mView_comment_like;
    private ImageView mView_comment_like_icon;
    /**
     * When null, update skips the avatar entirely.
     */
    private ImageLoaderListener mLoaderListener;
    /**
     * Position from the last valid update, handed to the listener with each click.
     */
    private int mPosition;

    public CommentViewHolder(View itemView, ImageLoaderListener loaderListener) {
        super(itemView);
        mLoaderListener = loaderListener;
        onFinishInflate(itemView);
    }

    private void onFinishInflate(View view) {
        mNickNameView = view.findViewById(R.id.view_comment_username);
        mTimeView = view.findViewById(R.id.view_comment_time);

        mHeadView = view.findViewById(R.id.view_comment_usericon);
        mDescriptionView = view.findViewById(R.id.view_comment_content);
        mPraiseCountView = view.findViewById(R.id.view_comment_praiseCount);

        mView_comment_like = view.findViewById(R.id.view_comment_like);
        mView_comment_like_icon = view.findViewById(R.id.view_comment_like_icon);

        mView_comment_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected like area means the comment is already praised, so the listener only
                // hears about taps on unpraised comments.
                if (mView_comment_like.isSelected()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    // The like container is passed as the view, letting the listener tell this
                    // target apart from the content text.
                    mOnItemClickListener.onItemClick(mView_comment_like, mPosition, mCommentItem);
                }
            }
        });

        mDescriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A content tap before any CommentItem is bound is dropped.
                if (mCommentItem == null) {
                    return;
                }

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mDescriptionView, mPosition, mCommentItem);
                }
            }
        });
    }

    public void update(Object item, int position, int bindPosition, boolean isRefreshTHeme) {
        // The superclass update runs before the type check, so it sees every item, including
        // non-comments.
        super.update(item, position, bindPosition, isRefreshTHeme);
        if (!(item instanceof CommentItem)) {
            return;
        }
        mPosition = position;
        mCommentItem = (CommentItem) item;

        if (mLoaderListener != null) {
            // The holder only supplies the avatar URL; loading and display belong to the listener.
            mLoaderListener.displayImage(mHeadView, mCommentItem.getHeadIcon());
        }
        // The reply block is added only when getIfReply is above zero and getAddComment is
        // non-null. For content "Hi", reply nickname "N" and reply "Ok", the text becomes "Hi", a
        // newline, the common_reply_title string, then "N:" in item_text8 colour, then "Ok".
        if (mCommentItem.getIfReply() > 0) {
            ReplyItem reply = mCommentItem.getAddComment();
            if (reply != null) {
                SpannableStringBuilder span = new SpannableStringBuilder();
                span.append(mCommentItem.getContent());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.item_text8));
                span.append("\n");
                span.append(mContext.getString(R.string.common_reply_title));
                SpannableString spanTitle = new SpannableString(reply.getNickName() + ":");
                // The colour covers only the nickname and colon; the reply text after it keeps the
                // default colour.
                spanTitle.setSpan(colorSpan, 0, spanTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.append(spanTitle);
                span.append(reply.getContent());
                mDescriptionView.setText(span);
            } else {
                mDescriptionView.setText(mCommentItem.getContent());
            }
        } else {
            mDescriptionView.setText(mCommentItem.getContent());
        }

        mNickNameView.setText(mCommentItem.getNickName());
        // createTime is taken as milliseconds since the epoch by the Date constructor.
        Date date = new Date(mCommentItem.getCreateTime());
        mTimeView.setText(DateUtils.getDateStr4(date));
        mPraiseCountView.setText(Utils.getFormatedCount(mContext, mCommentItem.getPraiseCount()));
        // The container's selected flag feeds the click guard above, and the icon and drawable are
        // reset in both branches so each row matches its own item.
        if (mCommentItem.getIfPraise() > 0) {
            mView_comment_like.setSelected(true);
            mView_comment_like_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));
            mView_comment_like_icon.setSelected(true);
        } else {
            mView_comment_like_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
            mView_comment_like.setSelected(false);
            mView_comment_like_icon.setSelected(false);
        }
    }

    /**
     * Accepts a raw listener and stores it in the typed CommentItem field.
     */
    public void setOnItemClickListener(TiOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
