/*
 * Shows one private teacher's profile screen: a collapsing header with the banner, price, rating
 * and service status, then a vertical list whose rows are the teacher introduction and the
 * filtered user evaluations. Each launch or new intent reads a teacher id, hides the content and
 * requests the teacher record; when that arrives it fills the header and then requests the
 * evaluation list, which rebuilds the adapter data as teacher first, evaluations second. Tabs and
 * list are kept in step in both directions: scrolling selects the tab at the first visible row,
 * and tapping a tab scrolls that row to the top and collapses the app bar. The isScrolled and
 * mIsfrist flags keep the two from triggering each other.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.AdvisoryBannerItem;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.ConsultingCaseItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PrivateUserInfo;
import com.nordalor.dsedu.event.EditAdvisoryInfoEvent;
import com.nordalor.dsedu.module.advisory.ConsultingCaseActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.personal.activity.PrivateTeacherPayActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ConsultantBannerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Each View held here is looked up once in initView or setBars, so initView must run before
 * initData, changeData or any of the data methods touch them.
 */
public class ConsultantDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra key for the teacher id as a long; changeData reads it with a default of -1 when
     * it is absent.
     */
    public static final String KEY_TID="key_tid";

    private CoordinatorLayout mCoordinatorLayout;
    private TabLayout mTabLayout;
    private FlexboxLayout mView_fbl_consultant_det_ensure_tags;
    private TextView tv_service_status;

    private TextView mView_tv_consultant_det_nickName;
    private TextView mView_tv_consultant_det_price;
    private TextView mView_tv_consultant_det_description;
    private TextView mView_tv_consultant_det_score;
    private TextView mView_tv_consultant_det_practise_age;
    private TextView mView_tv_consultant_det_advisory_count;
    private ImageView mView_iv_consultant_det_recommend;
    private ImageView mView_iv_consultant_det_head;
    private TextView mView_iv_consultant_det_nickName;
    private TextView mView_tv_consultant_det_evaluation_total;
    private AppCompatRatingBar mView_tv_consultant_det_total_rating_bar;
    private TextView mView_tv_consultant_det_total_evaluate;
    private RecyclerView mRecyclerView;
    private ConsultantBannerView mConsultantBannerView;
    /**
     * Last teacher record received; stays null until the first request succeeds, and the click
     * handler, the RxBus refresh and getComments all read it.
     */
    private AdvisoryTeacherItem mAdvisoryTeacherItem;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private TextView mView_tv_tch_type;
    private AppCompatRatingBar mRating_bar_spoken;
    /**
     * Set only by moveToPosition when the target row lies below the visible range; the scroll
     * listener clears it once the list goes idle and then finishes the alignment.
     */
    private boolean move;
    /**
     * Adapter position that the pending move must bring to the top; read only while move is true.
     */
    private int mIndex;//目标项
    private LinearLayoutManager mLinearLayoutManager;
    private MyAdapter mMyAdapter;
    /**
     * Backing rows for mMyAdapter; the first row is the teacher item, followed by whatever the
     * last request appended. It is cleared before each rebuild so repeated loads do not stack
     * rows.
     */
    private List<Object> mObjectList;
    /**
     * Optional activity item passed in through the intent and forwarded unchanged to the payment
     * screen; null when the caller gave none.
     */
    private ActivityItem mActivityItem;
    /**
     * Collapse distance in pixels, clamped to the fade height h in the app bar listener and used
     * to compute the toolbar alpha.
     */
    private int mScrollY=0;
    /**
     * True while the list is dragged or settling (any state except idle). It marks tab changes
     * that come from scrolling, so onTabSelected does not scroll the list back.
     */
    private boolean isScrolled=false;
    /**
     * Posts the tab-driven scroll to the main thread queue so it runs after the tab selection
     * callback returns.
     */
    private Handler mHandler=new Handler();
    /**
     * True until the first onTabSelected call. TabLayout selects the first tab it is given on its
     * own, and this flag keeps that automatic selection from scrolling the list.
     */
    private boolean mIsfrist;
    /**
     * Titles and inflated custom views of the tabs, in the same order as the tabs in mTabLayout.
     */
    private List<String> mTabList;
    private List<View> mCustomViewList;

    /**
     * Starts this screen for the given teacher id; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context, such as the application, start it. A null context does nothing.
     */
    public static void show(Context context, long tid){
        if (context==null)
            return;
        Intent intent=new Intent(context,ConsultantDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TID,tid);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument show, and also attaches the activity item under "activity_item"
     * when it is non-null; changeData then reads it back, or gets null.
     */
    public static void show(Context context, long tid, ActivityItem item){
        if (context==null)
            return;
        Intent intent=new Intent(context,ConsultantDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TID,tid);
        if (item!=null){
            intent.putExtra("activity_item",item);
        }
        context.startActivity(intent);
    }

    /**
     * Reloads the whole screen for the teacher id in the newly delivered intent, reusing the views
     * already built.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        changeData(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_consultant_details;
    }

    /**
     * Binds views, builds the list with its adapter and registers the click targets. It ends with
     * addTab, so tab listeners exist before any data arrives.
     */
    @Override
    protected void initView() {
        super.initView();
        setBars();
        mCoordinatorLayout  = (CoordinatorLayout) findViewById(R.id.view_CoordinatorLayout);
        mConsultantBannerView = (ConsultantBannerView) findViewById(R.id.view_consultant_banner);

        //服务担保标签
        mView_fbl_consultant_det_ensure_tags=(FlexboxLayout)findViewById(R.id.view_fbl_consultant_det_ensure_tags);

        mTabLayout=(TabLayout)findViewById(R.id.tabs);

        mRating_bar_spoken=(AppCompatRatingBar)findViewById(R.id.rating_bar_spoken);
        mView_tv_consultant_det_nickName=(TextView)findViewById(R.id.view_tv_consultant_det_nickName);
        mView_tv_consultant_det_price=(TextView)findViewById(R.id.view_tv_consultant_det_price);
        mView_tv_consultant_det_description=(TextView)findViewById(R.id.view_tv_consultant_det_description);
        tv_service_status=(TextView)findViewById(R.id.tv_service_status);

        mView_tv_consultant_det_score=(TextView)findViewById(R.id.view_tv_consultant_det_score);
        mView_tv_consultant_det_total_evaluate=(TextView)findViewById(R.id.view_tv_consultant_det_total_evaluate);
        mView_tv_consultant_det_practise_age=(TextView)findViewById(R.id.view_tv_consultant_det_practise_age);
        mView_tv_consultant_det_advisory_count=(TextView)findViewById(R.id.view_tv_consultant_det_advisory_count);
        mView_iv_consultant_det_recommend=(ImageView)findViewById(R.id.view_iv_consultant_det_recommend);

        mView_iv_consultant_det_head=(ImageView)findViewById(R.id.view_iv_consultant_det_head);
        mView_iv_consultant_det_nickName=(TextView)findViewById(R.id.view_iv_consultant_det_nickName);
        mView_tv_consultant_det_evaluation_total=(TextView)findViewById(R.id.view_tv_consultant_det_evaluation_total);
        mView_tv_consultant_det_total_rating_bar=(AppCompatRatingBar)findViewById(R.id.view_tv_consultant_det_total_rating_bar);

        mRecyclerView=(RecyclerView)findViewById(R.id.view_details_RecyclerView);

        // The same manager is kept in mLinearLayoutManager, because the scroll listener and
        // moveToPosition ask it for the first and last visible positions.
        LinearLayoutManager manager=mLinearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());//设置更新动画
        // Turning off change animations stops a cross-fade flicker when setDatas refreshes rows
        // that already exist.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mMyAdapter=new MyAdapter(this);
        mRecyclerView.setAdapter(mMyAdapter);
        mView_iv_consultant_det_recommend.setOnClickListener(this);
        mView_tv_consultant_det_total_evaluate.setOnClickListener(this);
        // The reservation button and the guarantee icon are looked up inline because only their
        // clicks are needed; onClick tells them apart by id.
        findViewById(R.id.view_btn_reservation).setOnClickListener(this);
        findViewById(R.id.view_iv_consultant_det_guarantee).setOnClickListener(this);
        mView_tv_tch_type=(TextView)findViewById(R.id.view_tv_tch_type);

        // Tabs are built once here; later data loads change only the list rows, not the tab count.
        addTab();
    }

    /**
     * Sets up the transparent toolbar that fades to white as the app bar collapses, along with the
     * title bar fade and the status bar icon switch.
     */
    private void setBars(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        StatusBarUtil.setPaddingSmart(this,mToolbar);
        final View toolbar_title= findViewById(R.id.view_ll_consultant_det_bar);
        mAppBarLayout=(AppBarLayout)findViewById(R.id.view_AppBarLayout);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses; the listener turns that into a 0..1 fade over the first h pixels.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int lastScrollY = 0;
            // Fade distance: 170dp in pixels, e.g. 510 px at density 3. Past this distance the
            // toolbar stays fully opaque.
            int h = ConvertUtils.dp2px(MainApplication.getInstance(), 170);
            // Toolbar RGB, which is white; the alpha byte is ORed on top of it each time.
            private int color = 0xffffff & 0xFFFFFF;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skips repeated callbacks with an unchanged offset, so the view and status bar
                // are not restyled for nothing.
                if (lastScrollY == verticalOffset)
                    return;
                // lastScrollY holds either the clamped positive value from the last fade or the
                // raw offset, so the fade runs while the last stored value is below h.
                if (lastScrollY < h&&h!=0) {
                    // Flips the offset to a positive collapse distance and clamps it to h: an
                    // offset of -255 with h=510 gives 255, and -800 gives 510.
                    verticalOffset = Math.min(h, -verticalOffset);
                    mScrollY = verticalOffset <= h ? verticalOffset : h;
                    // With h=510 and mScrollY=255, alpha is 0.5, so the title bar is half visible.
                    float alpha = mScrollY * 1.0f / h;
                    toolbar_title.setAlpha(alpha);
                    setstatusBarColor(alpha);
                    // Alpha byte is 255*mScrollY/h in integer math; 255*255/510 = 127, so the
                    // color is 0x7FFFFFFF, a half-transparent white.
                    mToolbar.setBackgroundColor(((((255 * mScrollY / h) << 24) | color)));
                }
                lastScrollY = verticalOffset;
            }
        });
        // Starts fully transparent, matching the expanded app bar before any offset callback
        // arrives.
        mToolbar.setBackgroundColor(0);
        toolbar_title.setAlpha(0);
    }
    /**
     * Above 30% toolbar opacity it asks for dark status bar icons (API 23 and up) and uses the
     * dark back icon; otherwise it clears that flag and uses the light back icon. Any failure is
     * only printed, so a styling error cannot break scrolling.
     */
    private void setstatusBarColor(float alpha){
        try {
            Window window = getWindow();
            int option = window.getDecorView().getSystemUiVisibility();
            // 0.3 is the switch point: alpha 0.25 keeps light icons, and 0.35 switches to dark
            // ones.
            if (alpha > 0.3f) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(option);
                }
                mToolbar.setNavigationIcon(R.drawable.order_icon_return);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                window.getDecorView().setSystemUiVisibility(option);
                mToolbar.setNavigationIcon(R.drawable.curriculum_icon_back);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On API 21 and up, lays content behind a transparent status bar while keeping a stable
     * layout; on API 19–20 it falls back to a translucent status bar. Older versions are left
     * unchanged.
     */
    public static void setFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Wires list-to-tab syncing, loads the data from the launch intent, fills the guarantee tags,
     * and subscribes to edit events that refresh evaluations.
     */
    @Override
    protected void initData() {
        super.initData();
        // Both callbacks use mLinearLayoutManager, so they assume the list keeps the linear
        // manager set in initView.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // smoothScrollToPosition to a row below the screen stops once the row is just
                // visible at the bottom, so on idle the list scrolls by the row's top offset to
                // bring it to the top.
                if (move && newState == recyclerView.SCROLL_STATE_IDLE) {
                    move=false;
                    // Converts the adapter position to a child index: if the first visible
                    // position is 3 and mIndex is 5, child 2 is the target. Indexes outside the
                    // visible children are skipped.
                    int i=mIndex- mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (i>=0&&i<mRecyclerView.getChildCount()){
                        int top=mRecyclerView.getChildAt(i).getTop();
                        mRecyclerView.scrollBy(0, top);
                    }
                }
                // 0 is SCROLL_STATE_IDLE; dragging and settling both count as scrolled.
                if(newState==0){
                    isScrolled=false;
                }else{
                    isScrolled=true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Ignores scroll callbacks that do not come from scroll state changes (no drag or
                // settle in progress), so layout passes do not move the tab selection.
                if (!isScrolled){
                    return;
                }
                // Tab index equals adapter position: row 0 maps to tab 0 and row 1 to tab 1. The
                // null check covers lists with more rows than tabs.
                int pos = mLinearLayoutManager.findFirstVisibleItemPosition();
                if (mTabLayout.getSelectedTabPosition() != pos) {
                    if (mTabLayout.getTabAt(pos)!=null) {
                        mTabLayout.getTabAt(pos).select();
                    }
                }
            }
        });

        // Must run after the scroll listener is attached and after initView has created
        // mMyAdapter, because the response handlers call setDatas on it.
        changeData(getIntent());
        // The guarantee tags come from a string resource, so they are filled once, apart from the
        // network data.
        ensureDataChanged();

        // Evaluation edits made elsewhere arrive through RxBus; the subscription is stored in
        // mCompositeDisposable so it ends with the screen. Before the first teacher load nothing
        // is refreshed.
        RxBus.getInstance().toObservable(EditAdvisoryInfoEvent.class).compose(RxAdapter.<EditAdvisoryInfoEvent>schedulersTransformer())
        .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mCompositeDisposable.add(disposable);
            }
        }).subscribe(new Consumer<EditAdvisoryInfoEvent>() {
            @Override
            public void accept(EditAdvisoryInfoEvent editAdvisoryInfoEvent) throws Exception {
                if (mAdvisoryTeacherItem != null) {
                    getComments(mAdvisoryTeacherItem.getId());
                }
            }
        });
    }
    /**
     * A null intent closes the screen. Otherwise the content is hidden until the teacher record
     * arrives, and the row list is replaced before the request starts.
     */
    private void changeData(Intent intent){
        if (intent==null){
            finish();
            return;
        }
        // INVISIBLE, not GONE, keeps the layout measured while stale or empty content stays
        // hidden.
        mCoordinatorLayout.setVisibility(View.INVISIBLE);
        // A missing extra gives -1, which is still sent as the id to the request.
        long tid=intent.getLongExtra(KEY_TID,-1);
        mActivityItem=intent.getParcelableExtra("activity_item");
        mObjectList=new ArrayList<>();
        mObjectList.clear();
        requestDataChanged(tid);
    }

    /**
     * Shows the loading dialog, then requests the teacher on the io scheduler and handles the
     * result on the main thread. The dialog stays up on success until getComments finishes, which
     * gives the order: teacher, then header, then evaluations.
     */
    private void requestDataChanged(final long tid){
        showLoadingDialog();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("id",String.valueOf(tid));
        CommApiWrapper.getInstance().getPrivateTeacherInfo(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AdvisoryTeacherItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<AdvisoryTeacherItem> o) {
                        // getIncludeNull can return null; that case and onError both end the load
                        // without making the content visible.
                        mAdvisoryTeacherItem=o.getIncludeNull();
                         if (mAdvisoryTeacherItem!=null){
                                mCoordinatorLayout.setVisibility(View.VISIBLE);
                                basisDataChanged(mAdvisoryTeacherItem);
                                getComments(tid);
                        } else {
                                // A null teacher or a failed request dismisses with false, while
                                // the success paths in getComments pass true.
                                dismissLoadingDialog(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the row list as [teacher, CommentListBean]. On both success and failure the adapter
     * gets exactly these two rows, so the tab-to-row mapping holds.
     */
    private void getComments(long id) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The request id is read from mAdvisoryTeacherItem, so that field must be non-null before
        // this is called.
        hashMap.put("id", String.valueOf(mAdvisoryTeacherItem.getId()));

        mCompositeDisposable.add(CommApiWrapper.getInstance().getPrivateUserList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<List<PrivateUserInfo>>>() {
                    @Override
                    public void accept(Optional2<List<PrivateUserInfo>> listOptional2) throws Exception {
                        // A null or empty list still gives the introduction row and an empty
                        // evaluation row.
                        List<PrivateUserInfo> userInfoList = listOptional2.get();
                        CommentListBean commentListBean = new CommentListBean();
                        List<PrivateUserInfo> unList = new ArrayList<>();
                        // Only entries whose evaluate link is non-blank after trimming are kept;
                        // with 5 users of which 2 have a blank or null link, 3 reach the list.
                        if (userInfoList != null && userInfoList.size() > 0) {
                            for (int i = 0; i < userInfoList.size(); i++) {
                                PrivateUserInfo advisoryVoiceBean = userInfoList.get(i);
                                if (advisoryVoiceBean.getEvaluateLink() != null && advisoryVoiceBean.getEvaluateLink().trim().length() > 0) {
                                    unList.add(advisoryVoiceBean);
                                }
                            }
                        }
                        commentListBean.setPrivateUserInfos(unList);
                        // Cleared here rather than at request time, so the old rows stay on screen
                        // until the new ones are ready.
                        mObjectList.clear();
                        mObjectList.add(mAdvisoryTeacherItem);
                        mObjectList.add(commentListBean);
                        // setDatas replaces the adapter contents, so the teacher row is re-bound
                        // with the current mAdvisoryTeacherItem set in basisDataChanged.
                        mMyAdapter.setDatas(mObjectList);
                        dismissLoadingDialog(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog(true);
                        // On a failed request the list still gets the introduction row, followed
                        // by an empty evaluation row.
                        mObjectList.clear();
                        // Without a list, the evaluation row receives a null list, which the
                        // adapter treats as empty.
                        mObjectList.add(mAdvisoryTeacherItem);
                        CommentListBean data = new CommentListBean();
                        mObjectList.add(data);
                        mMyAdapter.setDatas(mObjectList);
                        dismissLoadingDialog(true);
                    }
                }));

    }

    /**
     * Requests the first page of five voice records for the teacher id and replaces the rows with
     * the teacher row followed by the returned bean. On error it uses a new empty bean instead, so
     * the row count stays two.
     */
    private void getVoiceData( long tid){
        mObjectList.clear();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("page",String.valueOf(1));
        hashMap.put("rows",String.valueOf(5));
        hashMap.put("id",String.valueOf(tid));
        CommApiWrapper.getInstance().getPrivateTeacherUserList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AdvisoryVoiceBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AdvisoryVoiceBean> listOptional2) {
                        Entities.AdvisoryVoiceBean data=listOptional2.getIncludeNull();
                        mObjectList.add(mAdvisoryTeacherItem);
                        mObjectList.add(data);
                        mMyAdapter.setDatas(mObjectList);
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        mObjectList.add(mAdvisoryTeacherItem);
                        Entities.AdvisoryVoiceBean data=new Entities.AdvisoryVoiceBean();
                        mObjectList.add(data);
                        mMyAdapter.setDatas(mObjectList);
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the first five consulting cases for the teacher id and appends one case row to the
     * current rows, or an empty case bean on error. It does not clear mObjectList, so it adds to
     * the rows already there.
     */
    private void caseDataChanged(long tid){
         HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("page",String.valueOf(1));
        hashMap.put("rows",String.valueOf(5));
        hashMap.put("tid",String.valueOf(tid));
        CommApiWrapper.getInstance().getConsultCaseList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ConsultingCaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ConsultingCaseBean> listOptional2) {
                        Entities.ConsultingCaseBean data=listOptional2.getIncludeNull();
                        mObjectList.add(data);
                        mMyAdapter.setDatas(mObjectList);
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mObjectList.add(new Entities.ConsultingCaseBean());
                        mMyAdapter.setDatas(mObjectList);
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills every header view from one teacher record, passes the record to the adapter for the
     * introduction and evaluation rows, and updates the banner. A null record changes nothing.
     */
    private void basisDataChanged(AdvisoryTeacherItem advisoryTeacherItem){
        if (advisoryTeacherItem==null)
            return;
        // The same formatted grade is used for the score text and the evaluation total label, so
        // both show identical rounding.
        String grad=StringUtils.format3(advisoryTeacherItem.getAverageGrade());
        mView_tv_consultant_det_nickName.setText(advisoryTeacherItem.getName());
        mView_tv_consultant_det_price.setText(getString(R.string.withdraw_yuan,StringUtils.format2(advisoryTeacherItem.getHourCost())));
        mView_tv_consultant_det_description.setText(MessageFormat.format("剩余可服务名额：{0}人",advisoryTeacherItem.getRemainingQuota()));
        // Service status 1 means available (green text); any other value is shown as resting
        // (blue). onClick uses the same test to allow reservations.
        tv_service_status.setText(advisoryTeacherItem.getServiceStatus() == 1 ? "可服务":"休息中");
        tv_service_status.setTextColor(Color.parseColor(advisoryTeacherItem.getServiceStatus() == 1 ? "#7AA619":"#008dcb"));
        mView_tv_consultant_det_score.setText(grad);
        mRating_bar_spoken.setRating(advisoryTeacherItem.getAverageGrade());
        mView_tv_consultant_det_total_evaluate.setText(getString(R.string.consultant_reviews_count, Utils.getFormatedCount(this,advisoryTeacherItem.getCommentNumber())));
        mView_tv_consultant_det_practise_age.setText(getString(R.string.consultant_working_years,advisoryTeacherItem.getExperienceYears()));
        mView_tv_consultant_det_advisory_count.setText(getString(R.string.consultant_number_of_consultants, Utils.getFormatedCount(this,advisoryTeacherItem.getConsultNumber())));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_avatar_empty_place);
        getImageLoader().asBitmap().load(advisoryTeacherItem.getImg())
                .apply(requestOptions)
                .into(mView_iv_consultant_det_head);
        mView_iv_consultant_det_nickName.setText(advisoryTeacherItem.getName());
        mView_tv_consultant_det_evaluation_total.setText(getString(R.string.consulting_user_evalutation_score,grad));
        mView_tv_consultant_det_total_rating_bar.setRating(advisoryTeacherItem.getAverageGrade());
        // The adapter keeps its own reference, so the introduction row and the evaluation click
        // targets show this teacher even before setDatas runs again.
        if (mMyAdapter!=null){
            mMyAdapter.setAdvisoryTeacherItem(advisoryTeacherItem);
        }
        // Price type 2 selects the monthly price label; every other value, including 0, falls back
        // to the hourly label.
        if(advisoryTeacherItem.getPriceType() == 2) {
            mView_tv_tch_type.setText(R.string.common_month_price);
        }else{
            mView_tv_tch_type.setText(R.string.common_houre_price);
        }
        // The banner shows one slide made from the teacher's photo image, separate from the avatar
        // loaded above.
        bannerDataChanged(advisoryTeacherItem);
    }
    /**
     * Makes the FlexboxLayout hold exactly one tag view per string in the guarantee array. It
     * reuses existing children, trims extras from the end, and inflates missing ones with a 15dp
     * right margin.
     */
    private void ensureDataChanged(){
        final FlexboxLayout mView_fbl_consultant_det_ensure_tags=this.mView_fbl_consultant_det_ensure_tags;
        int count=mView_fbl_consultant_det_ensure_tags.getChildCount();
        List<String>tags= Arrays.asList(getResources().getStringArray(R.array.consulting_order_guarantee_items));
        if (tags==null||tags.size()<=0){
            mView_fbl_consultant_det_ensure_tags.setVisibility(View.GONE);
            return;
        }
        mView_fbl_consultant_det_ensure_tags.setVisibility(View.VISIBLE);
        int dataCount=tags.size();
        // Example: 2 existing children and 4 tags give min=2, so children 0–1 are relabelled and 2
        // new views are inflated for tags 2–3.
        int min=Math.min(count,dataCount);
        for (int i = 0; i < min; i++) {
            View child=mView_fbl_consultant_det_ensure_tags.getChildAt(i);
            if (child instanceof TextView){
                TextView tv=(TextView)child.findViewById(R.id.view_tv_ensure_title);
                if (tv!=null)
                    tv.setText(tags.get(i));
            }
        }
        int tagMargin=getResources().getDimensionPixelOffset(R.dimen.dp_15);
        // Removing from the highest index down keeps the lower indexes valid; with 5 children and
        // 3 tags, indexes 4 and 3 are removed.
        if (count>dataCount){
           for (int i=count-1;i>=min;i--){
               mView_fbl_consultant_det_ensure_tags.removeViewAt(i);
           }
        }else if (count<dataCount){
           // Children added here do not pass the instanceof TextView test on the next call unless
           // the inflated root is itself a TextView, so relabelling depends on the item layout.
           for (int i=min;i<dataCount;i++){
               View view=View.inflate(this,R.layout.view_det_ensure_tag_item,null);
               TextView tv=(TextView)view.findViewById(R.id.view_tv_ensure_title);
               FlexboxLayout.LayoutParams params=new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,FlexboxLayout.LayoutParams.WRAP_CONTENT);
               // Only the right margin is set, so the tags wrap in the flex container with
               // horizontal spacing only.
               params.rightMargin=tagMargin;
               tv.setText(tags.get(i));
               mView_fbl_consultant_det_ensure_tags.addView(view,params);
           }
        }
    }

    /**
     * Brings row n to the top by one of three routes. If n is at or above the first visible row,
     * smooth scroll does it alone. If n is on screen, it scrolls by that child's top. If n is
     * below the screen, it smooth-scrolls and sets move and mIndex so the scroll listener finishes
     * the alignment once idle.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

        //然后区分情况
        if (n <= firstItem ){
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(n);
        }else if ( n <= lastItem ){
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // Example: with rows 0–1 visible and n=1, child index 1-0=1 has top 600, so the list
            // scrolls up 600 px.
            mRecyclerView.scrollBy(0, top);
        }else{
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
            // mIndex must be set together with move, because the idle callback reads it as soon as
            // move is true.
            mIndex=n;
        }
    }

    /**
     * Pushes the teacher into the banner view and replaces the banner slides with a one-item list
     * built from the photo image.
     */
    private void bannerDataChanged(AdvisoryTeacherItem advisoryTeacherItem){
        if (advisoryTeacherItem==null)
            return;
        mConsultantBannerView.setAdvisoryItem(advisoryTeacherItem);
        // The banner item carries only the image; no other banner fields are set.
        AdvisoryBannerItem item=new AdvisoryBannerItem();
        item.setImg(advisoryTeacherItem.getImagePhoto());
        List<AdvisoryBannerItem>bannerItemList=new ArrayList<>();
        bannerItemList.add(item);
        mConsultantBannerView.update(bannerItemList);
    }

    /**
     * Builds the tabs from a string array resource with custom views, and attaches the selection
     * listener before adding them so the automatic first selection is seen and absorbed by
     * mIsfrist.
     */
    private void addTab(){
        mTabList=new ArrayList<>();
        mCustomViewList=new ArrayList<>();
        // Set before any tab is added, because adding the first tab triggers onTabSelected at
        // once.
        mIsfrist=true;
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                final int position=tab.getPosition();
                // Only a user tap moves the list: the first automatic selection is skipped, and
                // selections made by onScrolled while isScrolled is true are skipped too.
                if (!mIsfrist && !isScrolled) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            moveToPosition(position);
                            if (mAppBarLayout!=null)
                                mAppBarLayout.setExpanded(false,true);
                        }
                    });
                }
                // Cleared after the first call, whatever path was taken, so every later tap
                // scrolls.
                mIsfrist = false;
                // Restyles every tab: the selected one gets dark text and a visible indicator, the
                // others grey text with the indicator hidden. It stops at the first tab without a
                // custom view.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View view = mTabLayout.getTabAt(i).getCustomView();
                    // All tabs built by addTab(String) have custom views, so this break only
                    // matters for tabs added another way.
                    if (view == null)
                        break;
                    TextView tv = (TextView) view.findViewById(R.id.tab_item_text);
                    View indicator = view.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        tv.setTextColor(0xff222222);
                        indicator.setBackgroundResource(R.drawable.ic_details_tab_item);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        tv.setTextColor(0xff999999);
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The resource order defines the tab order, which must match the row order [introduction,
        // evaluation] built in getComments.
        String[]items=getResources().getStringArray(R.array.consultant_details_indicator_items);
        // Clears any existing tabs first, so calling this again does not duplicate them.
        mTabLayout.removeAllTabs();
        if (items!=null){
            for (int i = 0; i <items.length ; i++) {
                addTab(items[i]);
            }
        }
    }

    /**
     * Adds one tab with an inflated custom title view and records the title and view in parallel
     * lists, so index i refers to the same tab in all three places.
     */
    public void addTab(String s) {
        mTabList.add(s);
        View view=getTabView(this, s);
        mCustomViewList.add(view);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
    }

    /**
     * Inflates with a null parent, so the tab layout supplies the layout params when the view is
     * attached.
     */
    public View getTabView(Context context, String s) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_layout3, null);
        TextView tv=view.findViewById(R.id.tab_item_text);
        tv.setText(s);
        return view;
    }

    /**
     * Dispatches by view id for the reservation button, the total evaluation text and the
     * guarantee icon; the recommend image is registered too but has no case, so its clicks do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_btn_reservation:
                // Reservation opens payment only for a loaded teacher with service status 1;
                // otherwise, including before the teacher loads, a toast says the teacher is
                // resting.
                if(mAdvisoryTeacherItem != null && mAdvisoryTeacherItem.getServiceStatus() == 1) {
                    PrivateTeacherPayActivity.show(this, mAdvisoryTeacherItem.getId(), mActivityItem);
                }else{
                    Toast.makeText(this,"当前老师正在休息哦\n请选择其他私教老师吧~",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.view_tv_consultant_det_total_evaluate:
                if (mAdvisoryTeacherItem!=null){
                    UserEvaluationActivity.show(this,mAdvisoryTeacherItem);
                }
                break;
            case R.id.view_iv_consultant_det_guarantee:
                showBottomSheetDialog();
                break;
        }
    }

    private CommonPopupWindow window;
    /**
     * Sets the whole window's alpha and turns on dimming behind it; 0.5 is applied while the
     * guarantee popup is shown and 1 restores it on dismiss.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        //bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private WebView mWebView;
    /**
     * Shows the guarantee introduction popup from the bottom of the screen. It does nothing once
     * the activity is finishing or destroyed, because showing a window then would fail.
     */
    private void showBottomSheetDialog(){
        if (isDestroyed() || isFinishing() ){
            return;
        }
        // The popup and its WebView are created once and reused, so the page is loaded only on the
        // first open.
        if (window==null){
            int height=ConvertUtils.getScreenHeight();
            // Height is 47% of the screen: a 2000 px screen gives a 940 px popup, cast down from
            // the double.
            window=new CommonPopupWindow(this,R.layout.view_guarantee_introduction,ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (height * 0.47)){
                @Override
                protected void initView() {
                    View view=getContentView();
                    mWebView = (WebView) view.findViewById(R.id.viewWebView);
                    WebSettings webSettings = mWebView.getSettings();
                    webSettings.setJavaScriptEnabled(true); // 设置支持使用JavaScript脚本
                    webSettings.setSupportZoom(false);// 设置不支持缩放
                    webSettings.setBuiltInZoomControls(false); // 设置不支持手势缩放
                    webSettings.setDisplayZoomControls(false); // 设置不显示缩放按钮
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    mWebView.loadUrl("http://admin.example/yc-pc/agreement/security.html");
                    view.findViewById(R.id.view_iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (window!=null){
                                window.getPopupWindow().dismiss();
                            }
                        }
                    });
                }

                @Override
                protected void initEvent() {

                }

                @Override
                protected void initWindow() {
                    super.initWindow();
                    PopupWindow popupWindow=getPopupWindow();
                    popupWindow.setAnimationStyle(R.style.animTranslate);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Every dismissal, whether by the close icon or otherwise, restores
                            // full window opacity.
                            backgroundAlpha(ConsultantDetailsActivity.this,1f);
                        }
                    });
                }
            };
        }
        // The popup is anchored to the coordinator layout; without it, neither the dim nor the
        // popup is shown.
        if (mCoordinatorLayout!=null){
            backgroundAlpha(this,0.5f);
            window.showAtLocation(mCoordinatorLayout, Gravity.BOTTOM,0,0);
        }
    }


    /**
     * Row model for the evaluation section, holding the filtered user list. The list is null when
     * the request failed and empty when no entry had an evaluate link.
     */
    class CommentListBean{
        private List<PrivateUserInfo> privateUserInfos;

        public List<PrivateUserInfo> getPrivateUserInfos() {
            return privateUserInfos;
        }

        public void setPrivateUserInfos(List<PrivateUserInfo> privateUserInfos) {
            this.privateUserInfos = privateUserInfos;
        }
    }


    /**
     * One adapter for all detail rows; the view type comes from the row object's class:
     * CommentListBean→1, AdvisoryTeacherItem→2, ConsultingCaseBean→3.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object>{

        public MyAdapter(Context context) {
            super(context, 0);
        }
        /**
         * Fold state of the introduction text, keyed by adapter position; a missing key means
         * STATE_UNKNOW, so the text is measured on the next bind.
         */
        private SparseArray<Integer> mTextStateList=new SparseArray<Integer>();

        /**
         * Check order matters only if a row object matched more than one class; each row here is
         * exactly one of the three.
         */
        @Override
        public int getItemViewType(int position) {
            Object object=getItem(position);
            if (object instanceof CommentListBean){
                return 1;
            }else if (object instanceof AdvisoryTeacherItem){
                return 2;
            }else if (object instanceof Entities.ConsultingCaseBean){
                return 3;
            }
            return super.getItemViewType(position);
        }

        /**
         * The introduction row reads its text from this field, not from the row object, so it must
         * be set before the teacher row is bound.
         */
        public void setAdvisoryTeacherItem(AdvisoryTeacherItem advisoryTeacherItem) {
            mAdvisoryTeacherItem = advisoryTeacherItem;
        }

        private AdvisoryTeacherItem mAdvisoryTeacherItem;

        /**
         * Row layouts for types 1, 2 and 3; any other type leaves this method returning null.
         */
        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            switch (viewType) {
                case 1:
                    itemView = mInflater.inflate(R.layout.view_consultant_det_list_evaluation_item, parent, false);
                    return new EvaluationViewHolder(itemView);
                case 2:
                    itemView = mInflater.inflate(R.layout.view_consultant_det_list_introduction_item, parent, false);
                    return new IntroductionViewHolder(itemView);
                case 3:
                    itemView = mInflater.inflate(R.layout.view_consultant_det_list_case_item, parent, false);
                    return new CaseViewHolder(itemView);
                default:
                    break;
            }
            return null;
        }

        /**
         * STATE_NOT_OVERFLOW is text that fits within the fold height; COLLAPSED and EXPANDED
         * apply only to text taller than it.
         */
        private final int STATE_UNKNOW = -1;
        private final int STATE_NOT_OVERFLOW = 1;
        private final int STATE_COLLAPSED = 2;
        private final int STATE_EXPANDED = 3;

        /**
         * Binding work depends on the holder class. The evaluation and case rows each get a fresh
         * horizontal inner list and adapter, and the introduction row applies or measures its fold
         * state.
         */
        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder))
                return;
            // A new manager is made on every bind because a RecyclerView accepts a manager
            // attached to only one list.
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(mContext);
            if (holder instanceof EvaluationViewHolder){
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                final EvaluationViewHolder caseViewHolder=(EvaluationViewHolder)holder;
                RecyclerView recyclerView=(RecyclerView)caseViewHolder.getView(R.id.view_evaluation_grid);
                recyclerView.setLayoutManager(linearLayoutManager);
                final EvaluationAdapter adapter=new EvaluationAdapter(mContext);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, long id) {
                        if (mAdvisoryTeacherItem!=null){
                            UserEvaluationActivity.show(mContext,mAdvisoryTeacherItem);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);

                // Both row click and "view all" open the evaluation list screen for the teacher
                // held by this adapter, and do nothing while it is null.
                if (item instanceof CommentListBean){
                    List<PrivateUserInfo> advisoryVoiceBeanList= ((CommentListBean) item).getPrivateUserInfos();
                    // The empty title and the inner list get opposite setGone flags, so exactly
                    // one of them is affected by each branch.
                    if (advisoryVoiceBeanList!=null&&advisoryVoiceBeanList.size()>0){
                        caseViewHolder.setGone(R.id.view_ev_empty_title,false);
                        caseViewHolder.setGone(R.id.view_evaluation_grid,true);
                    }else{
                        caseViewHolder.setGone(R.id.view_ev_empty_title,true);
                        caseViewHolder.setGone(R.id.view_evaluation_grid,false);
                    }

                    // A null list is not passed on, so the inner adapter stays empty.
                    if (advisoryVoiceBeanList!=null){
                        adapter.setDatas(advisoryVoiceBeanList);
                    }
                    caseViewHolder.getView(R.id.view_evaluation_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdvisoryTeacherItem!=null){
                                UserEvaluationActivity.show(mContext,mAdvisoryTeacherItem);
                            }
                        }
                    });
                }
            }else if (holder instanceof IntroductionViewHolder) {
                IntroductionViewHolder introductionViewHolder=(IntroductionViewHolder)holder;
                // Nothing is bound until setAdvisoryTeacherItem has been called, so early binds
                // leave the row in its inflated state.
                if (mAdvisoryTeacherItem==null){
                    return;
                }
                introductionViewHolder.setText(R.id.view_tv_introduction_title,mAdvisoryTeacherItem.getIntroduce());
                // Position-keyed, so the fold state follows the adapter position and not the
                // teacher; a new teacher in the same position keeps the earlier state.
                final int state=mTextStateList.get(position,STATE_UNKNOW);
                final LinearLayout linearLayout = (LinearLayout)introductionViewHolder.getView(R.id.view_ll_introduction_content);
                final RelativeLayout relativeLayout = (RelativeLayout)introductionViewHolder.getView(R.id.view_rl_introduction_move);
                final ImageView view_iv_introduction_move = (ImageView)introductionViewHolder.getView(R.id.view_iv_introduction_move);
                // Example: at density 3, fold_height is 615 px and move_height is 150 px; text
                // measured taller than 615 px is folded to exactly that height.
                final int fold_height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_205);//折叠的高度
                final int move_height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_50);//这个是View控件的总高度
                // For an unmeasured row the content is first reset to WRAP_CONTENT, so the next
                // layout pass gives its full height, and only then is the fold decided.
                if(state == STATE_UNKNOW) {
                    linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed at once so the measurement runs once per bind and does not
                            // repeat on every later layout.
                            linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Example: a 900 px introduction with fold_height 615 is clipped to
                            // 615, the toggle is shown and the state becomes COLLAPSED. A 400 px
                            // one hides the toggle and becomes NOT_OVERFLOW.
                            if (linearLayout.getHeight() > fold_height) {
                                RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fold_height);
                                linearLayout.setLayoutParams(linearLayoutParams);
                                relativeLayout.setVisibility(View.VISIBLE);
                                view_iv_introduction_move.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_develop));
                                mTextStateList.put(position, STATE_COLLAPSED);
                            } else {
                                relativeLayout.setVisibility(View.GONE);
                                mTextStateList.put(position, STATE_NOT_OVERFLOW);
                            }
                        }
                    });
                    // Set after the listener is added, so the layout this triggers is the one the
                    // listener measures.
                    linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    // Known states are applied directly without measuring again, so a recycled
                    // holder shows the fold state remembered for this position.
                    RelativeLayout.LayoutParams linearLayoutParamsNone = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fold_height);
                    switch (state) {
                        case STATE_NOT_OVERFLOW:
                            relativeLayout.setVisibility(View.GONE);
                            break;
                        case STATE_COLLAPSED:
                            //折叠状态
                            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fold_height));
                            relativeLayout.setVisibility(View.VISIBLE);
                            view_iv_introduction_move.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_develop));
                            break;
                        case STATE_EXPANDED:
                            //展开状态
                            relativeLayout.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Expanded text gets a bottom margin equal to the toggle bar height,
                            // so the bar below it does not cover the last lines.
                            linearLayoutParams.bottomMargin = move_height;
                            linearLayout.setLayoutParams(linearLayoutParams);
                            view_iv_introduction_move.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_above));
                            break;
                        default:
                            break;
                    }
                }
                // Toggles only between COLLAPSED and EXPANDED; clicks in the other states change
                // nothing. The new state is stored first, so a rebind after scrolling shows the
                // same fold.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time rather than captured, so repeated taps alternate
                        // correctly.
                        int state = mTextStateList.get(position,STATE_UNKNOW);
                        if (state == STATE_COLLAPSED){
                            RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearLayoutParams.bottomMargin = move_height;
                            linearLayout.setLayoutParams(linearLayoutParams);
                            mTextStateList.put(position,STATE_EXPANDED);
                            view_iv_introduction_move.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_above));
                        }else if (state == STATE_EXPANDED){
                            RelativeLayout.LayoutParams linearLayoutParamsNone = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fold_height);
                            linearLayout.setLayoutParams(linearLayoutParamsNone);
                            mTextStateList.put(position,STATE_COLLAPSED);
                            view_iv_introduction_move.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_develop));
                        }
                    }
                });
            }else if (holder instanceof CaseViewHolder) {
                // Case rows list horizontally; a row click opens the case screen by the tapped
                // item's id and title.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                CaseViewHolder caseViewHolder=(CaseViewHolder)holder;
                RecyclerView recyclerView=(RecyclerView)caseViewHolder.getView(R.id.view_case_grid);
                recyclerView.setLayoutManager(linearLayoutManager);
                final CaseAdapter caseAdapter=new CaseAdapter(mContext);
                caseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, long id) {
                        // This position is the inner case adapter's position, which shadows the
                        // outer bind position.
                        ConsultingCaseItem item=caseAdapter.getItem(position);
                        if (item!=null){
                            ConsultingCaseActivity.show(mContext,item.getId(),item.getTitle());
                        }
                    }
                });
                recyclerView.setAdapter(caseAdapter);

               // A non-empty case list shows the inner list; an empty or null one hides it and
               // switches the empty title.
               if (item instanceof Entities.ConsultingCaseBean){
                   List<ConsultingCaseItem>consultingCaseItemList=((Entities.ConsultingCaseBean)item).items;
                   if (consultingCaseItemList!=null&&consultingCaseItemList.size()>0){
                       recyclerView.setVisibility(View.VISIBLE);
                       caseViewHolder.setGone(R.id.view_case_empty_title,false);
                   }else{
                       caseViewHolder.setGone(R.id.view_case_empty_title,true);
                       recyclerView.setVisibility(View.GONE);
                   }
                   // Called even for a null list, so the inner adapter's handling of null applies
                   // here.
                   caseAdapter.setDatas(consultingCaseItemList);
              }
            }
        }

        private static class CaseViewHolder extends BaseRecyclerViewHolder {
            public CaseViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class EvaluationViewHolder extends BaseRecyclerViewHolder {
            public EvaluationViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class IntroductionViewHolder extends BaseRecyclerViewHolder {

            public IntroductionViewHolder(View itemView) {
                super(itemView);
            }
        }


        /**
         * Inner adapter for one consulting case card with title and summary; null items leave the
         * card as inflated.
         */
        private static class CaseAdapter extends BaseRecyclerAdapter<ConsultingCaseItem>{

            public CaseAdapter(Context context) {
                super(context, 0);
            }

            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                View itemView=mInflater.inflate(R.layout.view_consultant_det_case_list_item,parent,false);
                return new BaseRecyclerViewHolder(itemView);
            }

            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ConsultingCaseItem item, int position) {
                if (!(holder instanceof BaseRecyclerViewHolder))
                    return;
                if (item!=null){
                    BaseRecyclerViewHolder baseRecyclerViewHolder=(BaseRecyclerViewHolder)holder;
                    baseRecyclerViewHolder.setText(R.id.view_tv_case_title,item.getTitle());
                    baseRecyclerViewHolder.setText(R.id.view_tv_case_content,item.getSummer());
                }
            }
        }


        /**
         * Inner adapter for one evaluation card: date, service name, color-coded answer text and
         * the reviewer's avatar and name.
         */
        private static class EvaluationAdapter extends BaseRecyclerAdapter<PrivateUserInfo>{


            public EvaluationAdapter(Context context) {
                super(context, 0);
            }

            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                View itemView=mInflater.inflate(R.layout.view_consultant_det_evaluation_list_item,parent,false);
                return new BaseRecyclerViewHolder(itemView);
            }

            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PrivateUserInfo item, int position) {
                if (!(holder instanceof BaseRecyclerViewHolder))
                    return;
                BaseRecyclerViewHolder baseRecyclerViewHolder=(BaseRecyclerViewHolder)holder;
                if (item!=null){
                    baseRecyclerViewHolder.setText(R.id.view_iv_evaluation_time, DateUtils.convert2String(item.getCreateTime(),"yyyy-MM-dd"));
                    baseRecyclerViewHolder.setText(R.id.view_tv_type, "服务类型：" + item.getServiceName());

                    // Answer "一般" is shown red, "达到预期" blue and any other answer green; a null
                    // answer leaves the text and color as they were.
                    if (item.getAnswer() != null) {
                        baseRecyclerViewHolder.setTextColor(R.id.view_tv_comment, Color.parseColor(item.getAnswer().equals("一般") ? "#f56a6a" : item.getAnswer().equals("达到预期") ? "#386fbd" : "#72bc09"));
                        baseRecyclerViewHolder.setText(R.id.view_tv_comment, item.getAnswer());
                    }

                    ImageView imageView=(ImageView) baseRecyclerViewHolder.getView(R.id.view_iv_evaluation_head);
                    // With a front user the avatar URL and the item's name are shown; without one,
                    // the card shows a placeholder and the anonymous title.
                    if (item.getFrontUser()!=null){
                        Glide.with(mContext)
                                .load(item.getFrontUser().getHeadIcon())
                                .apply(new RequestOptions().placeholder(R.drawable.ic_avatar_empty_place))
                                .into(imageView);
                        baseRecyclerViewHolder.setText(R.id.view_iv_evaluation_nickName, item.getName());
                    }else{
                        // Clearing first cancels any Glide load still pending for this recycled
                        // view, so an earlier user's avatar cannot replace the placeholder.
                        Glide.with(mContext).clear(imageView);
                        imageView.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_avatar_empty_place));
                        baseRecyclerViewHolder.setText(R.id.view_iv_evaluation_nickName, mContext.getString(R.string.advisory_anonymous_user_title));
                    }
                }
            }
        }
    }

}
