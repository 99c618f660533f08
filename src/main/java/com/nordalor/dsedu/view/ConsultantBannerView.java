/*
 * Shows a swipeable image banner with a page counter and a row of service tag labels for a
 * consultant. update builds one ImageView per AdvisoryBannerItem, loads each image with Glide and
 * hands the list to the private PagerAdapter; a weakly referenced Handler can advance the page on
 * a fixed interval. setAdvisoryItem turns a teacher's service tag string into labels and reuses,
 * removes or inflates TextView children of the FlexboxLayout to match. onFinishInflate creates the
 * handler and adapter and looks up the child views, so it must run before update or
 * setAdvisoryItem.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryBannerItem;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.Entities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConsultantBannerView extends RelativeLayout implements View.OnClickListener {

    /**
     * Each page object is the ImageView itself, which isViewFromObject compares by identity.
     */
    private static class MyAdapter extends PagerAdapter {

        private List<ImageView> mViewList = new ArrayList<>();
        private Context mContext;

        private MyAdapter(Context context) {
            this.mContext = context;
        }

        public void setViews(List<ImageView> views) {
            // Replaces the pages rather than appending, and null or empty input leaves zero pages.
            mViewList.clear();
            if (views != null && views.size() > 0) {
                mViewList.addAll(views);
            }
            notifyDataSetChanged();
        }

        private void updateView() {
            for (ImageView imageView : mViewList) {
                Object tag = imageView.getTag(R.id.indexTag);
                if (tag instanceof AdvisoryBannerItem) {
                    AdvisoryBannerItem item = (AdvisoryBannerItem) tag;
                    Glide.with(mContext).load(item.getImg()).into(imageView);
                    imageView.setTag(R.id.indexTag, item);
                }
            }
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Views replaced by setViews get POSITION_NONE, so notifyDataSetChanged makes the
            // pager destroy them and instantiate the new ones.
            int index = mViewList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = mViewList.get(position % mViewList.size());
            // A View can have only one parent, so the image is detached from any earlier container
            // before addView.
            ViewGroup parentView = (ViewGroup) imageView.getParent();
            if (parentView != null) {
                parentView.removeView(imageView);
            }
            Object tag = imageView.getTag(R.id.indexTag);
            if (tag instanceof AdvisoryBannerItem) {
                AdvisoryBannerItem item = (AdvisoryBannerItem) tag;
                // The image is requested again each time the page is instantiated, using the item
                // kept under indexTag.
                Glide.with(mContext).load(item.getImg()).into(imageView);
                imageView.setTag(R.id.indexTag, item);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private ViewPager mViewPager;
    private TextView mView_Indicator;
    private MyAdapter mAdapter;
    private FlexboxLayout mView_fbl_banner_tags;
    private List<AdvisoryBannerItem> mLinks;
    private Handler mHandler;
    private static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Auto-advance delay in milliseconds.
     */
    private static final long INTERVAL = 4 * 1000;
    /**
     * One-based page number shown in the indicator.
     */
    private int mCurrentIndex = 1;
    private int mTotalSize;
    private String mFrom;

    public ConsultantBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsultantBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConsultantBannerView(Context context) {
        super(context);
    }

    private boolean areListsEquals(List<Object> list1, List<Object> list2) {
        int s1 = list1 != null ? list1.size() : 0;
        int s2 = list2 != null ? list2.size() : 0;
        return s1 == s2;
    }

    public void update(List<AdvisoryBannerItem> links) {
        if (links == null) {
            return;
        }
        // Pending auto-advance messages are dropped before the pages are rebuilt; mLinks is
        // replaced only when the handler exists, and onFinishInflate creates it.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_IMAGE);
            this.mLinks = links;
        }
        List<ImageView> views = new ArrayList<>();
        int size = mLinks != null ? mLinks.size() : 0;
        // An empty list returns here and leaves the previous pages and indicator as they were.
        if (size <= 0) {
            return;
        }

        mTotalSize = size;
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext(), null);
            imageView.setOnClickListener(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
            AdvisoryBannerItem item = mLinks.get(i);
            Glide.with(getContext()).load(item.getImg()).into(imageView);
            // The tagged item is what the adapter reads back to reload the image and what onClick
            // inspects.
            imageView.setTag(R.id.indexTag, item);
        }

        mAdapter.setViews(views);
        mViewPager.setCurrentItem(0, false);
        mCurrentIndex = 1;

        // For example, "1/5".
        mView_Indicator.setText(String.format(
                "%1$s/%2$s", mCurrentIndex, size));

        if (size > 1) {
            // Every page is kept alive, so none are destroyed while swiping; a single page hides
            // the indicator because there is nothing to count.
            mViewPager.setOffscreenPageLimit(size);
            mView_Indicator.setVisibility(View.VISIBLE);
        } else if (size == 1) {
            mView_Indicator.setVisibility(View.GONE);
        } else {
            mView_Indicator.setVisibility(View.GONE);
        }
    }

    public void setAdvisoryItem(AdvisoryTeacherItem advisoryTeacherItem) {
        if (advisoryTeacherItem == null) {
            return;
        }

        int childCount = mView_fbl_banner_tags.getChildCount();
        List<String> tagList = new ArrayList<>();
        String splitTag = advisoryTeacherItem.getServiceTag();
        if (splitTag != null && splitTag.trim().length() > 0) {
            // Each digit 1 to 6 found anywhere in the string adds one label, in digit order rather
            // than string order: "31" yields the label for 1, then the one for 3, and a repeated
            // digit still adds its label once.
            if (splitTag.contains("1")) {
                tagList.add("亲子关系");
            }

            if (splitTag.contains("2")) {
                tagList.add("孩子网瘾");
            }

            if (splitTag.contains("3")) {
                tagList.add("孩子厌学");
            }

            if (splitTag.contains("4")) {
                tagList.add("抑郁症");
            }

            if (splitTag.contains("5")) {
                tagList.add("婚姻家庭");
            }

            if (splitTag.contains("6")) {
                tagList.add("其他");
            }
        }

        if (tagList.size() <= 0) {
            mView_fbl_banner_tags.setVisibility(View.GONE);
            return;
        } else {
            mView_fbl_banner_tags.setVisibility(View.VISIBLE);
        }

        int maxTagCount = tagList.size() > 6 ? 6 : tagList.size();
        // Existing children up to this count are reused by replacing their text: 4 children and 2
        // labels reuse 2 and remove indices 3 and 2, while 1 child and 3 labels reuse 1 and
        // inflate 2.
        int realIndex = Math.min(childCount, maxTagCount);
        for (int i = 0; i < realIndex; i++) {
            View childView = mView_fbl_banner_tags.getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView) childView).setText(tagList.get(i));
            }
        }

        // dp_21 is used as the height in each new tag's layout params, and dp_10 as its right
        // margin.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_21);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_10);

        if (childCount > maxTagCount) {
            // Removing from the end keeps the lower indices stable while children are taken out.
            for (int i = childCount - 1; i >= realIndex; i--) {
                mView_fbl_banner_tags.removeViewAt(i);
            }
        } else if (childCount < maxTagCount) {
            for (int i = realIndex; i < maxTagCount; i++) {
                View inflate = View.inflate(getContext(), R.layout.view_consultant_tag_item, null);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, padding);
                params.rightMargin = margin;

                // The root of view_consultant_tag_item must be a TextView for this cast to hold.
                TextView textView = (TextView) inflate;
                textView.setText(tagList.get(i));
                mView_fbl_banner_tags.addView(textView, params);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mHandler = new MyHandler(this);
        mAdapter = new MyAdapter(getContext());

        mView_fbl_banner_tags = findViewById(R.id.view_fbl_banner_tags);
        mView_Indicator = findViewById(R.id.view_Indicator);
        mViewPager = findViewById(R.id.view_banner_Pager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are zero-based, so position 2 of 5 shows "3/5".
                mCurrentIndex = position + 1;
                if (mView_Indicator != null) {
                    mView_Indicator.setText(String.format(
                            "%1$s/%2$s", mCurrentIndex, mTotalSize));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private static class MyHandler extends Handler {

        /**
         * The weak reference lets the view be garbage collected while messages are still queued,
         * and a cleared reference makes handleMessage return.
         */
        private WeakReference<ConsultantBannerView> mParent;

        private MyHandler(ConsultantBannerView parent) {
            this.mParent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            ConsultantBannerView parent = mParent.get();
            if (parent == null) {
                return;
            }
            if (msg.what == MSG_UPDATE_IMAGE) {
                // Wraps to the first page after the last: with 3 pages, current item 2 becomes
                // (2+1)%3 = 0.
                int next = (parent.mViewPager.getCurrentItem() + 1) % parent.mAdapter.getCount();
                parent.mViewPager.setCurrentItem(next, true);
                // Each message schedules the next one, so once one is posted the banner keeps
                // cycling until update removes pending messages.
                sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.indexTag);
        if (tag instanceof Entities.Banner) {
        }
    }
}
