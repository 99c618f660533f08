/*
 * Builds a scrolling home screen whose root view is inflated once, cached and reused, then filled
 * section by section from independent network requests. onCreateView runs initView and then
 * initData. initView looks up each section view and wires clicks, scroll tracking and the news
 * list. initData starts RxJava requests through CommApiWrapper, and each response shows, fills or
 * hides its own section on the main thread. Subscriptions go into mCompositeDisposable from
 * BaseFragment, and bus events for custom plans, hidden courses and video praise re-run or patch
 * the matching section. Scroll direction is forwarded to MainActivity, and a nested adapter pages
 * server-provided icon tabs through a ViewPager2 with an indicator.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.binioter.guideview.GuideBuilder;
import com.nordalor.dsedu.ExclusiveChoiceActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.NewsItem;
import com.nordalor.dsedu.data.RecmmendBean;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.data.TabIconItem;
import com.nordalor.dsedu.data.TabItem;
import com.nordalor.dsedu.data.UserCourseItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.CustomMadeEvent;
import com.nordalor.dsedu.event.ExclusiveCourseHideEvent;
import com.nordalor.dsedu.event.ShortVideoPraiseEvent;
import com.nordalor.dsedu.module.activity.GrowCenterActivity;
import com.nordalor.dsedu.module.expert.ExpertListActivity;
import com.nordalor.dsedu.module.guide.HomePageThreeComponent;
import com.nordalor.dsedu.module.home.CategoryCourseActivity;
import com.nordalor.dsedu.module.home.TrainingCampListActivity;
import com.nordalor.dsedu.module.home.widget.BoutiquePreviewView;
import com.nordalor.dsedu.module.home.widget.HomeTabView;
import com.nordalor.dsedu.module.home.widget.MultipleTypesView;
import com.nordalor.dsedu.module.home.widget.RecommendVideoView;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.vip.MembershipExpiresFragment;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;
import com.nordalor.dsedu.mvp.ui.ActivityCenterActivity;
import com.nordalor.dsedu.mvp.ui.ExpressDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ExpressMoreActivity;
import com.nordalor.dsedu.mvp.ui.LearningCustomizationActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PageUtil;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.view.AgeView;
import com.nordalor.dsedu.view.BannerView;
import com.nordalor.dsedu.view.CategoryView;
import com.nordalor.dsedu.view.CourseCustomizationView;
import com.nordalor.dsedu.view.DayClassView;
import com.nordalor.dsedu.view.ParentsExclusiveCourses;
import com.nordalor.dsedu.view.TrainingCampPreviewView;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds each section view in a field so that async callbacks can reach it after initView. These
 * fields stay null until initView runs, so initView must run before any loader starts.
 */
public class GrowFragment extends BaseFragment {
    /**
     * The only message code MyHandler acts on. dealWithNewsList posts it again 4000 ms after each
     * page it shows, and removeMessage cancels a pending one.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    /**
     * Root view kept across onCreateView calls, so sections and the data already bound to them
     * survive the view being detached and attached again.
     */
    private View mView;
    private ViewGroup mCategoriesRoot;

    private BannerView mBannerView;
    private RecommendVideoView mRecommendVideoView;
    private ParentsExclusiveCourses mView_parentsExclusiveCourses;
    private AgeView mAgeView;
    private DayClassView mDayRightView;
    /**
     * Fixed order of four slots. setRecommendBean replaces entries by index, findRecommendBean
     * matches them by type, and setCategoryData binds them to child views by position. Only
     * initData adds entries, so the size stays four after it runs.
     */
    private List<RecmmendBean> mRecommendBeans = new ArrayList<>();
    private BoutiquePreviewView mBoutiquePreviewView;
    private ViewPager2 mViewPager2;
    private BaseIndicator mBaseIndicator;
    /**
     * Created in the no-argument tabDataChanged. The list overload fills it only when it is
     * non-null, which initData ensures by building it before the icon request starts.
     */
    private TabAdapter mTabAdapter;
    private ViewGroup view_rl_news_layout;
    private RecyclerView view_rl_news_list;
    private MyNewsAdapter mMyNewsAdapter;
    private Handler mHandler = null;
    /**
     * One-based page counter for the rotating news list. dealWithNewsList advances it after each
     * page and resets it to 1 once the next page would run past the list.
     */
    private int mNewsPages = 1;

    private NestedScrollView view_scroll;

    /**
     * Full news list that dealWithNewsList pages four items at a time. While it is null or empty,
     * nothing is shown and no page flip is scheduled.
     */
    private List<NewsItem> mNewsItemList;
    private MainActivity mMainActivity;
    private View mView_cv_customize;
    /**
     * Last customization state from getUserCustom. It is null before any answer, and a card click
     * then only logs. 0 means not customized, and any other value is treated as customized.
     */
    private Integer mLearningState;
    private TextView mView_tv_learning_title;
    private TextView mView_tv_learning_subtitle;
    private TextView mView_tv_learning_state;
    private CourseCustomizationView mCourseCustomizationView;
    private boolean mIsScroll;
    /**
     * Scroll offset at which MainActivity last got an up or down call. Later offsets are measured
     * from here, so drags of 100 px or less don't toggle the bar.
     */
    private int mLastScrollY;

