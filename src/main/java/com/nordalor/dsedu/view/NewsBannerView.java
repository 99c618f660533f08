/*
 * Auto-advancing image carousel built on a ViewPager that loops without end. update builds one
 * ImageView per banner plus, when there is more than one, a copy of the last banner in front and
 * of the first at the end. When the pager settles on either copy, the page listener jumps without
 * animation to the real page it mirrors. MyHandler advances one page every four seconds and
 * re-posts itself, and each page scroll state change restarts that delay. Taps read the Banner
 * stored in the image's tag and open the VIP recharge screen or an audio detail screen.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities.Banner;
import com.nordalor.dsedu.data.Entities.BannerBean;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.utils.ConvertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewsBannerView extends RelativeLayout implements View.OnClickListener {

    private static final int MSG_UPDATE_IMAGE = 1;

    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static final long INTERVAL = 4000;

    private MyAdapter mAdapter;
    private ViewPager mViewPager;
    private Handler mHandler;
    private LinearLayout mIndicatorView;
    private String mFrom;
    private List<Banner> mLinks;
    /**
     * Pager position of the real page being shown; 1 is the first real banner because position 0
     * holds the copy of the last one.
     */
    private int mCurrentIndex = 1;

    public NewsBannerView(Context context) {
        super(context);
    }

    public NewsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Compares sizes, then checks that each item of list1 is in list2 with contains, so it relies
     * on Banner.equals; null and empty lists count as equal. Counts of duplicates are not
     * compared, so [a, a, b] and [a, b, b] come out equal.
     */
    private boolean areListsEquals(List<Banner> list1, List<Banner> list2) {
        int list1Size = list1 != null ? list1.size() : 0;
        int list2Size = list2 != null ? list2.size() : 0;
        if (list1Size != list2Size) {
            return false;
        }

        if (list1Size > 0) {
            for (Banner object : list1) {
                if (!list2.contains(object)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void update(BannerBean bannerBean) {
        // Also rejects null, since instanceof is false for null.
        if (!(bannerBean instanceof BannerBean)) {
            return;
        }
        List<Banner> items = bannerBean.items;
        if (items == null) {
            return;
        }
        // Same banners as before: the images are only reloaded into the existing pages and nothing
        // is rebuilt.
        if (areListsEquals(items, mLinks)) {
            mAdapter.updateView();
            return;
        }

        // Cancels any pending auto-advance before the pages are replaced.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_IMAGE);
            mLinks = items;
        }
        List<ImageView> mViewList = new ArrayList<>();
        int bannerSize = mLinks != null ? mLinks.size() : 0;
        if (bannerSize <= 0) {
            return;
        }

        int mBannerCount;

        // With several banners, two extra pages wrap the list: banners A, B, C give pages C, A, B,
        // C, A, so 5 pages.
        if (bannerSize == 1) {
            mBannerCount = 1;
        } else {
            mBannerCount = bannerSize + 2;
        }

        int radius = ConvertUtils.dp2px(getContext(), 9);
        int margin = ConvertUtils.dp2px(getContext(), 12);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));

        for (int i = 0; i < mBannerCount; i++) {
            ImageView imageView = new ImageView(getContext(), null);
            imageView.setOnClickListener(this);
            imageView.setPadding(margin, 0, margin, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mViewList.add(imageView);
            int index;
            // Maps page i to a banner index: the first page takes the last banner, the last page
            // takes the first, and the rest take i - 1. For 3 banners, i = 0..4 gives 2, 0, 1, 2,
            // 0.
            if (i == 0) {
                index = bannerSize - 1;
            } else if (i == mBannerCount - 1) {
                index = 0;
            } else {
                index = i - 1;
            }
            Banner banner = mLinks.get(index);
            Glide.with(getContext()).load(banner.image).apply(options).into(imageView);
            // The Banner is kept in the view tag so onClick and the adapter can read it back.
            imageView.setTag(R.id.indexTag, banner);
        }

        mAdapter.setViews(mViewList);
        mIndicatorView.removeAllViews();
        int distance = ConvertUtils.dp2px(getContext(), 6);

        // One indicator per real banner, 6dp apart, with no margin after the last.
        for (int i = 0; i < bannerSize; i++) {
            ImageView view = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            if (i != bannerSize - 1) {
                layoutParams.rightMargin = distance;
            }
            mIndicatorView.addView(view);
        }

        if (bannerSize > 1) {
            // 初始化指示器, viewpager切换第一页
            mViewPager.setCurrentItem(1);
            // A limit of bannerSize + 1 on each side covers all bannerSize + 2 pages from any
            // position, so every page stays created and the wrap-around jumps reuse them.
            mViewPager.setOffscreenPageLimit(bannerSize + 1);
            mIndicatorView.setVisibility(View.VISIBLE);
            // Auto-advance starts only in this branch, that is, only with more than one banner.
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
        } else if (bannerSize == 1) {
            mIndicatorView.setVisibility(View.VISIBLE);
        } else {
            mIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The handler and adapter are created here, after inflation, and update uses both, so
        // update must not run before this.
        mHandler = new MyHandler(this);
        mAdapter = new MyAdapter(getContext());

        mIndicatorView = findViewById(R.id.viewIndicator);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);

        mViewPager.setOffscreenPageLimit(2);
        // 监听ViewPager的滑动
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A copy page maps to the real page it mirrors: with 5 pages, position 0 gives 3
                // (the last real banner) and 4 gives 1 (the first).
                if (position == 0) {
                    mCurrentIndex = mAdapter.getCount() - 2;
                } else if (position == mAdapter.getCount() - 1) {
                    mCurrentIndex = 1;
                } else {
                    mCurrentIndex = position;
                }

                if (mIndicatorView == null) {
                    return;
                }
                int count = mIndicatorView.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Indicator i belongs to pager page i + 1, hence the - 1; only the matching
                    // one is selected.
                    mIndicatorView.getChildAt(i).setSelected(i == mCurrentIndex - 1);
                }
                mIndicatorView.getChildAt(mCurrentIndex - 1);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // 移除图片自动切换消息
                mHandler.removeMessages(MSG_UPDATE_IMAGE);
                // 重新发送图片自动切换消息，更新图片
                // 参数1：消息
                // 参数2：时长 ms
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
                // Once scrolling stops, the pager jumps without animation to mCurrentIndex, so
                // landing on a copy page moves it to its real twin and the loop looks seamless.
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    mViewPager.setCurrentItem(mCurrentIndex, false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.indexTag);
        if (tag instanceof Banner) {
            Banner banner = (Banner) tag;
            // Only the VIP page path or a banner of type 6 leads anywhere; any other banner
            // ignores the tap.
            if (banner != null && TextUtils.equals("/pages/vip/index", banner.url)) {
                VipRechargeActivity.show(getContext());
            } else if (banner.type == 6) {
                AudioDetailsActivity.PracticeAduioShow(getContext(), banner.projectId);
            }
        }
    }

    private static class MyAdapter extends PagerAdapter {

        private List<ImageView> mViewList = new ArrayList<>();
        private Context mContext;

        private MyAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Copies the given views into the adapter's own list and then notifies the pager so it
         * rebuilds its pages.
         */
        public void setViews(List<ImageView> views) {
            mViewList.clear();
            if (views != null && views.size() > 0) {
                mViewList.addAll(views);
            }
            notifyDataSetChanged();
        }

        /**
         * Reloads every page's image from the Banner in its tag with 9dp rounded corners and
         * leaves the set of pages unchanged.
         */
        private void updateView() {
            for (ImageView imageView : mViewList) {
                Object tag = imageView.getTag(R.id.indexTag);
                if (tag instanceof Banner) {
                    Banner banner = (Banner) tag;
                    int radius = ConvertUtils.dp2px(mContext, 9);
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
                    Glide.with(mContext).load(banner.image).apply(options).into(imageView);
                    imageView.setTag(R.id.indexTag, banner);
                }
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so the views passed to setViews are shown.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // 对ViewPager页号求模取出View列表中要显示的项
            position %= mViewList.size();
            ImageView view = mViewList.get(position);
            // 如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
            // Each time a page is created its image is loaded again from the tagged Banner, with
            // the same 9dp corners that update uses.
            Object tag = view.getTag(R.id.indexTag);
            if (tag instanceof Banner) {
                int radius = ConvertUtils.dp2px(mContext, 9);
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
                Banner banner = (Banner) tag;
                Glide.with(mContext).load(banner.image).apply(options).into(view);
                view.setTag(R.id.indexTag, banner);
            }
            container.addView(view);
            return view;
        }
    }

    private static class MyHandler extends Handler {

        /**
         * Weak reference, so a pending delayed message does not keep the view from being garbage
         * collected; handleMessage stops once it is gone.
         */
        private WeakReference<NewsBannerView> mParent;

        private MyHandler(NewsBannerView parent) {
            this.mParent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsBannerView banner = mParent.get();
            if (banner == null) {
                return;
            }
            if (msg.what == MSG_UPDATE_IMAGE) {
                int mCurrentItem = banner.mViewPager.getCurrentItem();
                int mViewCount = banner.mAdapter.getCount();
                // Advances one page and wraps to 0 after the last one, e.g. with 5 pages item 4
                // goes to 0; landing on the end copy lets the page listener jump back to page 1.
                banner.mViewPager.setCurrentItem((mCurrentItem + 1) % mViewCount, true);

                // 移除并且再次发送图片自动切换消息
                sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
            }
        }
    }


}
