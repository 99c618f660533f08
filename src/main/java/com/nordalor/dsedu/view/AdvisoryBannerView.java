/*
 * Shows a looping, auto-advancing image carousel with a page indicator. onFinishInflate must run
 * first, because it creates the handler, the adapter and the page listener that update() relies
 * on. update() builds one ImageView per item and hands them to the pager adapter. With more than
 * one item it also adds a copy of the last item in front and of the first item at the end, then
 * starts a 4-second timer in MyHandler. The page listener maps the edge copies back to real pages
 * and jumps to them once scrolling stops, and a tap opens a screen chosen by the tapped item's
 * type.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.AdvisoryBannerItem;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ConsultantDetailsActivity;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;
import com.nordalor.dsedu.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 咨询探索
 */

public class AdvisoryBannerView extends RelativeLayout implements View.OnClickListener {
    private static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Delay in milliseconds between automatic page turns; the timer also restarts with this delay
     * after every scroll state change.
     */
    private static final long INTERVAL = 4 * 1000;
    private List<AdvisoryBannerItem> mLinks;

    private Handler mHandler;
    private ViewPager mViewPager;
    private SelectPointView mIndicatorView;

    /**
     * Pager page of the current real item; 1 is the first real page because page 0 holds the
     * wrapper copy.
     */
    private int mCurrentIndex = 1;
    private MyAdapter mAdapter;

    private String mFrom;

    public AdvisoryBannerView(Context context) {
        super(context);
    }

    public AdvisoryBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvisoryBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Compares only the sizes, counting null as size 0, so a null list equals an empty list and
     * any two lists of the same length count as equal.
     */
    private boolean areListsEquals(List<Object> l1, List<Object> l2) {
        int s1 = 0;
        int s2 = 0;
        if (null != l1) {
            s1 = l1.size();
        }
        if (null != l2) {
            s2 = l2.size();
        }
        return s1 == s2;
    }

