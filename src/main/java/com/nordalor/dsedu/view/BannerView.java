/*
 * A rounded-corner image carousel built on a ViewPager that auto-advances every four seconds,
 * wraps around endlessly and opens a screen chosen by the tapped banner's type. onFinishInflate
 * must run before update(): it creates the handler and adapter and wires the page listener that
 * update() and the timer rely on. update() builds one ImageView per page, tags each with its
 * Banner and hands the list to MyAdapter. With more than one banner, a copy of the last banner is
 * put in front and a copy of the first at the end. When a swipe settles on a copy, the listener
 * silently jumps to the matching real page, so the loop looks seamless. MyHandler re-posts its own
 * message, and every scroll-state change restarts the countdown.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.VolunteerCenterActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.home.TrainingCampListActivity;
import com.nordalor.dsedu.module.instructor.InstructorListActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.ui.GrowSelfDetailsActivity;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告横幅
 */

public class BannerView extends RelativeLayout implements View.OnClickListener {
    /**
     * Message code for the auto-advance tick; it is posted, removed and re-posted under this
     * single code.
     */
    private static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Delay in milliseconds between auto-advances, also used to restart the countdown after any
     * manual scroll.
     */
    private static final long INTERVAL = 4 * 1000;

    private MyAdapter mAdapter;
    private ViewPager mViewPager;
    private SelectPointView mIndicatorView;
    /**
     * Pager position of the real banner being shown; with padding, the first real banner sits at
     * position 1, and indicator point index is this value minus 1.
     */
    private int mCurrentIndex = 1;

    private Handler mHandler;
    /**
     * Banners from the last update; page p of a padded set shows mLinks.get(p - 1).
     */
    private List<Entities.Banner> mLinks;

    private String mFrom;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Compares only sizes, treating null as size 0, so two different lists of equal length count
     * as equal.
     */
    private boolean areListsEquals(List<Object> list1, List<Object> list2) {
        int size1 = (list1 != null ? list1.size() : 0);
        int size2 = (list2 != null ? list2.size() : 0);
        return size1 == size2;
    }

