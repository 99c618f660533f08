/*
 * Binds a PracticeCommentItem to a diary list row. The row shows the content text with a four-line
 * fold toggle, a year or date header, like and comment counts, an owner-only more button, a course
 * or camp title line and an image strip. Every tap target forwards the tapped view, the bound
 * position and the bound item to a single TiOnItemClickListener. Fold state is stored per item id
 * in a SparseArray supplied by the caller, so it survives row recycling and is shared by all
 * holders given the same array. update reads that state, and for an item not yet seen it measures
 * the line count in a one-off pre-draw pass before storing COLLAPSED or NOT_OVERFLOW.
 */
package com.nordalor.dsedu.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.CommentDataItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.DiaryImagesView;

public class DiaryViewHolder extends BaseViewHolder {

	private TextView view_tv_diary_title;
	private ImageView view_iv_diary_comment_btn;
	private ImageView view_iv_like_btn;
	private View view_iv_diary_share;

	private ImageView view_iv_diary_more;
	private ImageView view_iv_diary_integral;
	private TextView view_tv_diary_comment_number;
	private TextView view_tv_diary_head_time;
	private TextView view_tv_diary_vice_time;
	private ImageView view_iv_diary_label;
	private DiaryImagesView view_comment_diary_images;//图片

	/**
	 * All taps share this one callback, so the handler tells the controls apart by the view
	 * argument; position and item are the same for every control in the row.
	 */
	private TiOnItemClickListener<Object> mOnItemClickListener;
	private View mView;
	/**
	 * Holds the PracticeCommentItem from the last update; it stays null until the first bind, so
	 * taps before that pass null as the item.
	 */
	private PracticeCommentItem mBookItem;
	private int mPosition;

	private TextView view_tv_diary_content;
	private LinearLayout mView_ll_diary_group;  //日记内容群组
	private TextView view_tv_expand_and_collapse; //点击展开收缩

	/**
	 * A folded row shows 4 lines, and only text measured at more than 4 lines gets the
	 * expand/collapse toggle.
	 */
	private final int MAX_LINE_COUNT = 4;//最大显示行数

	/**
	 * -1 is the default that the SparseArray lookups return for ids with no entry, so it must
	 * differ from the three stored states.
	 */
	private final int STATE_UNKNOW = -1;//未知状态
	private final int STATE_NOT_OVERFLOW = 1;//文本行数没有超出限制，不需要展示折叠和展开
	private final int STATE_COLLAPSED = 2;//折叠状态
	private final int STATE_EXPANDED = 3;//展开状态
	private View view_ll_comment_course;//对应课程
	private TextView view_tv_like_number;

	/**
	 * Keyed by item id rather than position, so a saved fold state follows its item when rows are
	 * recycled or reordered; the caller owns the array.
	 */
	private SparseArray<Integer> mTextStateList;



