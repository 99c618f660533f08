/*
 * Binds one of the signed-in user's comments into a list row and opens the commented book or audio
 * item when the row is tapped. The constructor wires the click handler and then looks up the child
 * views once. update stores the CommentItem that the click handler reads later, so a tap before
 * any successful update does nothing. The avatar and nickname come from the account returned by
 * AccountUtils, not from the comment; cover, time, title, summary and content come from the
 * comment.
 */
package com.nordalor.dsedu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CommentItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class MyCommentViewHolder extends BaseViewHolder {
    private ImageView mCoverView;
    private CommentItem mCommentItem;
    private CircleImageView mHeadView;
    private TextView mNickNameView;
    private TextView mTimeView;
    private TextView mTitleView;
    private TextView mDescriptionView;
    private TextView mSummaryView;

    public MyCommentViewHolder(View view) {
        super(view);
        // The listener is set once per holder and reads mCommentItem at tap time, so it acts on
        // the item most recently bound by update, even after the holder is recycled. Type 1 builds
        // a BookItem that carries only the project id, type 2 wraps the id in an AudioItem, and
        // any other type is ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentItem == null) {
                    return;
                }
                int type = mCommentItem.getType();
                int projectId = mCommentItem.getProjectId();
                // 1 书籍 2 音频
                if (type == 1) {
                    BookItem bookItem = new BookItem();
                    bookItem.id = projectId;
                    AudioDetailsActivity.bookShow(mContext, bookItem);
                } else if (type == 2) {
                    AudioItem audioItem = new AudioItem(projectId);
                    AudioDetailsActivity.audioShow(mContext, audioItem);
                }
            }
        });
        onFinishInflate(view);
    }

    private void onFinishInflate(View view) {
        mNickNameView = view.findViewById(R.id.viewNickName);
        mTimeView = view.findViewById(R.id.viewTime);
        mCoverView = view.findViewById(R.id.viewCover);
        mHeadView = view.findViewById(R.id.viewHead);
        mTitleView = view.findViewById(R.id.viewTitle);
        mDescriptionView = view.findViewById(R.id.viewDescription);
        mSummaryView = view.findViewById(R.id.viewSummary);
    }

    @Override
    public void update(Object data, int position, int type, boolean isRead) {
        super.update(data, position, type, isRead);
        // Data that is not a CommentItem leaves the previous item, and everything already
        // displayed, in place.
        if (!(data instanceof CommentItem)) {
            return;
        }
        mCommentItem = (CommentItem) data;

        // When no user is returned, the head and nickname views keep whatever an earlier binding
        // put there.
        UserItem userItem = AccountUtils.getUser();//个人信息
        if (userItem != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_avatar_empty_place);
            String headIcon = userItem.getHeadIcon();
            Glide.with(mContext).load(headIcon).apply(options).into(mHeadView);
            mNickNameView.setText(userItem.getNickName());
        }

        RequestOptions options = new RequestOptions();
        //封面添加占位图
        options.placeholder(R.drawable.ic_placeholder);
        Glide.with(mContext).load(mCommentItem.getCoverPic()).apply(options).into(mCoverView);
        // The Date constructor treats getCreateTime as milliseconds since the epoch.
        Date date = new Date(mCommentItem.getCreateTime());
        mTimeView.setText(DateUtils.getDateStr4(date));
        mTitleView.setText(mCommentItem.getTitle());
        mSummaryView.setText(mCommentItem.getSummary());
        mDescriptionView.setText(mCommentItem.getContent());
    }
}
