/*
 * Binds a NewsItem to a list row. The row shows a center-cropped cover with rounded corners, a
 * title prefixed by a bold coloured remark, the summary, a formatted view count and the creation
 * date. Row taps go to the optional TiOnItemClickListener with the bound position and item, and
 * they are ignored until the first bind or while no listener is set.
 */
package com.nordalor.dsedu.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.NewsItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;

public class ExpressMoreViewHolder extends BaseViewHolder {

	private ImageView mHeadView;
	private TextView mTitleView;
	private TextView mNickNameView;
	private TextView mDescriptionView;
	private TextView mCountView;
	private NewsItem mBuyBookItem;
	private ImageLoaderListener mLoaderListener;
	private RelativeLayout view_rl_content;
	private Activity mActivity;
	private TiOnItemClickListener<Object> mOnItemClickListener;
	private int mPosition;

	public void setOnItemClickListener(TiOnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public ExpressMoreViewHolder(View view, ImageLoaderListener loaderListener) {
		super(view);
		mLoaderListener = loaderListener;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mBuyBookItem is null before the first NewsItem bind, so taps then are dropped.
				if (null == mBuyBookItem){
					return;
				}
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, mPosition, mBuyBookItem);
				}

			}
		});
		onFinishInflate(view);
	}


	private void onFinishInflate(View view) {
		mHeadView = view.findViewById(R.id.view_iv_head);
		mDescriptionView = view.findViewById(R.id.view_tv_summary);
		mTitleView = view.findViewById(R.id.view_tv_title);
		// mNickNameView is bound to the time view and receives the creation date in update.
		mNickNameView = view.findViewById(R.id.view_tv_time);
		mCountView = view.findViewById(R.id.view_tv_count);


	}

	@Override
	public void update(Object o, int position, int type, boolean hasExtra) {
		// The base update runs before the type check, so a non-NewsItem object leaves the previous
		// item bound.
		super.update(o, position, type, hasExtra);
		if (o instanceof NewsItem == false) {
			return;
		}
		this.mPosition = position;
		mBuyBookItem = (NewsItem)o;

		// The 5dp radius is converted to pixels. CenterCrop comes before RoundedCorners, so the
		// corners are rounded on the already cropped image.
		int headRadius = ConvertUtils.dp2px(mContext, 5);
		RoundedCorners roundedCorners = new RoundedCorners(headRadius);
		RequestOptions options = new RequestOptions();
		options.transforms(new CenterCrop(), roundedCorners);
		Glide.with(mContext).load(mBuyBookItem.getCoverImage()).apply(options).into(mHeadView);

		SpannableStringBuilder spannableString = new SpannableStringBuilder();
		// The colour and bold spans cover the whole remark, so only the remark is styled and the
		// title stays plain.
		if (!TextUtils.isEmpty(mBuyBookItem.getRemark())){
			SpannableString ss1 = new SpannableString(mBuyBookItem.getRemark());
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.item_text23));
			StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
			ss1.setSpan(foregroundColorSpan, 0, ss1.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss1.setSpan(spanBold, 0, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableString.append(ss1);
		}
		// The space is always appended, so a title with no remark starts with a leading space.
		spannableString.append(" ");
		spannableString.append(mBuyBookItem.getTitle());
		mTitleView.setText(spannableString);

		mDescriptionView.setText(mBuyBookItem.getSummary());
		mCountView.setText(Utils.getFormatedCount(mContext,mBuyBookItem.getShowViewCount()));
		// Only the date part, as year-month-day, is shown.
		mNickNameView.setText(DateUtils.convert2String(mBuyBookItem.getCreateTime(),"yyyy-MM-dd"));

	}

	public void setActivity(Activity activity) {
		mActivity = activity;

	}
}
