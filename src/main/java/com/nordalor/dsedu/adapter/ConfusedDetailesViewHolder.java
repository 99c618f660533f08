/*
 * Binds a CommentItem into a comment row: the avatar is loaded by Glide with a placeholder, the
 * content gets an appended, coloured reply when one exists, and the nickname, a yyyy-MM-dd date,
 * the praise count and a thumb icon are set. A type passed to the second constructor controls the
 * like area, which is hidden when the type is 1. Taps on the like button, the content and the
 * avatar all forward to mTiOnItemClickListener with the tapped view, the stored position and the
 * bound item.
 */
package com.nordalor.dsedu.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.CommentItem;
import com.nordalor.dsedu.data.ReplyItem;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConfusedDetailesViewHolder extends BaseViewHolder {
    /**
     * Defaults to 0, which keeps the like area visible; only 1 hides it.
     */
    private int mType = 0;
    private TextView view_tv_diary_content;
    private TextView view_iv_comment_nickName;
    private TextView view_iv_comment_time;
    private CircleImageView view_iv_comment_head;
    private ImageView view_iv_like_btn;
    private TextView view_tv_comment_like_number;

    private int mPosition;
    /**
     * Set only by update; until then clicks pass a null item.
     */
    private CommentItem mDynamic;
    private TiOnItemClickListener mTiOnItemClickListener;

    public ConfusedDetailesViewHolder(View view) {
        super(view);
        onFinishInflate(view);
    }

    /**
     * Can be set at any time, because each click handler reads the field when the tap happens.
     */
    public void setTiOnItemClickListener(TiOnItemClickListener onItemClickListener) {
        mTiOnItemClickListener = onItemClickListener;
    }

    public ConfusedDetailesViewHolder(View view, int type) {
        super(view);
        // Must be assigned before onFinishInflate, since that method reads mType once to decide
        // the like area's visibility.
        mType = type;
        onFinishInflate(view);
    }

    private void onFinishInflate(View view) {
        view_tv_diary_content = (TextView) view.findViewById(R.id.view_tv_diary_content);
        view_iv_comment_nickName = (TextView) view.findViewById(R.id.view_iv_comment_nickName);
        view_iv_comment_time = (TextView) view.findViewById(R.id.view_iv_comment_time);
        view_iv_comment_head = (CircleImageView) view.findViewById(R.id.view_iv_comment_head);
        view_iv_like_btn = (ImageView) view.findViewById(R.id.view_iv_like_btn);
        view_tv_comment_like_number = (TextView) view.findViewById(R.id.view_tv_comment_like_number);

        // view_ll_like may be absent from the layout, so each branch null-checks it before
        // changing visibility.
        View viewLike = view.findViewById(R.id.view_ll_like);

        if (mType == 1) {
            if (viewLike != null) viewLike.setVisibility(View.GONE);
        } else {
            if (viewLike != null) viewLike.setVisibility(View.VISIBLE);
        }
        // Every tap is forwarded whatever the praise state. Before the first bind, the listener
        // gets a null item and position 0.
        view_iv_like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_iv_like_btn, mPosition, mDynamic);
                }
            }
        });

        // The content view itself is passed, so the listener can tell it from the like button and
        // avatar.
        view_tv_diary_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_tv_diary_content, mPosition, mDynamic);
                }
            }
        });

        // Avatar taps reach the same listener, with the head view as the source.
        view_iv_comment_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_iv_comment_head, mPosition, mDynamic);
                }
            }
        });
    }

    public void update(Object item, int position, int bindPosition, boolean isRefreshTHeme) {
        super.update(item, position, bindPosition, isRefreshTHeme);
        // Non-CommentItem items return early, keeping mDynamic and mPosition from the previous
        // bind.
        if (!(item instanceof CommentItem)) {
            return;
        }
        mDynamic = (CommentItem) item;
        mPosition = position;

        // 设置用户头像
        RequestOptions options = new RequestOptions();
        // The empty-avatar drawable shows while the head image loads.
        options.placeholder(R.drawable.ic_avatar_empty_place);
        Glide.with(mContext).load(mDynamic.getHeadIcon()).apply(options).into(view_iv_comment_head);

        // The reply block is added only when getIfReply is above zero and getAddComment is
        // non-null. For example, content "Hi" with reply nickname "N" and reply "Ok" becomes "Hi",
        // a newline, common_reply_title, "N:" in item_text8 colour, then "Ok".
        if (mDynamic.getIfReply() > 0) {
            ReplyItem reply = mDynamic.getAddComment();
            if (reply != null) {
                SpannableStringBuilder span = new SpannableStringBuilder();
                span.append(mDynamic.getContent());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.item_text8));
                span.append("\n");
                span.append(mContext.getString(R.string.common_reply_title));
                SpannableString spanTitle = new SpannableString(reply.getNickName() + ":");
                // INCLUSIVE_EXCLUSIVE applies the colour to exactly the nickname and colon, not to
                // the reply text appended after it.
                spanTitle.setSpan(colorSpan, 0, spanTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.append(spanTitle);
                span.append(reply.getContent());
                view_tv_diary_content.setText(span);
            } else {
                view_tv_diary_content.setText(mDynamic.getContent());
            }
        } else {
            view_tv_diary_content.setText(mDynamic.getContent());
        }

        //我赞 >= 1 已赞 《《 零 未赞
        if (mDynamic.getIfPraise() <= 0) {
            view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
        } else {
            view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));
        }
        view_iv_comment_nickName.setText(mDynamic.getNickName());
        // createTime is rendered as a date only, for example 2-digit month and day after a 4-digit
        // year.
        view_iv_comment_time.setText(DateUtils.convert2String(mDynamic.getCreateTime(), "yyyy-MM-dd"));
        // The raw praise count goes through Utils.getFormatedCount before display.
        view_tv_comment_like_number.setText(Utils.getFormatedCount(mContext, mDynamic.getPraiseCount()));
    }
}
