/*
 * Auto-scrolling banner carousel that shows a ViewPager of rounded images, with a dot indicator,
 * and opens a screen chosen by each banner's type when tapped. onFinishInflate creates the
 * handler, adapter and pager listener, and update() needs these objects, so update() works only
 * after inflation. update() builds one ImageView per page, with an extra copy at each end when
 * there are several banners. The page listener snaps those copies back to the real pages.
 * MyHandler advances the pager every INTERVAL milliseconds, and any scroll-state change restarts
 * that timer.
 */
package com.nordalor.dsedu.module.practice.widget;

import android.content.Context;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.home.TrainingCampListActivity;
import com.nordalor.dsedu.module.instructor.InstructorListActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.SelectPointView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DiaryBannerView extends RelativeLayout implements View.OnClickListener{

    /**
     * Delay in milliseconds between automatic page advances, and also the pause after any user
     * scroll.
     */
    private static final long INTERVAL = 4000;

    private static final int MSG_UPDATE_IMAGE = 1;

    private Handler mHandler;

    private MyAdapter mAdapter;

    private ViewPager mViewPager;

    private SelectPointView mIndicatorView;

    private List<Entities.Banner> mLinks;

    private String mFrom;

    /**
     * Pager position of the real page being shown. Position 0 and the last position are wrap
     * copies, so this value ranges from 1 to the banner count.
     */
    private int mCurrentIndex = 1;

    public DiaryBannerView(Context context) {
        super(context);
    }

    public DiaryBannerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public DiaryBannerView(Context context, AttributeSet attrs,  int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Compares only list sizes and treats null as empty, so two different lists of equal length
     * count as equal.
     */
    private boolean areListsEquals(List<Object> la, List<Object> lb) {
        int sa = la != null ? la.size() : 0;
        int sb = lb != null ? lb.size() : 0;
        return sa == sb;
    }

    /**
     * Rebuilds all pages from item.items. A null list returns before anything changes.
     */
    public void update(Entities.BannerBean item) {
        if (!(item instanceof Entities.BannerBean)) return;

        List<Entities.Banner> bannerList = item.items;
        if (bannerList == null) {
            return;
        }

        // Cancels any pending auto-advance so the old timer cannot move the new pages. mLinks
        // takes the new list only when the handler exists, which happens after inflation.
        if (mHandler !=null) {
            mHandler.removeMessages(MSG_UPDATE_IMAGE);
            mLinks = bannerList;
        }

        List<ImageView> views = new ArrayList<>();
        int size = mLinks != null ? mLinks.size() : 0;

        if (size <= 0) {
            return;
        }
        // Extra pages at both ends let the pager wrap around
        int total = size==1 ? 1 : size + 2;
        int radius = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        RequestOptions options = new RequestOptions();
        options.transforms(new CenterCrop(), roundedCorners);
        // Maps pager pages to banners with the wrap copies at the ends. With 3 banners, total is 5
        // and pages 0 to 4 show banners 2, 0, 1, 2, 0. A single banner gets one page and no
        // copies.
        for (int i=0; i<total; i++) {
            ImageView imageView = new ImageView(getContext(), null);
            imageView.setOnClickListener(this);
            imageView.setPadding(padding,0,padding,0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);
            int index = 0;
            if (i == 0) {
                index = size - 1;
            } else if (i == total - 1) {
                index = 0;
            }else {
                index = i - 1;
            }
            final Entities.Banner banner = mLinks.get(index);
            Glide.with(getContext()).load(banner.image).apply(options).into(imageView);
            imageView.setTag(R.id.indexTag, banner);
        }

        // Replacing the adapter's views triggers notifyDataSetChanged. Views not in the new list
        // get POSITION_NONE and are dropped.
        mAdapter.setViews(views);
        mIndicatorView.setPointRadiusDP(4);
        mIndicatorView.setColors(0xffffb33c, 0xffffffff);
        mIndicatorView.setTotalPoint(size);
        if (size > 1) {
            // Starts on page 1, the first real banner, so a swipe left reaches the copy of the
            // last banner.
            mViewPager.setCurrentItem(1);
            // Keeps every page attached, so the wrap copies are already laid out when the pager
            // jumps to them.
            mViewPager.setOffscreenPageLimit(size + 1);
            mIndicatorView.setVisibility(VISIBLE);
            // Auto-advance runs only with more than one banner. A single banner shows the
            // indicator but stays still.
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
        } else if(size == 1) {
            mIndicatorView.setVisibility(VISIBLE);
        } else {
            mIndicatorView.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler and adapter are created here, before any update() call can use them. The
        // handler holds the view only weakly.
        mHandler = new MyHandler(this);
        mAdapter = new MyAdapter(getContext());
        mIndicatorView = findViewById(R.id.viewIndicator);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts a wrap copy to the real page it mirrors. With count 5, position 0 maps
                // to 3 and position 4 maps to 1. Middle positions map to themselves.
                if (position == 0) {
                    mCurrentIndex = mAdapter.getCount() - 2;
                } else if (position == mAdapter.getCount() - 1) {
                    mCurrentIndex = 1;
                } else {
                    mCurrentIndex = position;
                }
                if (mIndicatorView != null) {
                    // Indicator dots are zero-based, so real page 1 lights dot 0.
                    int currentIndex = mCurrentIndex - 1;
                    mIndicatorView.setSelectPoint(currentIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any drag, settle or idle state restarts the timer, so auto-advance waits a full
                // interval after the user touches the pager.
                mHandler.removeMessages(MSG_UPDATE_IMAGE);
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Once scrolling stops on a wrap copy, the pager jumps to the matching real
                    // page without animation, so the loop looks seamless.
                    mViewPager.setCurrentItem(mCurrentIndex, false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The banner stored as a tag in update() decides the action by its type value. Types not
        // listed only log the click event.
        Object obj = v.getTag(R.id.indexTag);
        if(obj instanceof Entities.Banner) {
            Entities.Banner banner = (Entities.Banner) obj;
            UmengUtils.onEvent(getContext(), "click_banner");
            if (banner != null) {
                if (banner.type == 9) {
                    TrainingCampListActivity.show(getContext(), 4);
                } else if (banner.type == 8) {
                    VipRechargeActivity.show(getContext());
                } else if (banner.type == 6) {
                    AudioDetailsActivity.PracticeAduioShow(getContext(), banner.projectId);
                } else if (banner.type == 1) {
                    AudioDetailsActivity.bookShow(getContext(), new BookItem(banner.projectId));
                } else if (banner.type == 2) {
                    AudioDetailsActivity.audioShow(getContext(), new AudioItem(banner.projectId));
                } else if (banner.type == 3) {
                    // Opens a WeChat mini program, passing the banner URL. Any exception during
                    // the launch is caught and ignored, so a failed launch does nothing.
                    try {
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                        // If WeChat is missing, the code shows a toast and returns without sending
                        // the request.
                        if (!api.isWXAppInstalled()) {
                            com.nordalor.dsedu.utils.Utils.showToast(R.string.login_install_wechat);
                            return;
                        }
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_WX_MINI_PROGRAM_ID";
                        // The banner URL is URL-encoded as UTF-8 into the path's query. An empty
                        // URL leaves the path unset.
                        if (!TextUtils.isEmpty(banner.url)) {
                            req.path = "pages/send/send?url=" + URLEncoder.encode(banner.url, "UTF-8");
                        }
                        req.miniprogramType = 0;
                        api.sendReq(req);
                    } catch (Exception e) {
                    }
                } else if (banner.type == 10) {
                    InstructorListActivity.show(getContext());
                }
            }
        }
    }

    /**
     * Pager adapter over the ImageViews built by update(). Each position returns the same view
     * object, and isViewFromObject compares by identity.
     */
    private static class MyAdapter extends PagerAdapter {

        private Context mContext;

        private List<ImageView> mViewList = new ArrayList<>();

        private MyAdapter(Context context) {
            mContext = context;
        }

        /**
         * Copies the given views into its own list, so later changes to the caller's list have no
         * effect. A null or empty input leaves the pager with no pages.
         */
        public void setViews(List<ImageView> views) {
            mViewList.clear();
            if (views!=null && views.size()>0) {
                mViewList.addAll(views);
            }
            notifyDataSetChanged();
        }

        /**
         * Reloads each tagged view's image without the rounded-corner options that update() and
         * instantiateItem apply.
         */
        private void updateView() {
            for (ImageView imageView : mViewList) {
                Object obj = imageView.getTag(R.id.indexTag);
                if (obj instanceof Entities.Banner) {
                    Entities.Banner banner = (Entities.Banner) obj;
                    Glide.with(mContext).load(banner.image).into(imageView);
                    imageView.setTag(R.id.indexTag, banner);
                }
            }
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports a view's current index, or POSITION_NONE when the view is no longer in the
            // list, so the pager removes pages that setViews replaced.
            int index = mViewList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position is taken modulo the list size. The view is detached from any earlier
            // parent before being added again, because the same ImageView is reused each time its
            // page is instantiated.
            ImageView view = mViewList.get(position%mViewList.size());
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            Object obj = view.getTag(R.id.indexTag);
            // Reloads the image with center-crop and rounded corners each time the page is
            // attached.
            if (obj instanceof Entities.Banner) {
                int radius = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_8);
                RoundedCorners roundedCorners = new RoundedCorners(radius);
                RequestOptions options = new RequestOptions();
                options.transforms(new CenterCrop(), roundedCorners);
                Entities.Banner banner = (Entities.Banner)obj;
                Glide.with(mContext).load(banner.image).apply(options).into(view);
                view.setTag(R.id.indexTag, banner);
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    private static class MyHandler extends Handler {

        /**
         * A weak reference, so pending delayed messages do not keep a detached banner view in
         * memory. A cleared reference makes the message do nothing.
         */
        private WeakReference<DiaryBannerView> mParent;

        private MyHandler(DiaryBannerView reference) {
            mParent = new WeakReference<DiaryBannerView>(reference);
        }
        @Override
        public void handleMessage(Message msg) {
            DiaryBannerView parent = mParent.get();
            if (parent == null) return;
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Advances one page with animation and wraps with the modulo. With count 5,
                    // page 3 goes to 4, the copy of banner 0, and the idle snap then moves to page
                    // 1. It then schedules itself again.
                    int current = parent.mViewPager.getCurrentItem();
                    current ++;
                    parent.mViewPager.setCurrentItem(current % (parent.mAdapter.getCount()), true);
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
                    break;
            }
        }
    }
}