    public void update(List<AdvisoryBannerItem> l) {
        if (null == l) {
            return;
        }

        // mLinks is replaced only once mHandler exists, that is after onFinishInflate; the pending
        // auto-advance is dropped so an old timer cannot turn the new pages.
        if (null != mHandler) {
            mHandler.removeMessages(MSG_UPDATE_IMAGE);
            mLinks = l;
        }

        List<ImageView> viewsList = new ArrayList<>();
        int size = 0;
        if (null != mLinks) {
            size = mLinks.size();
        }
        // With no items the method stops before touching the adapter, so the previous pages stay
        // on screen, now without auto-advance.
        if (size <= 0) {
            return;
        }
        // with more than one item, a copy of the last and first item wraps each end for looping
        int actualCount = size;
        if (actualCount != 1) {
            actualCount += 2;
        }

        for (int i = 0; i < actualCount; i++) {
            ImageView view = new ImageView(getContext(), null);
            view.setOnClickListener(this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            viewsList.add(view);

            // Maps a padded page to its item: for 3 items there are 5 pages, where page 0 shows
            // item 2, pages 1 to 3 show items 0 to 2, and page 4 shows item 0. With one item, page
            // 0 maps to size - 1, which is item 0.
            int realIndex = i;
            if (i == 0) {
                realIndex = size - 1;
            } else if (i == actualCount - 1) {
                realIndex = 0;
            } else {
                realIndex = i - 1;
            }
            AdvisoryBannerItem si = mLinks.get(realIndex);

            Glide.with(getContext()).load(si.getImg()).into(view);
            // The item is stored on the view's tag so onClick and the adapter can read it back.
            view.setTag(R.id.indexTag, si);
        }
        mAdapter.setViews(viewsList);
        mIndicatorView.setPointRadiusDP(4);
        mIndicatorView.setColors(0x80000000, Color.WHITE);
        mIndicatorView.setTotalPoint(size);
        if (size > 1) {
            // Starts on page 1, the first real item, rather than the wrapper copy at page 0.
            mViewPager.setCurrentItem(1);
            // A limit of size + 1 reaches from page 1 to the last page, so every padded page stays
            // attached.
            mViewPager.setOffscreenPageLimit(size + 1);
            mIndicatorView.setVisibility(View.VISIBLE);
            // Auto-advance is scheduled only when there is more than one item.
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
        } else if (size == 1) {
            mIndicatorView.setVisibility(View.VISIBLE);
        } else {
            mIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mHandler = new MyHandler(this);
        mAdapter = new MyAdapter(getContext());

        mIndicatorView = (SelectPointView) findViewById(R.id.viewIndicator);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Turns wrapper pages into their real twin: with 3 items (count 5), page 0 becomes
                // 3 and page 4 becomes 1. The indicator then gets mCurrentIndex - 1, a value from
                // 0 to size - 1.
                if (position == 0) {
                    mCurrentIndex = mAdapter.getCount() - 2;
                } else if (position == mAdapter.getCount() - 1) {
                    mCurrentIndex = 1;
                } else {
                    mCurrentIndex = position;
                }
                if (null != mIndicatorView) {
                    mIndicatorView.setSelectPoint(mCurrentIndex - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll state change restarts the timer, so touching the pager postpones
                // the next automatic turn by the full interval.
                mHandler.removeMessages(MSG_UPDATE_IMAGE);
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
                // State 0 is ViewPager.SCROLL_STATE_IDLE. Jumping to mCurrentIndex without
                // animation moves from a wrapper copy to its real page, for example from page 4 to
                // page 1, so the loop looks seamless.
                if (state == 0) {
                    mViewPager.setCurrentItem(mCurrentIndex, false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Type 5 opens event registration details by item id, and 3 opens toJump in a web page if
        // it is not empty. Type 1 opens a consultant only when toJump parses to a positive id, and
        // 4 opens the activity center. Any other type does nothing.
        Object tag = v.getTag(R.id.indexTag);
        if (tag instanceof AdvisoryBannerItem) {
            AdvisoryBannerItem link = (AdvisoryBannerItem) tag;
            int i = link.getType();
            switch (i) {
                case 5:
                    EventRegistrationDetailsActivity.show(getContext(), link.getId());
                    break;
                case 3:
                    // 外链
                    if (!TextUtils.isEmpty(link.getToJump())) {
                        WebActivity.show(getContext(), link.getToJump());
                    }
                    break;
                case 1:
                    String toJump = link.getToJump();
                    long advisorId = Utils.parseLong(toJump);
                    if (advisorId > 0) {
                        ConsultantDetailsActivity.show(getContext(), advisorId);
                    }
                    break;
                case 4:
                    //活动界面
                    NewActivityCenterActivity.show(getContext(), true);
                    break;
            }
        }
    }

    /**
     * Pages over a list of prebuilt ImageViews instead of creating a view for each position.
     */
    private static class MyAdapter extends PagerAdapter {
        private List<ImageView> mViewList;
        private Context mContext;

        private MyAdapter(Context context) {
            mViewList = new ArrayList<>();
            mContext = context;
        }

        /**
         * Replaces the views; a null or empty list leaves the pager with no pages.
         */
        public void setViews(List<ImageView> views) {
            mViewList.clear();
            if (null != views) {
                if (views.size() > 0) {
                    mViewList.addAll(views);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Reloads each view's image from the item stored on its tag.
         */
        private void updateView() {
            for (ImageView v : mViewList) {
                Object tag = v.getTag(R.id.indexTag);
                if (tag instanceof AdvisoryBannerItem) {
                    AdvisoryBannerItem link = (AdvisoryBannerItem) tag;

                    Glide.with(mContext).load(link.getImg()).into(v);
                    v.setTag(R.id.indexTag, link);
                }
            }
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Views still in the list keep their index; any other view gets POSITION_NONE so the
            // pager removes it after notifyDataSetChanged.
            int index = mViewList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int size = mViewList.size();
            final ImageView view = mViewList.get(position % size);

            // A view can have only one parent, so it is detached from any earlier container before
            // addView.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }

            Object tag = view.getTag(R.id.indexTag);
            if (tag instanceof AdvisoryBannerItem) {
                AdvisoryBannerItem link = (AdvisoryBannerItem) tag;
                // The image is loaded again each time a page is instantiated.
                Glide.with(mContext).load(link.getImg()).into(view);
                view.setTag(R.id.indexTag, link);
            }

            container.addView(view);
            return view;
        }
    }

    /**
     * Holds the banner through a WeakReference so delayed messages do not keep a discarded view
     * alive; once it is gone, messages are ignored and no new one is posted.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AdvisoryBannerView> mParent;

        private MyHandler(AdvisoryBannerView parent) {
            mParent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvisoryBannerView parent = mParent.get();
            if (null == parent) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE: {
                    // Advances one page and wraps with the modulo: with 5 pages, page 3 goes to 4,
                    // the end copy, and the idle jump in the page listener then moves to page 1.
                    int nextItem = (parent.mViewPager.getCurrentItem() + 1) % parent.mAdapter.getCount();
                    parent.mViewPager.setCurrentItem(nextItem, true);
                    // Reposts itself, so the cycle continues until update() or the scroll listener
                    // removes the pending message.
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
                }
                break;
            }
        }
    }
}
