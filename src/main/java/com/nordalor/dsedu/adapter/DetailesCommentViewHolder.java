package com.nordalor.dsedu.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.CommentDataItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.event.PlayAudioEvent;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.DiaryImagesView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailesCommentViewHolder extends BaseViewHolder {
    private TextView view_tv_diary_content;
    private TextView view_tv_expand_and_collapse;
    private TextView view_iv_comment_nickName;
    private TextView view_iv_comment_time;
    private CircleImageView view_iv_comment_head;
    private TextView view_tv_comment_title;
    private TextView view_tv_like_number;
    private View view_ll_comment_course;
    private LinearLayout view_ll_comment_reply_list;
    private ImageView view_iv_like_btn;
    private ImageView view_iv_featured;
    private View view_ll_follow;
    private ImageView view_iv_add_attention;
    private TextView view_tv_attention_state;
    private DiaryImagesView view_comment_diary_images;
    private int mPosition;
    private PracticeCommentItem mDynamic;
    private TiOnItemClickListener mTiOnItemClickListener;
    /**
     * Caller-owned map from comment id to one of the STATE_ constants. An id with no entry counts
     * as STATE_UNKNOW. Rows that share the same map share fold states.
     */
    private SparseArray<Integer> mTextStateList;
    private final int MAX_LINE_COUNT = 3;// 最大显示行数

    // 未知状态
    private final int STATE_UNKNOW = -1;
    // 没有超过最大显示行数
    private final int STATE_NOT_OVERFLOW = 1;
    // 超过最大显示行数且处于收起状态
    private final int STATE_COLLAPSED = 2;
    // 超过最大显示行数且处于展开状态
    private final int STATE_EXPANDED = 3;

    /**
     * datas must not be null, because update reads it on every bind.
     */
    public DetailesCommentViewHolder(View itemView, SparseArray<Integer> datas) {
        super(itemView);
        mTextStateList = datas;
        onFinishInflate(itemView);
    }

    public void setTiOnItemClickListener(TiOnItemClickListener tiOnItemClickListener) {
        this.mTiOnItemClickListener = tiOnItemClickListener;
    }

    private void onFinishInflate(View view) {
        view_tv_diary_content = (TextView) view.findViewById(R.id.view_tv_diary_content);
        view_tv_expand_and_collapse = (TextView) view.findViewById(R.id.view_tv_expand_and_collapse);
        view_iv_comment_nickName = (TextView) view.findViewById(R.id.view_iv_comment_nickName);
        view_iv_comment_time = (TextView) view.findViewById(R.id.view_iv_comment_time);
        view_iv_comment_head = (CircleImageView) view.findViewById(R.id.view_iv_comment_head);
        view_tv_comment_title = (TextView) view.findViewById(R.id.view_tv_comment_title);
        view_ll_comment_course = view.findViewById(R.id.view_ll_comment_course);
        view_ll_comment_reply_list = (LinearLayout) view.findViewById(R.id.view_ll_comment_reply_list);
        view_iv_like_btn = (ImageView) view.findViewById(R.id.view_iv_like_btn);
        view_iv_featured = (ImageView) view.findViewById(R.id.view_iv_featured);
        view_tv_like_number = (TextView) view.findViewById(R.id.view_tv_like_number);
        view_comment_diary_images = (DiaryImagesView) view.findViewById(R.id.view_comment_diary_images);
        view_ll_follow = view.findViewById(R.id.view_ll_follow);
        view_iv_add_attention = (ImageView) view.findViewById(R.id.view_iv_add_attention);
        view_tv_attention_state = (TextView) view.findViewById(R.id.view_tv_attention_state);

        view_tv_comment_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //课程类型才能打开
                if (!PhoneUtils.isNetAvailable()) {
                    Utils.showToast(R.string.common_no_network2);
                    return;
                }

                if (mDynamic == null) return;
                // Only practice type 1 reacts. It builds an AudioItem from the comment's cid, sets
                // mAudioType to 1 and bookId from bid, then posts it. Other types ignore the tap.
                if (mDynamic.getPracticeType() == 1) {//课程
                    AudioItem audioItem = new AudioItem(mDynamic.getCid());
                    audioItem.mAudioType = 1;
                    audioItem.bookId = mDynamic.getBid();
                    RxFlowableBus.getInstance().post(new PlayAudioEvent(audioItem));

                }
            }
        });
        view_iv_like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler and the four below share one listener. Each passes its own view as
                // the first argument, and clicks are dropped while no listener is set.
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_iv_like_btn, mPosition, mDynamic);
                }
            }
        });
        view_ll_comment_reply_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_ll_comment_reply_list, mPosition, mDynamic);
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
        view_tv_diary_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_tv_diary_content, mPosition, mDynamic);
                }
            }
        });

        view_ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiOnItemClickListener != null) {
                    mTiOnItemClickListener.onItemClick(view_ll_follow, mPosition, mDynamic);
                }
            }
        });
    }

    @Override
    public void update(Object object, int position, int i1, boolean b) {
        super.update(object, position, i1, b);
        if (!(object instanceof PracticeCommentItem)) {
            return;
        }
        mDynamic = (PracticeCommentItem) object;
        mPosition = position;
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_avatar_empty_place);
        Glide.with(mContext).load(mDynamic.getHeadIcon()).apply(options).into(view_iv_comment_head);

        // The lookup is keyed by comment id, not by position, so a comment keeps its fold state
        // when it moves to another row.
        int state = mTextStateList.get(mDynamic.getId(), STATE_UNKNOW);
        Logger.d("position:" + position + ",state:" + state);
        // For an unseen id, the listener is added first, then the text is set with no line limit.
        // At pre-draw, getLineCount therefore reports the full wrapped length. The listener
        // removes itself at once, so it measures only one frame.
        if (state == STATE_UNKNOW) {
            view_tv_diary_content.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            view_tv_diary_content.getViewTreeObserver().removeOnPreDrawListener(this);
                            Logger.d("position:" + position + "getLineCount:" + view_tv_diary_content.getLineCount() + ",state:" + mTextStateList.get(mDynamic.getId(), -1));
                            // State is checked again at draw time, so a state already recorded for
                            // this id is not overwritten. For example, 5 lines is more than 3, so
                            // the text is clamped to 3, "expand" is shown and COLLAPSED is stored.
                            // With 2 lines, the button is hidden and NOT_OVERFLOW is stored.
                            if (mTextStateList.get(mDynamic.getId(), -1) == STATE_UNKNOW) {
                                if (view_tv_diary_content.getLineCount() > MAX_LINE_COUNT) {
                                    view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                                    view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                                    mTextStateList.put(mDynamic.getId(), STATE_COLLAPSED);
                                } else {
                                    view_tv_expand_and_collapse.setVisibility(View.GONE);
                                    mTextStateList.put(mDynamic.getId(), STATE_NOT_OVERFLOW);
                                }
                            }
                            // Returning true lets this frame draw.
                            return true;
                        }
                    });
            // Clearing the limit before setting text drops a 3-line cap left by a recycled
            // binding, which would otherwise hide the true line count.
            view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
            view_tv_diary_content.setText(mDynamic.getContent());
        } else {
            // Known states are restored straight from the map without measuring. The text is set
            // after the limit and button.
            switch (state) {
                case STATE_NOT_OVERFLOW:
                    view_tv_expand_and_collapse.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                    view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                    break;

                case STATE_EXPANDED:
                    view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                    view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                    break;
            }
            view_tv_diary_content.setText(mDynamic.getContent());
        }


        // The toggle reads the stored state when tapped. It switches only between COLLAPSED and
        // EXPANDED, updating the limit, the button text and the map together. For NOT_OVERFLOW or
        // unknown it does nothing. Each bind replaces this listener.
        view_tv_expand_and_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = mTextStateList.get(mDynamic.getId(), STATE_UNKNOW);
                if (state == STATE_COLLAPSED) {
                    view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                    mTextStateList.put(mDynamic.getId(), STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) {
                    view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                    mTextStateList.put(mDynamic.getId(), STATE_COLLAPSED);
                }
            }
        });


        // The reply list is always hidden here, so its click handler only fires if other code
        // shows it.
        view_ll_comment_reply_list.setVisibility(View.GONE);

        // Zero or a negative ifPraise shows the normal thumb; any positive value shows the clicked
        // thumb.
        if (mDynamic.getIfPraise() <= 0) {
            view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
        } else {
            view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));
        }

        view_iv_featured.setVisibility(View.VISIBLE);
        // Type 1 shows the choice badge and type 2 the thumb badge. Any other type makes the badge
        // INVISIBLE, which keeps its space in the layout.
        switch (mDynamic.getType()) {
            case 1:
                view_iv_featured.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_pic_choice));
                break;
            case 2:
                view_iv_featured.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_pic_thumb));
                break;
            default:
                view_iv_featured.setVisibility(View.INVISIBLE);
        }

        // Follow controls appear only on other users' comments. On the user's own comment the
        // control is hidden and marked activated.
        if (mDynamic.getFrontUserId() != AccountUtils.getUserId()) {
            view_ll_follow.setVisibility(View.VISIBLE);
            //0 未关注 ,>0 以关注 前提是动态是别人的
            if (mDynamic.getIfFocus() <= 0) {
                view_tv_attention_state.setText(mContext.getString(R.string.common_not_following_title));
                view_iv_add_attention.setVisibility(View.VISIBLE);
                view_ll_follow.setActivated(false);

            } else {
                view_ll_follow.setActivated(true);
                view_tv_attention_state.setText(mContext.getString(R.string.common_followed_title));
                view_iv_add_attention.setVisibility(View.GONE);
                // A followed author's control stays visible only while isFocusFlag is true;
                // otherwise it is hidden entirely.
                if (!mDynamic.isFocusFlag()) {
                    view_ll_follow.setVisibility(View.GONE);
                }
            }
        } else {
            view_ll_follow.setActivated(true);
            view_ll_follow.setVisibility(View.GONE);
        }

        String bookTitle = mDynamic.getBookTitle();
        String catalogTitle = mDynamic.getCatalogTitle();
        // String.format prints "null" for a null %s argument, so empty or null titles are replaced
        // with "" first.
        if (TextUtils.isEmpty(bookTitle)) bookTitle = "";
        if (TextUtils.isEmpty(catalogTitle)) catalogTitle = "";


        view_ll_comment_course.setVisibility(View.VISIBLE);
        // Type 1 uses the course message with book and catalog titles. Types 2 and 3 use their
        // camp messages with a period number. Every other type hides the course row.
        if (mDynamic.getPracticeType() == 1) {//课程
            view_tv_comment_title.setText(String.format(mContext.getResources().getString(R.string.common_course_connection_message), bookTitle, catalogTitle));
        } else if (mDynamic.getPracticeType() == 2) {//4期
            CommentDataItem data = mDynamic.getData();
            // The period defaults to 1 when data is null or periods is zero or negative; for
            // example, periods 0 shows "1".
            int period = data != null ? data.getPeriods() : 1;
            if (period <= 0) period = 1;
            view_tv_comment_title.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_four), String.valueOf(period), bookTitle, catalogTitle));
        } else if (mDynamic.getPracticeType() == 3) {//免费期
            CommentDataItem data = mDynamic.getData();
            int period = data != null ? data.getPeriods() : 1;
            if (period <= 0) period = 1;
            view_tv_comment_title.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_free), String.valueOf(period), bookTitle, catalogTitle));

        } else {
            view_ll_comment_course.setVisibility(View.GONE);
        }

        view_iv_comment_nickName.setText(mDynamic.getNickName());
        // createTime is formatted with the pattern yyyy-MM-dd, so only the date part shows.
        view_iv_comment_time.setText(DateUtils.convert2String(mDynamic.getCreateTime(), "yyyy-MM-dd"));
        view_tv_like_number.setText(Utils.getFormatedCount(mContext, mDynamic.getPraiseCount()));
        // The image view receives the image list and the whole item, with 0 as its first argument.
        view_comment_diary_images.setDatas(0, mDynamic.getImgList(), mDynamic);

    }

}
