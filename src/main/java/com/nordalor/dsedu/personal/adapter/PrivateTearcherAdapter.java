/*
 * Binds advisory teacher items into RecyclerView rows through the project's base adapter, which
 * supplies mInflater and mContext. Each bind loads the photo, sets the name and introduction, and
 * shows an availability badge whose text, colour and border follow the service status. It also
 * formats the price per month or per hour and turns the service tag string into up to six topic
 * labels. Because rows are recycled, the tag area still holds the label views from the previous
 * bind, so the method adds or removes children until their count matches the current item.
 */
package com.nordalor.dsedu.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.StringUtils;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class PrivateTearcherAdapter extends BaseRecyclerAdapter<AdvisoryTeacherItem> {

    public PrivateTearcherAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.consultation_teacher_list_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final AdvisoryTeacherItem item, int position) {
        // Rows that are not held in a BaseRecyclerViewHolder, and null items, are left untouched
        // rather than failing on the casts and getters below.
        if (!(holder instanceof BaseRecyclerViewHolder)) {
            return;
        }

        if (item == null) {
            return;
        }

        BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;

        ImageView headImage = (ImageView) viewHolder.getView(R.id.view_iv_teacher_head);
        RTextView countTextView = (RTextView) viewHolder.getView(R.id.view_tv_list_advisory_count);
        // 头像
        RequestOptions roundedCornersOptions = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder);

        // The placeholder drawable is shown in the head image until the photo is loaded as a
        // bitmap.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(item.getImagePhoto())
                .apply(roundedCornersOptions)
                .into(headImage);

        viewHolder.setText(R.id.view_tv_list_teacher_description, item.getIntroduce());
        viewHolder.setText(R.id.view_tv_list_teacher_name, item.getName());

        // Status 1 gives the available label and every other value gives the resting label; the
        // same condition picks matching text and border colours.
        countTextView.setText(item.getServiceStatus() == 1 ? "可服务" : "休息中");
        countTextView.setTextColor(Color.parseColor(item.getServiceStatus() == 1 ? "#7AA619" : "#008dcb"));
        countTextView.getHelper().setBorderColorNormal(Color.parseColor(item.getServiceStatus() == 1 ? "#7AA619" : "#008dcb"));

        String feeStr = mContext.getString(R.string.withdraw_yuan, StringUtils.format2(item.getHourCost()));
        // Price type 2 uses the per-month string and any other value uses the per-hour string;
        // both take hourCost formatted by StringUtils.format2.
        if (item.getPriceType() == 2) {
            feeStr = mContext.getString(R.string.withdraw_month_yuan, StringUtils.format2(item.getHourCost()));
        } else {
            feeStr = mContext.getString(R.string.withdraw_hour_yuan, StringUtils.format2(item.getHourCost()));
        }
        viewHolder.setText(R.id.view_tv_list_teacher_price, feeStr);

        FlexboxLayout mFblAdviceTags = (FlexboxLayout) viewHolder.getView(R.id.view_fbl_advice_tags);
        List<String> labelStrings = new ArrayList<>();
        String tag = item.getServiceTag();
        // The tag is matched by substring rather than split, so digit order and separators don't
        // matter: "3,1" and "31" both give the labels for 1 then 3, in the fixed order of these
        // checks. A repeated digit adds its label only once.
        if (tag != null && tag.trim().length() > 0) {
            if (tag.contains("1")) {
                labelStrings.add("亲子关系");
            }
            if (tag.contains("2")) {
                labelStrings.add("孩子网瘾");
            }
            if (tag.contains("3")) {
                labelStrings.add("孩子厌学");
            }
            if (tag.contains("4")) {
                labelStrings.add("抑郁症");
            }
            if (tag.contains("5")) {
                labelStrings.add("婚姻家庭");
            }
            if (tag.contains("6")) {
                labelStrings.add("其他");
            }
        }

        // With no labels the tag area is hidden but keeps its space in the row, and its old
        // children are left in place.
        if (labelStrings.size() <= 0) {
            mFblAdviceTags.setVisibility(View.INVISIBLE);
        } else {
            mFblAdviceTags.setVisibility(View.VISIBLE);

            // Existing children are reused first: the first minCount children get the new label
            // text, and only the difference is then removed or inflated.
            int viewChildCount = mFblAdviceTags.getChildCount();
            int labelChildCount = labelStrings.size() <= 6 ? labelStrings.size() : 6;
            int minCount = Math.min(viewChildCount, labelChildCount);
            for (int i = 0; i < minCount; i++) {
                View child = mFblAdviceTags.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setText(labelStrings.get(i));
                }
            }

            int height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_18);
            int rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5);
            // Example: 4 children and 2 labels removes the children at indices 3 and then 2,
            // working from the end so remaining indices don't shift; 1 child and 3 labels inflates
            // two new views for labels 1 and 2.
            if (viewChildCount > labelChildCount) {
                for (int i = viewChildCount - 1; i >= minCount; i--) {
                    mFblAdviceTags.removeViewAt(i);
                }
            } else if (viewChildCount < labelChildCount) {
                for (int i = minCount; i < labelChildCount; i++) {
                    // New tags are disabled and given a fixed height and right margin in pixels
                    // read from dimension resources; reused children keep whatever styling they
                    // already had.
                    TextView textView = (TextView) View.inflate(mContext, R.layout.view_advice_tag_item, null);
                    textView.setEnabled(false);
                    textView.setTextColor(mContext.getResources().getColor(R.color.item_text3));
                    textView.setText(labelStrings.get(i));
                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, height);
                    lp.rightMargin = rightMargin;
                    mFblAdviceTags.addView(textView, lp);
                }
            }
        }
    }
}
