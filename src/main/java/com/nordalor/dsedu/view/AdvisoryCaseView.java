/*
 * Shows a vertical list of consulting cases below a header. onFinishInflate sets up the list, its
 * adapter and two taps: a row opens that case with its id and title, and the main header opens the
 * full case list. The view passes itself to the adapter as the image loader, so each row's picture
 * goes through displayImage and gets cropped with rounded corners. setDatas fills the adapter once
 * inflation is done and hides the whole view when there is nothing to show.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.ConsultingCaseItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.module.advisory.ConsultingCaseActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.ConsultingCaseListActivity;
import com.nordalor.dsedu.utils.DateUtils;

import java.util.List;

public class AdvisoryCaseView extends LinearLayout implements ImageLoaderListener {
    private View mMainView;
    private RecyclerView mGridView;

    private MyAdapter mAdapter;

    public AdvisoryCaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Context context = getContext();
        mMainView = findViewById(R.id.viewMain);
        mGridView = (RecyclerView) findViewById(R.id.viewGrid);
        mGridView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so the list moves with the enclosing scroll container instead of
        // scrolling on its own.
        mGridView.setNestedScrollingEnabled(false);

        mAdapter = new MyAdapter(context, this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (null != mAdapter) {
                    // Only ConsultingCaseItem entries open a case; anything else at that position
                    // is ignored.
                    Object item = mAdapter.getItem(position);
                    if (item instanceof ConsultingCaseItem) {
                        ConsultingCaseItem itemBean = (ConsultingCaseItem) item;
                        ConsultingCaseActivity.show(context, itemBean.getId(), itemBean.getTitle());
                    }
                }
            }
        });
        mGridView.setAdapter(mAdapter);

        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultingCaseListActivity.show(getContext());
            }
        });
    }

    @Override
    public void displayImage(ImageView imageView, String url) {
        // The dp_6 dimension gives the corner radius in pixels. The transforms apply in order, so
        // the picture is center-cropped first and the corners are rounded on the cropped result.
        int radiusPixels = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(radiusPixels);
        RequestOptions options = new RequestOptions();
        options.transforms(new CenterCrop(), roundedCorners);
        Glide.with(getContext()).asBitmap().load(url).apply(options).into(imageView);
    }

    /**
     * A null bean or an empty item list hides the whole view. A later non-empty list fills the
     * adapter and shows the view again.
     */
    public void setDatas(Entities.ConsultingCaseBean list) {
        if (null != list) {
            List<ConsultingCaseItem> items = list.items;
            if (items != null && items.size() > 0) {
                setVisibility(VISIBLE);
                // The mAdapter check covers calls made before onFinishInflate; the visibility
                // still changes in that case.
                if (null != mAdapter) {
                    mAdapter.setDatas(list.items);
                }
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Binds each ConsultingCaseItem to a row with a picture, a title, a date-and-teacher line and
     * a description.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ConsultingCaseItem> {
        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Context context, ImageLoaderListener listener) {
            super(context, 0);
            mLoaderListener = listener;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.view_advisory_case_list_item, parent, false);
            return new BaseRecyclerViewHolder(v);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ConsultingCaseItem item, int position) {
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (null == item) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) viewHolder;
            ImageView head = holder.getView(R.id.view_iv_past_tips_head);

            AdvisoryTeacherItem consultTeacherImg = item.getConsultTeacherImg();
            // Without a loader listener the row's picture is left as it was.
            if (null != mLoaderListener) {
                String pic = item.getPic();
                mLoaderListener.displayImage(head, pic);
            }
            holder.setText(R.id.view_tv_past_tips_title, item.getTitle());

            // The time line is the date as yyyy-MM-dd, four spaces, then the teacher's name, or an
            // empty name when it is missing; with no teacher record the line is set to null.
            String times = null;
            if (null != consultTeacherImg) {
                String name = TextUtils.isEmpty(consultTeacherImg.getName()) ? "" : consultTeacherImg.getName();
                times = DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd") + "    " + name;
            }
            holder.setText(R.id.view_tv_past_tips_time, times);
            holder.setText(R.id.view_tv_past_tips_description, item.getSummer());

        }
    }
}