    /**
     * Rebuilds every page from data.items; the instanceof check also rejects null, and a null or
     * empty item list returns before anything changes.
     */
    public void update(Entities.BannerBean data) {
        if (!(data instanceof Entities.BannerBean)) {
            return;
        }
        List<Entities.Banner> list = data.items;

        if (null == list) {
            return;
        }
        // Cancels the pending tick before swapping pages so an old tick cannot move the new set;
        // mLinks is replaced only once the handler exists, that is after onFinishInflate.
        if (null != mHandler) {
            mHandler.removeMessages(MSG_UPDATE_IMAGE);
            mLinks = list;
        }
        List<ImageView> views = new ArrayList<>();
        int count = mLinks != null ? mLinks.size() : 0;
        if (count <= 0) {
            return;
        }

        // 多于一张时首尾各加一张，用于循环滚动
        int size = (count == 1) ? 1 : (count + 2);
        // radius is the image corner radius and radius1 the left and right padding of each page.
        int radius = getResources().getDimensionPixelOffset(R.dimen.dp_9);
        int radius1 = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        // 通过圆角设置
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        for (int position = 0; position < size; position++) {
            ImageView imageView = new ImageView(getContext(), null);
            imageView.setOnClickListener(this);
            imageView.setPadding(radius1, 0, radius1, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);

            // Maps a padded page to its banner: with count 3, size is 5 and pages 0..4 show
            // banners 2,0,1,2,0; with count 1, the single page 0 shows banner 0.
            int index = position == 0 ? count - 1 : ((position == size - 1) ? 0 : (position - 1));
            Entities.Banner banner = mLinks.get(index);
            Glide.with(getContext())
                    .load(banner.image)
                    .apply(options)
                    .into(imageView);
            // The Banner is kept on the view so onClick and the adapter can read it back later.
            imageView.setTag(R.id.indexTag, banner);
        }

        mAdapter.setViews(views);

        mIndicatorView.setPointRadiusDP(4);
        mIndicatorView.setColors(0xffffb33c, 0xffffffff);
        // One point per real banner, not per padded page.
        mIndicatorView.setTotalPoint(count);
        if (count > 1) {
            // Starts on the first real banner; an offscreen limit of count + 1 keeps all count + 2
            // pages attached from any position, so the silent jumps never need a rebuild.
            mViewPager.setCurrentItem(1);
            mViewPager.setOffscreenPageLimit(count + 1);
            mIndicatorView.setVisibility(View.VISIBLE);
            // Only a set with more than one banner gets the auto-advance timer.
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
        } else if (count == 1) {
            mIndicatorView.setVisibility(View.VISIBLE);
        } else {
            mIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Handler and adapter are created first because the page listener and update() use both.
        mHandler = new MyHandler(this);
        mAdapter = new MyAdapter(getContext());
        mIndicatorView = findViewById(R.id.viewIndicator);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Copies map to real pages: with 3 banners the adapter has 5 pages, page 0 gives
                // mCurrentIndex 3 and page 4 gives 1, and the indicator gets mCurrentIndex - 1.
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
                // Any change of scroll state resets the countdown, so a manual swipe delays the
                // next auto-advance by a full interval.
                mHandler.removeMessages(MSG_UPDATE_IMAGE);
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
                // Once scrolling stops, an unanimated jump moves from a copy to the real page
                // showing the same image, keeping the wrap-around invisible.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mViewPager.setCurrentItem(mCurrentIndex, false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Reads the Banner stored by update(); the analytics event fires for every tagged tap,
        // while a type with no branch below opens nothing.
        Object obj = v.getTag(R.id.indexTag);
        if (obj instanceof Entities.Banner) {
            Entities.Banner banner = (Entities.Banner) obj;
            UmengUtils.onEvent(getContext(), "click_banner");
            if (banner.type == 9) { // 直播列表页
                TrainingCampListActivity.show(getContext(), 4);
            } else if (banner.type == 8) { //优惠会员
                VipRechargeActivity.show(getContext());
            } else if (banner.type == 6) { //听书详情
                AudioDetailsActivity.PracticeAduioShow(getContext(), banner.projectId);
            } else if (banner.type == 1) { //书籍详情
                AudioDetailsActivity.bookShow(getContext(), new BookItem(banner.projectId));
            } else if (banner.type == 2) {//音频详情
                AudioDetailsActivity.audioShow(getContext(), new AudioItem(banner.projectId));
            } else if (banner.type == 3) {
                // Launches a WeChat mini program; without WeChat installed it shows a toast, and
                // any exception is printed and swallowed, so a failed launch just does nothing.
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        Utils.showToast(R.string.login_install_wechat);
                        return;
                    }

                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 小程序源始id
                    // 拉起小程序页面路径
                    if (!TextUtils.isEmpty(banner.url)) {
                        // The banner url is URL-encoded as UTF-8 so it survives as one query value
                        // of the page path.
                        req.path = "pages/send/send?url=" + URLEncoder.encode(banner.url, "UTF-8");
                    }
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (banner.type == 10) { //导师列表页
                InstructorListActivity.show(getContext());
            } else if (banner.type == 11) { //系列课详情
                TrainingCampDetailsActivity.show(getContext(), banner.projectId, "");
            } else if (banner.type == 12) {//近期活动详情
                EventRegistrationDetailsActivity.show(getContext(), banner.projectId);
            } else if (banner.type == 13) {//拒绝改变成为更好的自己
                // Types 13 to 16 open the same screen with the arguments 4 to 7.
                GrowSelfDetailsActivity.start(getContext(), 4);
            } else if (banner.type == 14) {//掌握情绪与压力管理
                GrowSelfDetailsActivity.start(getContext(), 5);
            } else if (banner.type == 15) {// 提升人际与沟通效率
                GrowSelfDetailsActivity.start(getContext(), 6);
            } else if (banner.type == 16) {// 设定目标，突破自我
                GrowSelfDetailsActivity.start(getContext(), 7);
            } else if (banner.type == 17) {// 义工中心
                getContext().startActivity(new Intent(getContext(), VolunteerCenterActivity.class));
            } else if (banner.type == 18) {// 新活动
                NewActivityCenterActivity.show(getContext(), true);
            }
        }
    }

    /**
     * Serves the ImageViews built by update() as pages; each page object is the view itself.
     */
    private static class MyAdapter extends PagerAdapter {
        private List<ImageView> mViewList = new ArrayList<>();
        private Context mContext;

        private MyAdapter(Context context) {
            mContext = context;
        }

        public void setViews(List<ImageView> views) {
            // Copies the given views into its own list, and an empty or null list leaves it empty,
            // then forces the pager to re-query every page.
            mViewList.clear();
            if (views != null && views.size() > 0) {
                mViewList.addAll(views);
            }
            notifyDataSetChanged();
        }

        /**
         * Reloads each tagged view's image from its Banner without the rounded-corner options.
         */
        private void updateView() {
            Object tag;
            for (ImageView view : mViewList) {
                tag = view.getTag(R.id.indexTag);
                if (tag instanceof Entities.Banner) {
                    Entities.Banner banner = (Entities.Banner) tag;
                    Glide.with(mContext).load(banner.image).into(view);
                    view.setTag(R.id.indexTag, banner);
                }
            }
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE for views that are no longer in the list makes the pager
            // destroy them after setViews; retained views keep their new index.
            int index = mViewList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView view = mViewList.get(position % mViewList.size());
            // A view can still be attached to a container from an earlier instantiate; addView
            // would throw if it already had a parent, so it is detached first.
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
            Object tag = view.getTag(R.id.indexTag);
            if (tag instanceof Entities.Banner) {
                // The rounded-corner image is loaded again on each instantiate, with a 9 dp radius
                // converted to pixels.
                int radius = ConvertUtils.dp2px(mContext, 9.0F);

                // 通过圆角设置
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
                Entities.Banner banner = (Entities.Banner) tag;
                Glide.with(mContext)
                        .load(banner.image)
                        .apply(options)
                        .into(view);
                view.setTag(R.id.indexTag, banner);
            }

            container.addView(view);
            return view;
        }
    }

    /**
     * Holds the view only weakly, so a queued delayed tick does not keep a detached banner alive;
     * once it is collected, ticks stop.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BannerView> mParent;

        private MyHandler(BannerView parent) {
            mParent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            BannerView view = mParent.get();
            if (null == view) {
                return;
            }
            if (msg.what == MSG_UPDATE_IMAGE) {
                // Moves one page forward with wrap-around: with 5 pages, page 3 goes to page 4,
                // the copy of the first banner, and the listener then snaps to page 1.
                view.mViewPager.setCurrentItem((view.mViewPager.getCurrentItem() + 1) % view.mAdapter.getCount(), true);
                // Re-posting here keeps the loop running without any outside call.
                sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, INTERVAL);
            }
        }
    }
}