    private TrainingCampPreviewView mView_trainingCampPreview;
    private MultipleTypesView mView_grow_tips;
    private MultipleTypesView mView_grow_good;
    private MultipleTypesView mView_grow_books;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On a repeat call the cached view may still sit in the previous container. Detaching it
        // first avoids the IllegalStateException Android throws when a view that already has a
        // parent is added again.
        if (mView != null) {
            ViewParent p = mView.getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(mView);
            }
        } else {
            // Inflated with no parent, so layout attributes on the XML root that need a container
            // are dropped. initView must come before initData because every loader writes into
            // fields that initView sets.
            mView = inflater.inflate(R.layout.fragment_grow, null);
            initView(mView);
            initData();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Holds the fragment only through a WeakReference, so queued delayed messages don't keep it
     * reachable. handleMessage reads the fragment back and routes MSG_UPDATE_PROGRESS to the news
     * pager.
     */
    private static class MyHandler extends Handler {
        WeakReference<GrowFragment> mActivity;

        MyHandler(GrowFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GrowFragment activity = mActivity.get();
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    activity.dealWithNewsList();
                    break;
                default:
                    break;
            }
        }
    }

    public void initView(View view) {
        super.initView(view);

        // Handler() binds to the looper of the thread that creates it, here the main thread during
        // onCreateView, so dealWithNewsList also runs on the main thread.
        mHandler = new MyHandler(this);
        mView_grow_tips = view.findViewById(R.id.view_grow_tips);
        mView_grow_good = view.findViewById(R.id.view_grow_good);
        mView_grow_books = view.findViewById(R.id.view_grow_books);

        mAgeView = view.findViewById(R.id.gridInterest);
        mCategoriesRoot = view.findViewById(R.id.rootContents);
        mBannerView = view.findViewById(R.id.viewBanner);
        mRecommendVideoView = view.findViewById(R.id.recommendVideoView);
        mView_parentsExclusiveCourses = view.findViewById(R.id.view_parentsExclusiveCourses);

        mView_trainingCampPreview = view.findViewById(R.id.view_TrainingCampPreview);
        mDayRightView = view.findViewById(R.id.viewDayRight);
        mCourseCustomizationView = view.findViewById(R.id.view_CourseCustomization);
        mBoutiquePreviewView = view.findViewById(R.id.view_BoutiquePreviewView);

        mViewPager2 = view.findViewById(R.id.view_pager2);
        mBaseIndicator = view.findViewById(R.id.view_RectangleIndicator);

        view_scroll = view.findViewById(R.id.view_scroll);

        view_rl_news_layout = view.findViewById(R.id.view_rl_news_layout);

        mView_cv_customize = view.findViewById(R.id.view_cv_customize);
        mView_tv_learning_title = view.findViewById(R.id.view_tv_learning_title);
        mView_tv_learning_subtitle = view.findViewById(R.id.view_tv_learning_subtitle);
        mView_tv_learning_state = view.findViewById(R.id.view_tv_learning_state);

        View view_tv_news_more = view.findViewById(R.id.view_tv_news_more);
        // The fragment itself is the click listener for this link and for the customization card.
        // onClick tells them apart by view id.
        view_tv_news_more.setOnClickListener(this);

        mView_cv_customize.setOnClickListener(this);

        FragmentActivity activity = this.getActivity();
        view_rl_news_list = view.findViewById(R.id.view_rl_news_list);

        view_rl_news_list.setLayoutManager(new LinearLayoutManager(this.getContext()));
        view_rl_news_list.setItemAnimator(new DefaultItemAnimator());
        mMyNewsAdapter = new MyNewsAdapter(activity);
        view_rl_news_list.setAdapter(mMyNewsAdapter);
        // Nested scrolling is turned off so the list lays out in full inside view_scroll, and the
        // outer NestedScrollView does all the scrolling.
        view_rl_news_list.setNestedScrollingEnabled(false);
        mView_parentsExclusiveCourses.setFragmentActivity(activity);

        // Scroll events reach the host only when it is a MainActivity. With any other host
        // mMainActivity stays null, and each scroll callback skips the call.
        if (activity instanceof MainActivity) {
            mMainActivity = (MainActivity) activity;
        }

        // The scroll view's only child, read once here. Comparing its measured height with scrollY
        // plus the viewport height shows when the bottom has been reached.
        View contentView = view_scroll.getChildAt(0);
        // Tracks whether a finger is down on the scroll view. Returning false leaves every event
        // to NestedScrollView, so scrolling itself is unaffected.
        view_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mIsScroll = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        mIsScroll = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mIsScroll = false;
                        break;
                }
                return false;
            }
        });

        //判断滑动方向
        view_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At or above the top the bar is always shown, and the anchor is reset to the top
                // so the next direction is measured from there.
                if (scrollY <= 0) {
                    if (mMainActivity != null) {
                        mMainActivity.onScrolledUp();
                    }
                    mLastScrollY = scrollY;
                    return;
                }
                // Bottom check: with a content height of 1500, a viewport of 600 and scrollY of
                // 900, 1500 <= 900 + 600 holds, so the bar is hidden whatever the direction.
                if (null != contentView && contentView.getMeasuredHeight() <= view_scroll.getScrollY() + view_scroll.getHeight()) {
                    if (mMainActivity != null) {
                        mMainActivity.onScrolledDown();
                    }
                    mLastScrollY = scrollY;
                    return;
                }
                // Between top and bottom only moves of more than 100 px from the anchor count.
                // With the anchor at 200, scrolling up to 150 does nothing (50 px). Reaching 90
                // calls onScrolledUp and moves the anchor to 90 (110 px).
                if (oldScrollY > scrollY) {
                    if (Math.abs(scrollY - mLastScrollY) > 100) {
                        if (mMainActivity != null) {
                            mMainActivity.onScrolledUp();
                        }
                        mLastScrollY = scrollY;
                    }
                } else {
                    if (Math.abs(scrollY - mLastScrollY) > 100) {
                        if (mMainActivity != null) {
                            mMainActivity.onScrolledDown();
                        }
                        mLastScrollY = scrollY;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Clearing first keeps the list at exactly four slots if initData runs again. The four
        // types are placeholders that setRecommendBean later replaces slot by slot.
        mRecommendBeans.clear();
        mRecommendBeans.add(new RecmmendBean(6));
        mRecommendBeans.add(new RecmmendBean(4));
        mRecommendBeans.add(new RecmmendBean(7));
        mRecommendBeans.add(new RecmmendBean(5));

        // Each loader below subscribes on its own, and responses may arrive in any order. Apart
        // from tabDataChanged preceding CategoryDataChanged, no section depends on another.
        bannerDataChanged();
        bookDataChanged();

        // Must run before CategoryDataChanged. It creates mTabAdapter and sets it on the pager
        // that the icon response fills.
        tabDataChanged();
        CategoryDataChanged();

        learningDataChanged();
        dayClassRightDataChanged();

        tipsDataChanged();
        videoDataChanged();
        getUserCourse();

        trainingCampPreview();

        // The boutique section starts hidden. In this fragment only qualityBookList can make it
        // visible.
        mBoutiquePreviewView.setVisibility(View.GONE);

        articleListDataChanged();

        // Each CustomMadeEvent re-runs learningDataChanged, so the card text and the course list
        // follow a change of plan. The subscription is disposed together with the others.
        Disposable customMade = RxFlowableBus.getInstance().toFlowable(CustomMadeEvent.class).subscribe(r -> {
            learningDataChanged();
        });
        mCompositeDisposable.add(customMade);

        // Each ExclusiveCourseHideEvent re-runs getUserCourse, which hides the section and shows
        // it again only if the stored per-user flag allows. doOnSubscribe registers the
        // disposable, and the empty error handler keeps RxJava from raising
        // OnErrorNotImplementedException.
        RxBus.getInstance().toObservable(ExclusiveCourseHideEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .doOnSubscribe(disposable -> mCompositeDisposable.add(disposable))
                .subscribe(courseHideEvent -> {
                    getUserCourse();
                }, throwable -> {
                });
    }

    // 推荐书籍
    private void bookDataChanged() {
        // Loads the weekly book and hands it to the books section as a one-element list under data
        // type 3. A null Optional2 or a null book leaves the section as it was, and errors are
        // only printed.
        CommApiWrapper.getInstance().getWeekRecBook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> bookItemOptional2) {
                        if (bookItemOptional2 != null) {
                            BookItem bookItem = bookItemOptional2.getIncludeNull();
                            if (bookItem == null) {
                                return;
                            }
                            if (bookItem != null) {

                                List<Object> list = new ArrayList<Object>();
                                list.add(bookItem);
                                mView_grow_books.updateData(3, list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 优质文章
    private void articleListDataChanged() {
        // Requests the first page of five rows with type 0. The answer only replaces section
        // content when it carries items.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("type", String.valueOf(0));
        params.put("rows", String.valueOf(5));
        CommApiWrapper.getInstance().getEssayPage(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Entities.ArticleBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ArticleBean> articleBeanOptional2) {
                        // Unlike the other loaders, this one reads the Optional2 without a null
                        // check. Only a non-null bean with non-null items reaches the section, so
                        // an empty answer or an error keeps what was shown before.
                        Entities.ArticleBean articleBean = articleBeanOptional2.getIncludeNull();
                        if (articleBean != null && articleBean.items != null) {

                            List<Object> list = new ArrayList<Object>();
                            list.addAll(articleBean.items);
                            // The same MultipleTypesView class serves the tips, article and book
                            // sections. In this fragment they are told apart only by the type
                            // passed: 1, 2 and 3.
                            mView_grow_good.updateData(2, list);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Hides the preview first, then asks for the user's first camp (page 1, one row). Only a
     * non-empty list shows the preview, bound to items.get(0). An empty list or an error keeps it
     * hidden.
     */
    private void trainingCampPreview() {
        if (mView_trainingCampPreview != null) {
            mView_trainingCampPreview.setVisibility(View.GONE);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(1));
        CommApiWrapper.getInstance().getMyCampList(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Entities.CampBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.CampBean> campBeanOptional2) {
                        Entities.CampBean campBean = campBeanOptional2.getIncludeNull();

                        if (campBean != null && campBean.items != null && campBean.items.size() > 0) {
                            CampItem campItem = campBean.items.get(0);
                            if (mView_trainingCampPreview != null) {
                                mView_trainingCampPreview.setVisibility(View.VISIBLE);
                                mView_trainingCampPreview.updateCampItem(campItem);
                            }
                        } else {
                            if (mView_trainingCampPreview != null) {
                                mView_trainingCampPreview.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView_trainingCampPreview != null) {
                            mView_trainingCampPreview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取是否购买了独家课程
     */
    private void getUserCourse() {
        // Hidden before every request, so a reload triggered by ExclusiveCourseHideEvent starts
        // from a hidden section and shows it only when the answer and the flag allow.
        if (mView_parentsExclusiveCourses != null) {
            mView_parentsExclusiveCourses.setVisibility(View.GONE);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getUserCourse(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<UserCourseItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserCourseItem> userCourseBeanOptional) {
                        if (mView_parentsExclusiveCourses != null) {
                            UserCourseItem userCourse = userCourseBeanOptional.getIncludeNull();

                            if (userCourse != null) {
                                // The per-user flag defaults to true, so the section shows until
                                // false is stored under exclusive_course_hide_ plus the user id.
                                // The courses are still bound while the section stays hidden,
                                // ready if it is shown later.
                                boolean courseHide = PreferencesUtils.getBoolean("exclusive_course_hide_" + AccountUtils.getUserId(), true);
                                if (courseHide) {
                                    mView_parentsExclusiveCourses.setVisibility(View.VISIBLE);
                                }
                                mView_parentsExclusiveCourses.updateCourses(userCourse);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void videoDataChanged() {
        // Praise events patch the matching item in the video list without a new request. The
        // subscription is made before the list loads and lasts until mCompositeDisposable is
        // disposed.
        Disposable feedbackRefresh = RxBus.getInstance().toObservable(ShortVideoPraiseEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(shortVideoPraiseEvent -> {
                    ShortVideoItem shortVideoItem = shortVideoPraiseEvent.getShortVideoItem();
                    if (shortVideoItem != null) {
                        mRecommendVideoView.onRefreshingItem(shortVideoItem);
                    }
                });
        mCompositeDisposable.add(feedbackRefresh);

        // Stays hidden unless the server reports a total above zero. A null bean, a zero total or
        // an error all leave it hidden.
        mRecommendVideoView.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(3));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getVideoListByType(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Entities.ShortVideoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ShortVideoBean> shortVideoBeanOptional2) {
                        Entities.ShortVideoBean shortVideoBean = shortVideoBeanOptional2.getIncludeNull();
                        if (shortVideoBean != null) {
                            if (shortVideoBean.total > 0) {
                                mRecommendVideoView.setVisibility(View.VISIBLE);
                                mRecommendVideoView.setDatas(shortVideoBean.items);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Highlights the given view under an overlay with alpha 155 and corners rounded by the dp_10
     * dimension, adding HomePageThreeComponent. Any exception from building or showing the guide
     * is printed, not thrown.
     */
    private void showGuideView(View view) {
        Resources resources = MainApplication.getInstance().getResources();
        int offset = resources.getDimensionPixelOffset(R.dimen.dp_10);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(155)
                .setHighTargetCorner(offset);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onShown() {
            }
        });

        try {
            HomePageThreeComponent component = new HomePageThreeComponent();
            builder.addComponent(component);
            builder.createGuide().show(getActivity());

        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    //周期性提示
    private void showVipDialogs() {
        // Shows an expiry dialog at most once per state. Each flag is stored per user id and set
        // to false just before its dialog, so later calls skip it until the flag is set to true
        // again.
        UserItem userBean = AccountUtils.getUser();
        if (userBean != null) {
            long vipTime = userBean.getVipEndTime();
            long current = System.currentTimeMillis();
            // Any end time at or below this fixed cutoff skips every prompt.
            if (vipTime <= 1546358400000L) {
                return;// 不显示
            }
            // For a positive VIP type the prompt window is the last 259200000 ms before the end.
            // With vipTime = now + 100000000, now + 259200000 >= vipTime holds, so the type 1
            // dialog shows if its flag is still true.
            if (userBean.getVipType() > 0) {
                long diff = current + 259200000L;
                if (diff >= vipTime) { // 增加 3天 --- 过期 提示
                    boolean show = PreferencesUtils.getBoolean("key_last_vip_time_prompted_2_" + userBean.getId(), true);
                    if (show) { // 只显示一次
                        PreferencesUtils.saveBoolean("key_last_vip_time_prompted_2_" + userBean.getId(), false);
                        MembershipExpiresFragment expiresFragment = MembershipExpiresFragment.newInstance(1);
                        if (mMainActivity != null) {
                            expiresFragment.show(mMainActivity.getSupportFragmentManager(), "MembershipExpiresFragment");
                        }
                    }
                } else { // 重置状态
                    // Outside the window both flags go back to true. This is the only place the
                    // type 2 dialog's flag is reset, so it re-arms only while a positive VIP type
                    // is far from expiry.
                    PreferencesUtils.saveBoolean("key_last_vip_time_prompted_3_" + userBean.getId(), true);
                    PreferencesUtils.saveBoolean("key_last_vip_time_prompted_2_" + userBean.getId(), true);
                }
            } else {
                // With no positive VIP type, the type 2 dialog needs an end time that has already
                // passed, besides its own flag.
                if (vipTime <= current) {
                    boolean show = PreferencesUtils.getBoolean("key_last_vip_time_prompted_3_" + userBean.getId(), true);
                    if (show) {
                        PreferencesUtils.saveBoolean("key_last_vip_time_prompted_3_" + userBean.getId(), false);
                        MembershipExpiresFragment expiresFragment = MembershipExpiresFragment.newInstance(2);
                        if (mMainActivity != null) {
                            expiresFragment.show(mMainActivity.getSupportFragmentManager(), "MembershipExpiresFragment");
                        }
                    }
                }
            }
        }
    }

    // 精品课程
    private void qualityBookList() {
        // Requests three quality books with sort 3. A positive total shows and fills the boutique
        // section. A null bean, a zero total or an error hides it.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "3");
        params.put("sort", "3");
        CommApiWrapper.getInstance().getQualityBookList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> bookBeanOptional2) {
                        Entities.BookBean bookBean = bookBeanOptional2.getIncludeNull();
                        if (bookBean != null && bookBean.total > 0) {
                            mBoutiquePreviewView.setVisibility(View.VISIBLE);
                            mBoutiquePreviewView.setDatas(bookBean.items);
                        } else {
                            mBoutiquePreviewView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBoutiquePreviewView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Stores the server's customization state and switches the card texts. 0 shows the card with
     * the not-customized strings. Any other value hides the card, sets the customized strings and
     * loads the course list. A null value returns early and keeps the previous state.
     */
    private void learningDataChanged() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getUserCustom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        if (integerOptional2 != null) {
                            mLearningState = integerOptional2.getIncludeNull();
                            if (mLearningState == null) {
                                return;
                            }
                            if (mLearningState == 0) {
                                mView_cv_customize.setVisibility(View.VISIBLE);
                                mView_tv_learning_title.setText(getString(R.string.not_customized_title));
                                mView_tv_learning_subtitle.setText(getString(R.string.not_customized_subtitle));
                                mView_tv_learning_state.setText(getString(R.string.start_customizing));
                            } else {
                                mView_cv_customize.setVisibility(View.GONE);
                                mView_tv_learning_title.setText(getString(R.string.customized_title));
                                mView_tv_learning_subtitle.setText(getString(R.string.customized_subtitle));
                                mView_tv_learning_state.setText(getString(R.string.continue_studying));

                                loadCourseCustomizationData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure only the card is hidden, and mLearningState keeps whatever
                        // the last successful answer set.
                        mView_cv_customize.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * 独家课程定制
     */
    private void loadCourseCustomizationData() {
        // Loads up to six labelled books for the user. A null bean leaves the view as it was, a
        // total of zero or less hides it, and otherwise the items are passed to addItems.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(6));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getLabelBookList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> bookBeanOptional2) {
                        Entities.BookBean bookBean = bookBeanOptional2.getIncludeNull();
                        if (mCourseCustomizationView != null && bookBean != null) {
                            if (bookBean.total <= 0) {
                                mCourseCustomizationView.setVisibility(View.GONE);
                            } else {
                                mCourseCustomizationView.setVisibility(View.VISIBLE);
                                mCourseCustomizationView.addItems(bookBean.items);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mCourseCustomizationView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void onClick(View view) {
        // The card click is logged as custom_entrance first. It then opens the choice screen with
        // 1 when the state is 0, or the customization screen for other values. Before any state
        // arrives, a click only logs.
        switch (view.getId()) {
            case R.id.view_cv_customize: {
                UmengUtils.onEvent(mContext, "custom_entrance");
                if (mLearningState != null) {
                    if (mLearningState == 0) {
                        ExclusiveChoiceActivity.show(mContext, 1);
                    } else {
                        LearningCustomizationActivity.show(mContext);
                    }
                }
                break;
            }
            case R.id.view_tv_news_more: {
                ExpressMoreActivity.show(mContext);
                break;
            }
            default:
                break;
        }
    }

    private void dayClassRightDataChanged() {
        // Sets the title, icon and type 2, then keeps the view hidden until the first audio page
        // (page 1, 10 rows) arrives. Errors leave it hidden.
        mDayRightView.setTitleText(getString(R.string.day_class_all));
        mDayRightView.setRightIconRes(R.drawable.index_course_icon);
        mDayRightView.setType(2);
        mDayRightView.setVisibility(View.GONE);

        CommApiWrapper.getInstance().getShortAudio(1, 10, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> audioBeanOptional2) {
                        if (audioBeanOptional2 != null) {
                            // The unwrapped value may be null. The view is shown whenever the
                            // Optional2 itself is non-null, whatever it holds.
                            mDayRightView.setBean(audioBeanOptional2.getIncludeNull());
                            mDayRightView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    private void CategoryDataChanged() {
        // Hides mAgeView, then loads the icon list for the tab pager. The answer goes to
        // tabDataChanged(List), and a failure hides both the pager and its indicator.
        mAgeView.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        CommApiWrapper.getInstance().getIconList(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<List<TabIconItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<TabIconItem>> listOptional2) {
                        List<TabIconItem> items = listOptional2.getIncludeNull();
                        tabDataChanged(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mViewPager2.setVisibility(View.GONE);
                        mBaseIndicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Splits the icons into pages at TAB_PAGER_NB_MAX. Fourteen icons give pages of 10 and 4, and
     * 25 give 10 and 15, because at most one split is made. The indicator size is set to the page
     * count.
     */
    private void tabDataChanged(List<TabIconItem> tabIconItems) {
        if (tabIconItems != null && tabIconItems.size() > 0) {
            List<List<TabIconItem>> list = new ArrayList<>();
            if (tabIconItems.size() > TabAdapter.TAB_PAGER_NB_MAX) {
                // subList returns views backed by tabIconItems, so both pages share that list's
                // elements instead of copying them.
                list.add(tabIconItems.subList(0, TabAdapter.TAB_PAGER_NB_MAX));
                list.add(tabIconItems.subList(TabAdapter.TAB_PAGER_NB_MAX, tabIconItems.size()));
            } else {
                list.add(tabIconItems);
            }
            mBaseIndicator.setVisibility(View.VISIBLE);
            mViewPager2.setVisibility(View.VISIBLE);
            IndicatorConfig indicatorConfig = mBaseIndicator.getIndicatorConfig();
            if (indicatorConfig != null) {
                indicatorConfig.setIndicatorSize(list.size());
            }

            // setDatas appends to the adapter's pages. Each answer therefore adds its pages after
            // any already held.
            if (mTabAdapter != null) {
                mTabAdapter.setDatas(list);
            }

        } else {
            // A null or empty list hides the pager and the indicator, the same as a failed
            // request.
            mViewPager2.setVisibility(View.GONE);
            mBaseIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the pager once: two offscreen pages, horizontal paging, and page callbacks forwarded
     * to mBaseIndicator. The indicator is not attached to a banner, so these calls are what move
     * it.
     */
    private void tabDataChanged() {
        mViewPager2.setOffscreenPageLimit(2);
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // View.setNestedScrollingEnabled exists from API 21 (LOLLIPOP), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mViewPager2.setNestedScrollingEnabled(false);
        }
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (mBaseIndicator != null) {
                    mBaseIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBaseIndicator.onPageSelected(position);
            }

            /** Callback invoked with the page scrolling state has changed.
             *
             * @param state One of {@link ScrollState#IDLE}, {@link ScrollState#DRAGGING} or
             *              {@link ScrollState#SETTLING}.
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (mBaseIndicator != null) {
                    mBaseIndicator.onPageScrollStateChanged(state);
                }
            }
        });

        List<TabItem[]> list = new ArrayList<>();
        TabItem[] items0 = {
                new TabItem(49, getString(R.string.setting_listening_service2), R.drawable.ic_vip, TabItem.TYPE_AUTHORIZED, 0),
                new TabItem(53, getString(R.string.integral_exchange), R.drawable.ic_jifenduihuan, TabItem.TYPE_AUTHORIZED, 0),
                new TabItem(50, getString(R.string.setting_activity_center), R.drawable.entrance_activity, TabItem.TYPE_AUTHORIZED, 0),
                new TabItem(54, getString(R.string.home_tab_instructor_class_title), R.drawable.entrance_zhidao, TabItem.TYPE_AUTHORIZED, 0),
                new TabItem(65, getString(R.string.home_tab_training_camp_title), R.drawable.entrance_new, TabItem.TYPE_AUTHORIZED, 0)
        };
        TabItem[] items1 = {
                new TabItem(55, getString(R.string.home_tab_training_welfare_title), R.drawable.entrance_ztkc, TabItem.TYPE_AUTHORIZED, 0)
        };

        list.add(items0);
        list.add(items1);

        // Indicator look: dp_12 normal width, dp_4 spacing, and selected and normal colours from
        // resources. The indicator size is set later from the page count.
        IndicatorConfig indicatorConfig = mBaseIndicator.getIndicatorConfig();
        if (indicatorConfig != null) {
            Resources res = MainApplication.getInstance().getResources();
            indicatorConfig.setNormalWidth(res.getDimensionPixelOffset(R.dimen.dp_12));
            indicatorConfig.setIndicatorSpace(res.getDimensionPixelOffset(R.dimen.dp_4));

            indicatorConfig.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.item_text8));
            indicatorConfig.setNormalColor(ContextCompat.getColor(getActivity(), R.color.item_text51));

            indicatorConfig.setAttachToBanner(false);
        }

        // The adapter starts empty. Pages arrive later through setDatas from the icon response.
        mTabAdapter = new TabAdapter(getActivity());
        mTabAdapter.setTabItemTiOnItemClickListener(new TiOnItemClickListener<TabIconItem>() {
            @Override
            public void onItemClick(View view, int position, TabIconItem item) {
                // Routes by the server icon id. Ids 1 to 4 open CategoryCourseActivity with 10,
                // 11, 83 and 84 and log years_entrance with the icon name, or an empty string when
                // the name is null. Ids 5 to 11 open fixed screens, and 6, 7, 8 and 11 also log a
                // click event. Any other id does nothing.
                if (item == null) {
                    return;
                }
                int id = item.getId();
                HashMap<String, String> params = new HashMap<>();
                switch (id) {
                    case 1: {
                        params.clear();
                        CategoryCourseActivity.show(mContext, 10);
                        params.put("years_entrance_to", item.getName() != null ? item.getName() : "");
                        UmengUtils.onEvent(mContext, "years_entrance", params);
                        break;
                    }
                    case 2: {
                        params.clear();
                        CategoryCourseActivity.show(mContext, 11);
                        params.put("years_entrance_to", item.getName() != null ? item.getName() : "");
                        UmengUtils.onEvent(mContext, "years_entrance", params);
                        break;
                    }
                    case 3: {
                        params.clear();
                        CategoryCourseActivity.show(mContext, 83);
                        params.put("years_entrance_to", item.getName() != null ? item.getName() : "");
                        UmengUtils.onEvent(mContext, "years_entrance", params);
                        break;
                    }
                    case 4: {
                        params.clear();
                        CategoryCourseActivity.show(mContext, 84);
                        params.put("years_entrance_to", item.getName() != null ? item.getName() : "");
                        UmengUtils.onEvent(mContext, "years_entrance", params);
                        break;
                    }
                    case 5: {
                        ExpertListActivity.show(mContext);
                        break;
                    }
                    case 6: {
                        VipRechargeActivity.show(mContext);
                        params.clear();
                        params.put("entrance_location_VIP", "");
                        UmengUtils.onEvent(mContext, "click_VIP", params);
                        break;
                    }
                    case 7: {
                        IntegralInfoActivity.show(mContext);
                        params.clear();
                        params.put("entrance_location_integral", "");
                        UmengUtils.onEvent(mContext, "click_integral", params);
                        break;
                    }
                    case 8: {
                        ActivityCenterActivity.showFromHome(mContext);
                        params.clear();
                        params.put("entrance_location_activity", "");
                        UmengUtils.onEvent(mContext, "click_activity", params);
                        break;
                    }
                    case 9: {
                        EvaluationTopicsActivity.show(mContext, AccountUtils.getUserId() ,0);
                        break;
                    }
                    case 10: {
                        GrowCenterActivity.start(mContext);
                        break;
                    }
                    case 11: {
                        TrainingCampListActivity.show(mContext, 4);
                        params.clear();
                        params.put("entrance_location_train", "");
                        UmengUtils.onEvent(mContext, "click_train", params);
                        break;
                    }
                }
            }
        });

        mViewPager2.setAdapter(mTabAdapter);
    }

    /**
     * Each adapter position is one pager page holding a HomeTabView grid. A click inside a grid is
     * resolved to its TabIconItem and passed on to the fragment's listener.
     */
    private static class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Icons per pager page. tabDataChanged(List) splits the server list at this size.
         */
        private static final int TAB_PAGER_NB_MAX = 10;

        private Context mContext;
        private List<List<TabIconItem>> mItems;
        private TiOnItemClickListener<TabIconItem> mTabItemTiOnItemClickListener;

        public TabAdapter(Context context) {
            mContext = context;
            mItems = new ArrayList<>();
        }

        public void setTabItemTiOnItemClickListener(TiOnItemClickListener<TabIconItem> tabItemTiOnItemClickListener) {
            mTabItemTiOnItemClickListener = tabItemTiOnItemClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_home_tab_item, parent, false);
            return new BaseRecyclerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            BaseRecyclerViewHolder myHolder = (BaseRecyclerViewHolder) holder;
            // The inner click's position is the index within this page's grid, not the page index,
            // so the item is looked up in the grid's own adapter.
            final HomeTabView tabView = (HomeTabView) myHolder.getView(R.id.view_home_item_tabs);
            tabView.setList(getItem(position), new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    HomeTabView.MyAdapter adapter = tabView.getAdapter();

                    // Clicks are dropped while the grid has no adapter or the adapter has no
                    // context. A null item is dropped too.
                    if (adapter == null || mContext == null) {
                        return;
                    }
                    TabIconItem item = adapter.getItem(position);

                    if (item == null) {
                        return;
                    }

                    if (mTabItemTiOnItemClickListener != null) {
                        mTabItemTiOnItemClickListener.onItemClick(view, position, item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems == null ? 0 : mItems.size();
        }

        /**
         * Returns null for a position outside the page list, and that null is what setList then
         * receives.
         */
        private List<TabIconItem> getItem(int position) {
            if (mItems != null && position >= 0 && position < mItems.size()) {
                return mItems.get(position);
            }

            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Appends rather than replaces, then redraws every page. A null list is ignored.
         */
        public void setDatas(List<List<TabIconItem>> items) {
            if (items != null) {
                mItems.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Three independent requests fill slots 0, 3 and 1 of mRecommendBeans. Each response re-renders
     * every section, so the responses may arrive in any order, and slots not loaded yet keep their
     * placeholder. The first two requests share params, filled with page 1 and rows 3 before
     * either is made.
     */
    private void BooksDataChanged() {
        HashMap<String, String> params = new HashMap<>();
        // 1 --- 推荐绘本
        {
            params.put("page", String.valueOf(1));
            params.put("rows", String.valueOf(3));
            CommApiWrapper.getInstance().getBook(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Optional2<Entities.BookBean> bookBeanOptional) {
                            if (bookBeanOptional != null) {
                                // Each callback builds a fresh bean of the same type its slot
                                // held, so findRecommendBean still finds that type after the
                                // replacement.
                                RecmmendBean bean = new RecmmendBean(6);
                                bean.setTitle(mContext.getResources().getString(R.string.grow_recommend_news));
                                bean.setBean(bookBeanOptional.getIncludeNull());
                                setRecommendBean(0, bean);

                                // setCategoryData re-binds all four slots. Slot 2 is filled by
                                // none of these requests and keeps its type 7 placeholder.
                                setCategoryData(mRecommendBeans);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }

                    });
        }

        // 2 --- 推荐有声绘本
        {
            CommApiWrapper.getInstance().getRecommendBook(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Optional2<Entities.BookBean> bookBeanOptional) {
                            if (bookBeanOptional != null) {
                                RecmmendBean bean = new RecmmendBean(5);
                                bean.setTitle(mContext.getResources().getString(R.string.grow_recommend_listen));
                                bean.setBean(bookBeanOptional.getIncludeNull());
                                setRecommendBean(3, bean);

                                setCategoryData(mRecommendBeans);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                    });
        }

        {
            // A separate map, so the uid added for this request doesn't also go into the params
            // shared by the first two requests.
            HashMap<String, String> params1 = new HashMap<>();
            params1.put("page", String.valueOf(1));
            params1.put("rows", String.valueOf(3));
            params1.put("uid", String.valueOf(AccountUtils.getUserId()));
            CommApiWrapper.getInstance().getCategoryBook(params1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Optional2<Entities.BookBean> bookBeanOptional) {
                            if (bookBeanOptional != null) {
                                RecmmendBean bean = new RecmmendBean(4);
                                bean.setTitle(mContext.getResources().getString(R.string.grow_recommend_must));
                                bean.setBean(bookBeanOptional.getIncludeNull());
                                setRecommendBean(1, bean);

                                setCategoryData(mRecommendBeans);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }


    /**
     * Fetches one tip and passes its items to the tips section as data type 1. A null answer, null
     * items or an error leave the section untouched.
     */
    private void tipsDataChanged() {
        HashMap<String, String> params = new HashMap<>();
        {
            params.put("page", String.valueOf(1));
            params.put("rows", String.valueOf(1));
            CommApiWrapper.getInstance().getTipsList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Optional2<Entities.TipsBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Optional2<Entities.TipsBean> tipsBeanOptional) {
                            if (tipsBeanOptional != null) {
                                Entities.TipsBean tipsBean = tipsBeanOptional.getIncludeNull();

                                if (tipsBean != null && tipsBean.items != null) {

                                    List<Object> list = new ArrayList<Object>();
                                    list.addAll(tipsBean.items);
                                    mView_grow_tips.updateData(1, list);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * Asks for up to ten banners. A positive total shows and fills the banner, and anything else
     * hides it. The news block is hidden right away, before the request answers.
     */
    private void bannerDataChanged() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(10));
        CommApiWrapper.getInstance().getBannerList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BannerBean> bannerBeanOptional2) {
                        Entities.BannerBean bannerBean = bannerBeanOptional2.getIncludeNull();

                        if (bannerBean != null && bannerBean.total > 0) {
                            mBannerView.setVisibility(View.VISIBLE);
                            mBannerView.update(bannerBean);
                        } else {
                            mBannerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBannerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                });

        view_rl_news_layout.setVisibility(View.GONE);
    }

    /**
     * Shows the next page of four news items, then posts itself again after 4000 ms. With 10 items
     * the counter goes 1, then 2, then 3 * 4 = 12 > 10 resets it to 1.
     */
    private void dealWithNewsList() {
        if (mNewsItemList != null && mNewsItemList.size() > 0) {
            if (mNewsPages * 4 > mNewsItemList.size()) {
                mNewsPages = 1;
            }
            try {
                // An exception from paging is printed and also ends the rotation, because the next
                // message is posted only after setList succeeds.
                mMyNewsAdapter.setList(PageUtil.startPage(mNewsItemList, mNewsPages, 4));
                mNewsPages++;

                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 4000);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Cancels a pending page flip. The hasMessages check only skips the removal when nothing is
     * queued.
     */
    private void removeMessage() {
        if (mHandler != null && mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * Shows whatever page setList last received. Each row is one TextView whose tag carries the
     * bound NewsItem for the click handler.
     */
    private static class MyNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<NewsItem> mList;

        public MyNewsAdapter(Context context) {
            mContext = context;
        }

        public void setList(List<NewsItem> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout attributes on the item's XML root that need a
            // container are dropped.
            View view = View.inflate(mContext, R.layout.view_grow_news_list_item, null);
            return new NewsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows are bound only through BaseViewHolder.update, and NewsViewHolder is one.
            if (!(holder instanceof BaseViewHolder)) {
                return;
            }

            BaseViewHolder myViewHolder = (BaseViewHolder) holder;
            Object item = getItem(position);
            myViewHolder.update(item, position, 0, false);
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        private Object getItem(int position) {
            if (mList != null && position >= 0 && position < mList.size()) {
                return mList.get(position);
            } else {
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        private static class NewsViewHolder extends BaseViewHolder {
            private TextView mItemView;

            /**
             * The click listener reads mItemView when the click happens, so assigning it after
             * setOnClickListener still works. The tag set in update decides which item opens.
             */
            public NewsViewHolder(final View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemView == null) {
                            return;
                        }
                        Object tag = mItemView.getTag();
                        if (tag instanceof NewsItem) {
                            NewsItem item = (NewsItem) tag;

                            ExpressDetailsActivity.show(mContext, item.getId());
                        }
                    }
                });
                // Assumes the row layout's root is a TextView. Any other root would make this cast
                // throw.
                mItemView = (TextView) itemView;
            }

            @Override
            public void update(Object object, int position, int dataType, boolean isDataTypeChanged) {
                if (!(object instanceof NewsItem)) {
                    return;
                }

                NewsItem item = (NewsItem) object;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // An empty remark adds nothing, but the space is still appended, so the text then
                // starts with a space before the title.
                if (!TextUtils.isEmpty(item.getRemark())) {

                    String prefix = item.getRemark();
                    SpannableString prefixSpan = new SpannableString(prefix);

                    // Colour and bold cover only the remark. With INCLUSIVE_EXCLUSIVE, text
                    // appended at the span's end, such as the space and title, stays unstyled.
                    ForegroundColorSpan color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.item_text23));
                    StyleSpan style = new StyleSpan(Typeface.BOLD);
                    prefixSpan.setSpan(color, 0, prefixSpan.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    prefixSpan.setSpan(style, 0, prefixSpan.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

                    builder.append(prefixSpan);
                }
                builder.append(" ");
                builder.append(item.getTitle());

                mItemView.setText(builder);
                mItemView.setTag(item);
            }
        }
    }

    /**
     * Returns the first bean with the given type, skipping null entries. It returns null when
     * nothing matches or the list is null.
     */
    private RecmmendBean findRecommendBean(int type) {
        if (mRecommendBeans != null) {
            for (RecmmendBean recommendBean : mRecommendBeans) {
                if (recommendBean != null && type == recommendBean.getType()) {
                    return recommendBean;
                }
            }
        }
        return null;
    }

    /**
     * Replaces an entry in place only for an index inside the list. Out-of-range indexes are
     * ignored, so the list never grows here.
     */
    private void setRecommendBean(int index, RecmmendBean bean) {
        if (mRecommendBeans == null) {
            return;
        }

        if ((index >= 0) && (index < mRecommendBeans.size())) {
            mRecommendBeans.set(index, bean);
        }
    }

    /**
     * Matches the children of mCategoriesRoot to the beans. Existing children are rebound by
     * index, extra children are removed from the end, and missing ones are inflated and appended.
     * With 2 children and 4 beans, children 0 and 1 are rebound and two new CategoryViews are
     * added for beans 2 and 3.
     */
    private void setCategoryData(List<RecmmendBean> recommendBeans) {
        int childCount = mCategoriesRoot.getChildCount();
        int count = recommendBeans != null ? recommendBeans.size() : 0;
        int len = Math.min(childCount, count),
                i = 0;
        for (; i < len; i++) {
            View view = mCategoriesRoot.getChildAt(i);
            // A child that isn't a CategoryView is skipped but still counts in childCount, so the
            // bean at its index is not shown anywhere.
            if (view == null || !(view instanceof CategoryView)) {
                continue;
            }
            CategoryView categoryView = (CategoryView) view;
            categoryView.setList(recommendBeans.get(i));
        }

        if (childCount > count) {
            // Removing from the highest index down keeps the lower indexes valid inside the loop.
            // With 5 children and 4 beans only index 4 is removed.
            for (i = childCount - 1; i >= len; i--) {
                mCategoriesRoot.removeViewAt(i);
            }
        } else if (childCount < count) {
            LayoutInflater inflater = LayoutInflater.from(MainApplication.getInstance());
            for (i = len; i < count; i++) {
                // Inflated from the application context with no parent. The cast requires the
                // layout's root to be a CategoryView.
                CategoryView categoryView = (CategoryView) inflater.inflate(R.layout.view_grow_category, null);
                categoryView.setList(recommendBeans.get(i));
                mCategoriesRoot.addView(categoryView);
            }
        }
    }
}