	public DiaryViewHolder(View v, SparseArray<Integer> textStateList) {
		super(v);

		// The whole-row click passes the root view itself, and it reads mPosition and mBookItem
		// when the click happens, not when the listener is set.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, mPosition, mBookItem);
				}
			}
		});

		mTextStateList = textStateList;

		onFinishInflate(v);
	}

	public void setOnItemClickListener(TiOnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Looks up every child view once and attaches listeners to six controls; each listener reads
	 * the fields written by the latest update.
	 */
	private void onFinishInflate(View view) {

		mView = view;
		view_tv_diary_content = (TextView) view.findViewById(R.id.view_tv_diary_content);
		mView_ll_diary_group = (LinearLayout) view.findViewById(R.id.view_ll_diary_group);
		view_tv_expand_and_collapse = (TextView) view.findViewById(R.id.view_tv_expand_and_collapse);
		view_tv_diary_head_time = (TextView) view.findViewById(R.id.view_tv_diary_head_time);
		view_tv_diary_vice_time = (TextView) view.findViewById(R.id.view_tv_diary_vice_time);
		view_iv_diary_label = (ImageView) view.findViewById(R.id.view_iv_diary_label);
		view_tv_diary_title = (TextView) view.findViewById(R.id.view_tv_diary_title);
		view_iv_diary_comment_btn = (ImageView) view.findViewById(R.id.view_iv_diary_comment_btn);
		view_iv_diary_more = (ImageView) view.findViewById(R.id.view_iv_diary_more);
		view_iv_like_btn = (ImageView) view.findViewById(R.id.view_iv_like_btn);
		view_tv_like_number = (TextView) view.findViewById(R.id.view_tv_like_number);
		view_iv_diary_share = view.findViewById(R.id.view_iv_diary_share);
		view_iv_diary_integral = (ImageView) view.findViewById(R.id.view_iv_diary_integral);
		view_tv_diary_comment_number = (TextView) view.findViewById(R.id.view_tv_diary_comment_number);
		view_comment_diary_images = (DiaryImagesView) view.findViewById(R.id.view_comment_diary_images);
		view_ll_comment_course = view.findViewById(R.id.view_ll_comment_course);
		view_iv_diary_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view_iv_diary_more, mPosition, mBookItem);
				}
			}
		});
		view_tv_diary_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view_tv_diary_title, mPosition, mBookItem);
				}
			}
		});
		view_iv_diary_comment_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view_iv_diary_comment_btn, mPosition, mBookItem);
				}
			}
		});
		view_iv_like_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view_iv_like_btn, mPosition, mBookItem);
				}
			}
		});
		view_iv_diary_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view_iv_diary_share, mPosition, mBookItem);
				}
			}
		});
		view_tv_diary_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view_tv_diary_content, mPosition, mBookItem);
				}
			}
		});
	}


	@Override
	public void update(Object o, int position, int type, boolean hasExtra) {
		if (o instanceof PracticeCommentItem == false) {
			return;
		}

		mPosition = position;
		mBookItem = (PracticeCommentItem) o;
		// Looks up the fold state by item id; an id with no entry yields STATE_UNKNOW and takes
		// the measuring path.
		int state = mTextStateList.get(mBookItem.getId(), STATE_UNKNOW);
		switch (state) {
			case STATE_UNKNOW://未知状态
				// Runs after layout with unlimited lines, so getLineCount is the full count; for
				// example, 6 lines exceeds 4, so the text is clipped to 4, "expand" is shown and
				// COLLAPSED is stored, while 3 lines hides the toggle and stores NOT_OVERFLOW.
				view_tv_diary_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						ViewTreeObserver obs = view_tv_diary_content.getViewTreeObserver();
						// Removing the listener first makes the measurement run once per bind
						// instead of on every frame.
						obs.removeOnPreDrawListener(this);
						// Re-reads the state so that one already stored for this id between
						// registration and the draw is not overwritten.
						int curState = mTextStateList.get(mBookItem.getId(), STATE_UNKNOW);
						if (curState == STATE_UNKNOW) {
							if (view_tv_diary_content.getLineCount() > MAX_LINE_COUNT) {
								view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
								view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
								view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand)); //展开
								mTextStateList.put(mBookItem.getId(), STATE_COLLAPSED);
							} else {
								view_tv_expand_and_collapse.setVisibility(View.GONE);
								mTextStateList.put(mBookItem.getId(), STATE_NOT_OVERFLOW);
							}
						}
						// Returning true lets the pending frame draw with the new line limit.
						return true;
					}
				});
				// 不限制行数，以便 getLineCount 得到总行数
				String msg = mBookItem.getContent();
				// The limit must be lifted before setText, because a recycled row may still be
				// capped at 4 lines from a collapsed item, which would make the measured count
				// wrong.
				view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
				view_tv_diary_content.setText(msg);
				break;
			case STATE_NOT_OVERFLOW:
				view_tv_expand_and_collapse.setVisibility(View.GONE);
				view_tv_diary_content.setText(mBookItem.getContent());
				break;
			case STATE_COLLAPSED:
				view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
				view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
				view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand)); //展开
				view_tv_diary_content.setText(mBookItem.getContent());
				break;
			case STATE_EXPANDED:
				view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
				view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
				view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse)); //收缩
				view_tv_diary_content.setText(mBookItem.getContent());
				break;
			// Only the three states and -1 are ever stored, so this branch only sets the text.
			default:
				view_tv_diary_content.setText(mBookItem.getContent());
				break;
		}

		// Re-set on each bind so the closure reads the current item's id. It only flips between
		// COLLAPSED and EXPANDED; taps in any other state change nothing.
		view_tv_expand_and_collapse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int curState = mTextStateList.get(mBookItem.getId(), STATE_UNKNOW);
				if (curState == STATE_COLLAPSED) {

					view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
					view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse)); //收缩
					mTextStateList.put(mBookItem.getId(), STATE_EXPANDED);

				} else if (curState == STATE_EXPANDED) {

					view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
					view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand)); //展开
					mTextStateList.put(mBookItem.getId(), STATE_COLLAPSED);

				}
			}
		});

		// Despite their names, these hold the pixel sizes of the 14dp and 10dp dimensions and are
		// used as margins below.
		int colorRes = mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
		int colorRes1 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
		view_tv_diary_head_time.setVisibility(View.GONE);
		view_iv_diary_label.setVisibility(View.GONE);
		// An item from an earlier year shows its year header and gives the secondary time a 14dp
		// top margin. An item from this year hides the header and shows the label unless
		// isNowadays is true.
		if (mBookItem.isThisYear() != true) {
			view_tv_diary_head_time.setVisibility(View.VISIBLE);
			view_iv_diary_label.setVisibility(View.GONE);
			view_tv_diary_head_time.setText(DateUtils.convert2String(mBookItem.getCreateTime(), "yyyy"));
			// New LayoutParams are built on each bind, so margins set for a previous item never
			// carry over to a recycled row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(colorRes1, colorRes, 0, 0);
			view_tv_diary_vice_time.setLayoutParams(params);
		} else {
			view_tv_diary_head_time.setVisibility(View.GONE);
			if (mBookItem.isNowadays() != true) {
				view_iv_diary_label.setVisibility(View.VISIBLE);
			} else {
				view_iv_diary_label.setVisibility(View.GONE);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(colorRes1, 0, 0, 0);
			view_tv_diary_vice_time.setLayoutParams(params);
		}


		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// The more button appears only when the item's front user id equals the signed-in user id
		// and cid is non-zero.
		if(mBookItem.getFrontUserId() == AccountUtils.getUserId() && mBookItem.getCid() != 0){
			view_iv_diary_more.setVisibility(View.VISIBLE);
			params.setMargins(0, 0, 0, 0);
		} else {
			view_iv_diary_more.setVisibility(View.GONE);
			params.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
		}
		// An ifPraise of zero or less shows the normal thumb; any positive value shows the clicked
		// thumb.
		if (mBookItem.getIfPraise() <= 0){
			view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
		} else {
			view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));
		}
		// The integral icon is visible only while the application's share state is 0.
		if(MainApplication.getInstance().getShareState() == 0){
			view_iv_diary_integral.setVisibility(View.VISIBLE);
		} else {
			view_iv_diary_integral.setVisibility(View.GONE);
		}
		// Month, day and time always appear here; the year appears only through the head time for
		// items outside this year.
		view_tv_diary_vice_time.setText(DateUtils.convert2String(mBookItem.getCreateTime(), "MM-dd HH:mm"));
		view_tv_like_number.setText(Utils.getFormatedCount(mContext,mBookItem.getPraiseCount()));
		view_tv_diary_comment_number.setText(Utils.getFormatedCount(mContext,mBookItem.getCommentCount()));
		String bookName = mBookItem.getBookTitle();
		String courseName = mBookItem.getCatalogTitle();
		// Null or empty titles become "", so the formatted course line never shows the text
		// "null".
		if (TextUtils.isEmpty(bookName)) {
			bookName = "";
		}
		if (TextUtils.isEmpty(courseName)) {
			courseName = "";
		}
		view_ll_comment_course.setVisibility(View.VISIBLE);
		// The course line appears only for a non-zero cid with practice type 1, 2 or 3; type 1
		// formats book and course, while types 2 and 3 also insert a period number.
		if (mBookItem.getCid() != 0) {

			if (mBookItem.getPracticeType() == 1) {
				view_tv_diary_title.setText(String.format(mContext.getResources().getString(R.string.common_course_connection_message_three),
						bookName, courseName));
			} else if (mBookItem.getPracticeType() == 2) {
				CommentDataItem commentDataItem = mBookItem.getData();
				// The period falls back to 1 when data is absent or periods is zero or negative;
				// for example, periods 0 is shown as "1".
				int priod = 1;
				if (commentDataItem != null){
					priod = commentDataItem.getPeriods();
				}
				if(priod <=0){
					priod = 1;
				}
				view_tv_diary_title.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_four),
						String.valueOf(priod) , bookName, courseName));
			} else if (mBookItem.getPracticeType() == 3) {
				CommentDataItem commentDataItem = mBookItem.getData();
				int priod = 1;
				if (commentDataItem != null){
					priod = commentDataItem.getPeriods();
				}
				if(priod <=0){
					priod = 1;
				}
				view_tv_diary_title.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_free),
						String.valueOf(priod) , bookName, courseName));
			}else {
				view_ll_comment_course.setVisibility(View.GONE);
			}
		} else {
			view_ll_comment_course.setVisibility(View.GONE);
		}
		// The image strip is rebound on every update, so images from a recycled item are replaced.
		view_comment_diary_images.setDatas(0, mBookItem.getImgList(),mBookItem);
	}
}
