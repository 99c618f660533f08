/*
 * Binds a practice comment row: avatar, nickname, date, like count, like state, and content that
 * may include a reply. Taps on the like button, the content text and the avatar all go to one
 * TiOnItemClickListener. Each call passes the tapped view, the stored position and the comment
 * from the last update, so the listener tells the three taps apart by view. The type given to the
 * two-argument constructor decides once, at inflation, whether the like area is shown.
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
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.ReplyItem;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PracticeDetailesViewHolder extends BaseViewHolder {

    private TextView view_tv_diary_content;//评论内容
    private TextView view_iv_comment_nickName;//头像名称
    private TextView view_iv_comment_time;//创建时间
    private CircleImageView view_iv_comment_head;//用户头像
    private TextView view_tv_comment_like_number;//点赞数量
    private ImageView view_iv_like_btn;//点赞按钮

    private PracticeCommentItem mDynamic;
    private int mPosition;

    private TiOnItemClickListener mTiOnItemClickListener;
    /**
     * Only 1 hides the like area. Any other value shows it, including the default 0 left by the
     * one-argument constructor.
     */
    private int mType;//0显示点赞view 1隐藏点赞view

    public PracticeDetailesViewHolder(View view) {
        super(view);
        // mType is still 0 here, so the like area is shown.
        onFinishInflate(view);
    }

    public PracticeDetailesViewHolder(View view, int type) {
        super(view);
        // mType has to be set before onFinishInflate, because that method reads it to decide
        // whether the like area is visible.
        mType = type;
        onFinishInflate(view);
    }

    public void setTiOnItemClickListener(TiOnItemClickListener tiOnItemClickListener) {
        mTiOnItemClickListener = tiOnItemClickListener;
    }

    private void onFinishInflate(View view) {
        view_tv_diary_content = view.findViewById(R.id.view_tv_diary_content);
        view_iv_comment_nickName = view.findViewById(R.id.view_iv_comment_nickName);
        view_iv_comment_time = view.findViewById(R.id.view_iv_comment_time);
        view_iv_comment_head = view.findViewById(R.id.view_iv_comment_head);
        view_iv_like_btn = view.findViewById(R.id.view_iv_like_btn);
        view_tv_comment_like_number = view.findViewById(R.id.view_tv_comment_like_number);
        // The like area is optional: when the layout has no view with this id, the visibility step
        // is skipped.
        View viewLike = view.findViewById(R.id.view_ll_like);
        if (mType == 1) {//0显示点赞view 1隐藏点赞view
            if (viewLike != null) {
                viewLike.setVisibility(View.GONE);
            }
        } else {
            if (viewLike != null) {
                viewLike.setVisibility(View.VISIBLE);
            }
        }
        // The three listeners are set once and read mPosition and mDynamic at tap time. Before the
        // first successful update they pass position 0 and a null comment.
        view_iv_like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_iv_like_btn, mPosition, mDynamic);
                }
            }
        });
        view_tv_diary_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_tv_diary_content, mPosition, mDynamic);
                }
            }
        });
        view_iv_comment_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_iv_comment_head, mPosition, mDynamic);
                }
            }
        });
    }

    @Override
    public void update(Object data, int position, int type, boolean isRead) {
        super.update(data, position, type, isRead);
        // Data that is not a PracticeCommentItem leaves the previous comment and position in
        // place.
        if (!(data instanceof PracticeCommentItem)) {
            return;
        }
        mDynamic = (PracticeCommentItem) data;
        mPosition = position;

        RequestOptions options = new RequestOptions();
        //头像添加占位图
        options.placeholder(R.drawable.ic_avatar_empty_place);
        Glide.with(mContext).load(mDynamic.getHeadIcon()).apply(options).into(view_iv_comment_head);//显示头像
        // A reply flag of zero or less shows only the content. A positive flag with a reply object
        // builds, in order: the content, a newline, the common_reply_title string, the replier's
        // nickname plus ":" in item_text8, and then the reply text. For example, nickname "A" with
        // reply "ok" gives a coloured "A:" followed by plain "ok". A positive flag with no reply
        // object falls back to the content alone.
        if (mDynamic.getIfReply() <= 0) {
            view_tv_diary_content.setText(mDynamic.getContent());//内容
        } else {
            ReplyItem replyItem = mDynamic.getAddComment();
            if (replyItem != null) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append(mDynamic.getContent());
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(
                        mContext, R.color.item_text8));
                stringBuilder.append("\n");
                stringBuilder.append(mContext.getString(R.string.common_reply_title));
                SpannableString spannableString = new SpannableString(replyItem.getNickName() + ":");
                // The span covers exactly the nickname and colon, so the reply text appended after
                // it keeps the default colour.
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
                stringBuilder.append(replyItem.getContent());
                view_tv_diary_content.setText(stringBuilder);
            } else {
                view_tv_diary_content.setText(mDynamic.getContent());//内容
            }
        }
        // A praise flag of zero or less shows the normal thumb icon; any positive value shows the
        // clicked thumb.
        if (mDynamic.getIfPraise() <= 0) {
            view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));//点赞
        } else {
            view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));//点赞
        }
        view_iv_comment_nickName.setText(mDynamic.getNickName());//昵称
        // DateUtils.convert2String formats getCreateTime with the pattern yyyy-MM-dd.
        view_iv_comment_time.setText(DateUtils.convert2String(mDynamic.getCreateTime(), "yyyy-MM-dd"));//日期
        view_tv_comment_like_number.setText(Utils.getFormatedCount(mContext, mDynamic.getPraiseCount()));//点赞
    }
}
