/*
 * Shows a paged list of consultants filtered by tag tabs, and keeps a selection of consultants
 * that is shown as an avatar strip and as a bottom-sheet order list with a running price. onCreate
 * reads the preselected tag id and activity item from the arguments, and initView wires the views,
 * adapters and two RxBus subscriptions. initData starts the tag request, whose callback builds the
 * tab indicator and then makes the first list request through dataChanged; load-more and tab
 * clicks call dataChanged again. The selection lives in mAdvisoryTeacherItems, and
 * getAdvisoryTeacherItems turns it into the list that orderDataChanged, handleList and the submit
 * branch of onClick read. The dialog view must be inflated by setDialogView before
 * orderDataChanged can write the dialog price. Submitting with at least three selected consultants
 * opens the payment screen with that list.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.data.TagItem;
import com.nordalor.dsedu.event.ConsultingPaymentEvent;
import com.nordalor.dsedu.event.GuideConsultationListEvent;
import com.nordalor.dsedu.module.guide.ConsultingListThreeComponent;
import com.nordalor.dsedu.module.guide.ConsultingListTwoComponent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.ConsultantDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ReservationPayActivity;
import com.nordalor.dsedu.personal.adapter.PrivateTearcherAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ScaleTransitionPagerTitleView;
import com.nordalor.dsedu.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Screen state shared by the view callbacks and network callbacks; every Rx chain here delivers on
 * AndroidSchedulers.mainThread, so these fields are only written from those callbacks and from
 * view listeners.
 */
public class AppointmentListFragment extends BasicUpgradeFragment {
    private RecyclerView mRecyclerView;
    private PrivateTearcherAdapter mPrivateTearcherAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private OrderAdapter mOrderAdapter;
    private HeadAdapter mHeadAdapter;
    private HeadAdapter mDialogAdapter;
    private View mAppointmentDialogView;
    private BottomSheetDialog mBottomSheetDialog;
    private RecyclerView mView_appointment_tags;
    private TagsAdapter mTagsAdapter;
    /**
     * Tab titles read by the indicator adapter, kept index-aligned with mIntegerList so a tab
     * index maps to its tag id.
     */
    private List<String> mDataList = new ArrayList<>();
    private MagicIndicator mMagicIndicator;
    private RecyclerView mView_appointment_recyclerView;
    /**
     * Used to delay the removal of a dialog row until its press-shrink animation has run.
     */
    private Handler mHandler = new Handler();
    /**
     * One-based page number sent as "page"; refresh resets it to 1, load-more increments it before
     * the request, and a failed request steps it back.
     */
    private int mPage = 1;
    private TextView mView_appointment_tv_select;
    private View mLoadingView, view_ll_empty, mView_rl_list_guide;
    private TextView mView_appointment_tv_price;
    private TextView mView_appointment_tv_state;
    /**
     * Current selection keyed by item id, so one consultant appears at most once; insertion order
     * is kept, so the strip and dialog list show items in the order they were added.
     */
    private LinkedHashMap<Integer, AdvisoryTeacherItem> mAdvisoryTeacherItems = new LinkedHashMap<>();
    private NestedScrollView mView_nsl_empty;
    private TextView mView_appointment_dialog_tv_price;
    /**
     * True while a list request is in flight; tab clicks are ignored while it is set so two
     * reloads cannot overlap.
     */
    private boolean mIsLoading;
    /**
     * Fallback tag ids from resources, used only when the tag request fails.
     */
    private int[] mInts;
    /**
     * Index of the selected tab in mIntegerList; -1 means no tab matched and is sent to the server
     * as is.
     */
    private int mSelectIndex = -1;
    /**
     * Tag id for each tab; after a successful tag load, index 0 holds 0 for the leading "全部" tab.
     */
    private List<Integer> mIntegerList = new ArrayList<>();
    /**
     * Passed on unchanged to the consultant detail screen.
     */
    private ActivityItem mActivityItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt yields 0 for a missing key, so with no arguments mId is 0 (which matches
        // the "全部" tab after a successful tag load) and mIndex is 0.
        Bundle fragmentArguments = getArguments();
        if (fragmentArguments != null) {
            mId = fragmentArguments.getInt("app_jump_key");
            mIndex = fragmentArguments.getInt("app_jump_child_tag");
            mActivityItem = fragmentArguments.getParcelable("activity_item");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mLoadingView = findView(R.id.viewLoading);
        view_ll_empty = findView(R.id.view_ll_empty);
        mRefreshLayout = findView(R.id.refreshLayout);
        mView_nsl_empty = findView(R.id.view_nsl_empty);
        mView_appointment_tv_state = findView(R.id.view_appointment_tv_state);
        mView_appointment_recyclerView = findView(R.id.view_appointment_recyclerView);
        mView_appointment_tv_price = findView(R.id.view_appointment_tv_price);
        mView_appointment_tags = findView(R.id.view_appointment_tags);
        mMagicIndicator = findView(R.id.view_appointment_magic_indicator);
        mView_appointment_tv_select =  findView(R.id.view_appointment_tv_select);
        findView(R.id.view_appointment_btn_submit).setOnClickListener(this);
        mView_rl_list_guide = findView(R.id.view_rl_list_guide);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // The finish duration of 0 lets the header and footer leave their finished state at once
        // instead of lingering.
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50f);
        mRefreshLayout.setHeaderHeight(50f);
        // The pull-down gesture is off, so full reloads come from dataChanged(true) calls in the
        // tag callbacks and in tab clicks.
        mRefreshLayout.setEnableRefresh(false);
        View v = view.findViewById(R.id.recyclerView);
        // The list adapter is only set up when the id resolves to a RecyclerView; dataChanged and
        // the selection code use mPrivateTearcherAdapter afterwards.
        if (v instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) v;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            mPrivateTearcherAdapter = new PrivateTearcherAdapter(getActivity());
            mPrivateTearcherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    AdvisoryTeacherItem item = mPrivateTearcherAdapter.getItem(position);
                    // A position with no backing item is ignored.
                    if (item == null) {
                        return;
                    }
                    if (view != null) {
                        // The switch has only a default branch, so a click on any child view of a
                        // row opens the details for that row's id.
                        switch (view.getId()) {
                            default:
                                ConsultantDetailsActivity.show(getActivity(),item.getId(), mActivityItem);
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(mPrivateTearcherAdapter);
        }
        // Tag chips are laid out four per row.
        mView_appointment_tags.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mTagsAdapter = new TagsAdapter(getActivity());
        mView_appointment_tags.setAdapter(mTagsAdapter);
        // Selection in TagsAdapter is matched against ExpertItem.id, which is built below as the
        // array index plus one, so mIndex 1 highlights the first resource tag and the default 0
        // highlights none.
        mTagsAdapter.setSelectedSet(mIndex);
        String[] tags = getResources().getStringArray(R.array.advisory_top_ranking_items);
        if (tags != null) {
            List<ExpertItem> items = new ArrayList<>();
            for (int i = 0; i < tags.length; i++) {
                String tag = tags[i];
                // Ids start at 1; for three strings they are 1, 2 and 3.
                ExpertItem expertItem = new ExpertItem(i + 1, tag);
                items.add(expertItem);
            }
            mTagsAdapter.setDatas(items);
        }
        mTagsAdapter.setOnChanedCallBack(new TagsAdapter.onChanedCallBack() {
            @Override
            public void onChanged() {

            }
        });
        // The horizontal avatar strip of the current selection; tapping any avatar opens the
        // bottom sheet, whatever the position.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mView_appointment_recyclerView.setLayoutManager(manager);
        mHeadAdapter = new HeadAdapter(getActivity());
        mHeadAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                showBottomSheetDialog();
            }
        });
        mView_appointment_recyclerView.setAdapter(mHeadAdapter);


        // A ConsultingPaymentEvent posted on the bus clears the whole selection through
        // deleteItems; it is delivered on the main thread because views are updated.
        Disposable subscribe = RxBus.getInstance().toObservable(ConsultingPaymentEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ConsultingPaymentEvent>() {
            @Override
            public void accept(ConsultingPaymentEvent consultingPaymentEvent) throws Exception {
                deleteItems();
            }
        });
        // Added to the shared composite so the subscription can be disposed with the fragment's
        // other requests.
        mCompositeDisposable.add(subscribe);
        // A GuideConsultationListEvent shows the guide overlay anchored on the tag grid.
        Disposable subscribe1 = RxBus.getInstance().toObservable(GuideConsultationListEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GuideConsultationListEvent>() {
            @Override
            public void accept(GuideConsultationListEvent guideConsultationEvent) throws Exception {
                showGuideView2(mView_appointment_tags);
            }
        });
        mCompositeDisposable.add(subscribe1);
    }

    /**
     * Builds a highlight overlay on the given view with alpha 155 and ConsultingListTwoComponent;
     * when it is dismissed it chains into showGuideView2 on the tag grid. mContext must be an
     * Activity for the cast in show.
     */
    private void showGuideView(View view) {
        if (view == null || mContext == null) {
            return;
        }
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView(view).setAlpha(155);
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView2(mView_appointment_tags);
            }
        });
        guideBuilder.addComponent(new ConsultingListTwoComponent());
        guideBuilder.createGuide().show((Activity) mContext);
    }

    /**
     * Same overlay as showGuideView but with ConsultingListThreeComponent and no follow-up on
     * dismiss; any exception while adding the component or showing the guide is caught and
     * printed, so it does not reach the bus consumer.
     */
    private void showGuideView2(View view) {
        if (view == null || mContext == null) {
            return;
        }
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView(view).setAlpha(155);
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        try {
            guideBuilder.addComponent(new ConsultingListThreeComponent());
            guideBuilder.createGuide().show((Activity) mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Syncs everything that shows the selection. An empty selection shows the select hint, hides
     * the strip and state text, clears the head strip, writes a price of 0 into both price views
     * and closes the sheet. Otherwise it shows the strip and pushes the list into the head and
     * dialog strips; the dialog's order list is refilled by handleList when the sheet opens, and
     * row deletion updates it directly.
     */
    private void orderDataChanged() {
        List<AdvisoryTeacherItem> items = getAdvisoryTeacherItems();
        if (items == null || items.size() <= 0) {
            mView_appointment_tv_select.setVisibility(View.VISIBLE);
            mView_appointment_recyclerView.setVisibility(View.GONE);
            mView_appointment_tv_state.setVisibility(View.GONE);
            if (mHeadAdapter != null) {
                mHeadAdapter.clear();
            }
            // The dialog price view is null until setDialogView has inflated the dialog, so its
            // update is skipped before then.
            if (mView_appointment_dialog_tv_price != null) {
                mView_appointment_dialog_tv_price.setText(String.format(getString(R.string.withdraw_yuan), String.valueOf(0)));
            }
            if (mView_appointment_tv_price != null) {
                mView_appointment_tv_price.setText(String.format(getString(R.string.withdraw_yuan), String.valueOf(0)));
            }
            dismissBottomSheetDialog();
        } else {
            mView_appointment_tv_state.setVisibility(View.VISIBLE);
            mView_appointment_tv_select.setVisibility(View.GONE);
            mView_appointment_recyclerView.setVisibility(View.VISIBLE);
            if (mHeadAdapter != null) {
                mHeadAdapter.setDatas(items);
            }
            if (mDialogAdapter != null) {
                mDialogAdapter.setDatas(items);
            }
            // The price is 33 per selected consultant: for 4 selected it is 132, formatted through
            // withdraw_yuan for both price views.
            long price = 33 * items.size();
            if (mView_appointment_dialog_tv_price != null) {
                mView_appointment_dialog_tv_price.setText(String.format(getString(R.string.withdraw_yuan), String.valueOf(price)));
            }
            if (mView_appointment_tv_price != null) {
                mView_appointment_tv_price.setText(String.format(getString(R.string.withdraw_yuan), String.valueOf(price)));
            }
        }
    }

    /**
     * Returns null rather than an empty list when nothing is selected, which is why callers check
     * both null and size; otherwise it returns a new list in insertion order.
     */
    private List<AdvisoryTeacherItem> getAdvisoryTeacherItems() {
        if (mAdvisoryTeacherItems == null || mAdvisoryTeacherItems.size() <= 0) {
            return null;
        }
        List<AdvisoryTeacherItem> items = new ArrayList<>();
        for (Map.Entry<Integer, AdvisoryTeacherItem> entry : mAdvisoryTeacherItems.entrySet()) {
            items.add(entry.getValue());
        }
        return items;
    }

    @Override
    public void onClick(View view) {
        // The clear button asks for confirmation and then empties the selection; the page and
        // dialog submit buttons share one branch.
        switch (view.getId()) {
            case R.id.view_appointment_clear:
                // The confirm dialog needs a live Activity window, so nothing is shown once it is
                // finishing or destroyed.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                DialogHelpers.getConfirmDialog(getActivity(), getString(R.string.common_prompt),
                        getString(R.string.confirm_delete_all),
                        getString(R.string.common_ok),
                        getString(R.string.common_cancle), true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteItems();
                            }
                        }, null).show();
                break;
            case R.id.view_appointment_btn_submit:
            case R.id.view_appointment_dialog_btn_submit:
                List<AdvisoryTeacherItem> items = getAdvisoryTeacherItems();
                // At least three consultants are required: with 2 selected a toast is shown, with
                // 3 the sheet is closed and the payment screen gets the list; null is handled like
                // an empty selection.
                if (items == null || items.size() < 3) {
                    Utils.showToast(R.string.appointment_least_pay_promt_message);
                } else {
                    dismissBottomSheetDialog();
                    ReservationPayActivity.show(getActivity(), items);
                }

                break;
        }

    }

    /**
     * Does nothing when the Activity is gone, or when the sheet was never created or is not
     * showing.
     */
    private void dismissBottomSheetDialog() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
    }

    //显示BottomSheetDialog
    private void showBottomSheetDialog() {
        // getActivity() is assumed non-null here, unlike in dismissBottomSheetDialog.
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        // The first call creates the dialog, builds its content and shows it, then attaches the
        // state callback through the Material design_bottom_sheet container inside the dialog.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity());
            // Inflates the dialog view only if initData has not already done so; handleList then
            // fills both dialog adapters from the selection.
            setDialogView();
            List<AdvisoryTeacherItem> items = getAdvisoryTeacherItems();
            handleList(items);
            mBottomSheetDialog.setContentView(mAppointmentDialogView);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.setCanceledOnTouchOutside(true);
            mBottomSheetDialog.show();
            //获取到BottomSheetDialog的Behavior，设置状态监听
            final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetDialog
                    .getDelegate()
                    .findViewById(R.id.design_bottom_sheet));
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // 滑动隐藏后关闭弹框，并恢复为折叠状态以便下次显示
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        if (mBottomSheetDialog != null) {
                            mBottomSheetDialog.dismiss();
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }

                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
            // Guards against a second show call on a dialog that is already visible.
            if (!mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.show();
            }
        } else {
            setDialogView();
            List<AdvisoryTeacherItem> items = getAdvisoryTeacherItems();
            handleList(items);
            if (!mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.show();
            }
        }
    }


    @Override
    public void initData() {
        super.initData();
        categoryDataChanged();
        setDialogView();
        orderDataChanged();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onError in dataChanged steps it back on
                // failure.
                mPage++;
                dataChanged(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the page; dataChanged(true) also sets mPage to 1.
                mPage = 1;
                Logger.d("aaaaaaaaaaaaaaaaaaaa");
                dataChanged(true);
            }
        });

    }

    /**
     * Loads page 1 of tags with 10 rows, so at most ten server tags follow the "全部" tab. Success
     * builds the tabs from the response and failure falls back to resource arrays; both then
     * select a tab and make the first list request.
     */
    private void categoryDataChanged() {
        HashMap<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(1));
        param.put("rows", String.valueOf(10));
        // The loading dialog is dismissed in both onNext and onError.
        showLoadingDialog();
        CommApiWrapper.getInstance().getTagsList(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.TagBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Optional2<Entities.TagBean> data) {
                        dismissLoadingDialog(true);
                        Entities.TagBean bean = data.getIncludeNull();
                        // With a null bean or null items nothing is rebuilt and no list request is
                        // made; only the loading dialog is dismissed.
                        if (bean != null && bean.items != null) {
                            // Both lists are cleared and rebuilt together so that index i is the
                            // title and tag id of the same tab.
                            mDataList.clear();
                            mIntegerList.clear();
                            Logger.d("aaaaaaaaaaa" + "=========" + "aaaaaaaaa");
                            mDataList.add("全部");
                            mIntegerList.add(0);
                            List<TagItem> items = bean.items;
                            for (int i = 0; i < items.size(); i++) {
                                TagItem item = items.get(i);
                                // A null item is skipped in both lists, so alignment holds; a null
                                // tag text becomes an empty title.
                                if (item != null) {
                                    mDataList.add(item.getTag() != null ? item.getTag() : "");
                                    mIntegerList.add(item.getId());
                                }
                            }

                            // The indicator is rebuilt after the lists are filled because its
                            // adapter reads mDataList for the count and titles.
                            initMagicIndicator7();
                            // Example: with tab ids [0, 12, 7] and mId 7, index 2 is selected and
                            // serviceTag 7 is sent; with no match the first tab is drawn as
                            // selected while mSelectIndex is -1.
                            if (mIntegerList.size() > 0 && mIntegerList.contains(mId)) {
                                int index = mIntegerList.indexOf(mId);
                                mSelectIndex = index;
                                mMagicIndicator.onPageSelected(index);
                                mMagicIndicator.onPageScrolled(index, 0, 0);
                                dataChanged(true);

                            } else {
                                mSelectIndex = -1;
                                mMagicIndicator.onPageSelected(0);
                                mMagicIndicator.onPageScrolled(0, 0, 0);
                                dataChanged(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Fallback titles come from advisory_indicator_items and ids from
                        // advisory_indicator_types; tab i is only mapped correctly when both
                        // arrays have the same length.
                        dismissLoadingDialog(true);
                        mDataList.clear();
                        mIntegerList.clear();
                        String[] array = getResources().getStringArray(R.array.advisory_indicator_items);
                        if (array != null) {
                            for (int i = 0; i < array.length; i++) {
                                mDataList.add(array[i]);
                            }
                        }
                        mInts = getResources().getIntArray(R.array.advisory_indicator_types);
                        // The indicator only needs mDataList, so it is built before mIntegerList
                        // is refilled.
                        initMagicIndicator7();
                        if (mInts != null) {
                            for (int i = 0; i < mInts.length; i++) {
                                mIntegerList.add(mInts[i]);
                            }
                            if (mIntegerList.size() > 0 && mIntegerList.contains(mId)) {
                                int index = mIntegerList.indexOf(mId);
                                mSelectIndex = index;
                                mMagicIndicator.onPageSelected(index);
                                mMagicIndicator.onPageScrolled(index, 0, 0);
                                dataChanged(true);

                            } else {
                                // Unlike the success path, a missed mId here selects index 0, so
                                // the first resource id is sent as serviceTag.
                                mSelectIndex = 0;
                                mMagicIndicator.onPageSelected(0);
                                mMagicIndicator.onPageScrolled(0, 0, 0);
                                dataChanged(true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Requests one page of consultants for the selected tag with 10 rows. A refresh clears the
     * list, shows the loading view and resets the page; a load-more appends to the list.
     */
    private void dataChanged(final boolean isRefresh) {
        if (isRefresh) {
            showLoading(true, true);
            mPrivateTearcherAdapter.clear();
            mPage = 1;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(mPage));
        param.put("rows", String.valueOf(10));
        // serviceTag carries the id stored in mIntegerList for the tab in mSelectIndex. It is -1
        // (any tag) when a successful tag load found no tab matching mId.
        param.put("serviceTag", String.valueOf(mSelectIndex >= 0 && mSelectIndex < mIntegerList.size() ? mIntegerList.get(mSelectIndex) : mSelectIndex));
        // Cleared in both onNext and onError, so tab clicks are allowed again once a request ends
        // either way.
        mIsLoading = true;
        CommApiWrapper.getInstance().getPrivateList(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AdvisoryTeacherBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Optional2<Entities.AdvisoryTeacherBean> data) {
                        mIsLoading = false;
                        Entities.AdvisoryTeacherBean bean = data.getIncludeNull();
                        // A refresh hides the loading view and clears any earlier no-more-data
                        // state; with total 25 and totalPage 3 on page 1 more loading stays
                        // possible, with totalPage 1 the footer is marked as having no more data,
                        // and a total of 0 or a null bean shows the empty view.
                        if (isRefresh) {
                            showLoading(false, false);
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.setNoMoreData(false);
                            if (bean != null && bean.total > 0) {
                                mPrivateTearcherAdapter.setDatas(bean.items);
                                if (bean.totalPage <= mPage) {
                                    mRefreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                showLoading(true, false);
                            }
                        } else {
                            // Load-more appends the page; for example page 3 of totalPage 3, or a
                            // null bean, ends loading with no more data, while page 2 of 3
                            // finishes normally.
                            if (bean != null) {
                                mPrivateTearcherAdapter.addDatas(bean.items);
                            }
                            if (bean != null && bean.totalPage > mPage) {
                                mRefreshLayout.finishLoadMore();
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsLoading = false;
                        // Stepping back lets the next load-more retry the same page; page 1 is
                        // never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // A failed refresh shows the empty view in place of the list.
                        if (isRefresh) {
                            showLoading(true, false);
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * isEmpty chooses between the empty container and the list, and isShowLoading chooses between
     * the spinner and the empty message inside that container: (true, true) is loading, (true,
     * false) is empty or failed, and (false, false) shows the list.
     */
    private void showLoading(boolean isEmpty, boolean isShowLoading) {
        mView_nsl_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRefreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isShowLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
            view_ll_empty.setVisibility(View.GONE);
        } else {
            view_ll_empty.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates the bottom-sheet content once, wiring its order list with delete handling, its
     * avatar strip, its two buttons (which go to this fragment's onClick) and its price text;
     * later calls do nothing.
     */
    private void setDialogView() {
        if (mAppointmentDialogView == null) {
            mAppointmentDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_sheet_appointment_dialog, null);
            RecyclerView view_appointment_dialog_recyclerView = mAppointmentDialogView.findViewById(R.id.view_appointment_dialog_recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            view_appointment_dialog_recyclerView.setLayoutManager(manager);
            // The adapter may already exist if handleList ran first, so it is reused rather than
            // replaced.
            if (mOrderAdapter == null) {
                mOrderAdapter = new OrderAdapter(getActivity());
            }
            mOrderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    if (mOrderAdapter != null) {
                        final AdvisoryTeacherItem item = mOrderAdapter.getItem(position);
                        if (view != null) {
                            switch (view.getId()) {
                                case R.id.view_consultation_order_delete:
                                    // Only an item still in the selection is removed. The icon
                                    // shrinks to 0.8 over 100 ms, and after 110 ms its scale is
                                    // restored, the id is dropped from the map, the row at the
                                    // clicked position is removed, the selection views are
                                    // recomputed and the consultant list is rebound.
                                    if (mAdvisoryTeacherItems.containsKey(item.getId())) {
                                        view.animate().scaleY(0.8f).scaleX(0.8f).setDuration(100).start();
                                        // 等按下动画结束后再移除条目
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (view != null) {
                                                    view.setScaleX(1f);
                                                    view.setScaleY(1f);
                                                }
                                                mAdvisoryTeacherItems.remove(item.getId());
                                                mOrderAdapter.removeItem(position);
                                                orderDataChanged();
                                                if (mPrivateTearcherAdapter != null) {
                                                    mPrivateTearcherAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }, 110);
                                    }
                                    break;
                            }
                        }
                    }
                }
            });
            view_appointment_dialog_recyclerView.setAdapter(mOrderAdapter);
            getItemView2();

            mAppointmentDialogView.findViewById(R.id.view_appointment_dialog_btn_submit).setOnClickListener(this);
            mAppointmentDialogView.findViewById(R.id.view_appointment_clear).setOnClickListener(this);
            mView_appointment_dialog_tv_price = mAppointmentDialogView.findViewById(R.id.view_appointment_dialog_tv_price);
        }
    }

    private void deleteItems() {
        mAdvisoryTeacherItems.clear();
        if (mPrivateTearcherAdapter != null) {
            mPrivateTearcherAdapter.notifyDataSetChanged();
        }
        orderDataChanged();
    }


    /**
     * Sets up the horizontal avatar strip inside the dialog, backed by mDialogAdapter, which
     * handleList may have created earlier.
     */
    private void getItemView2() {
        RecyclerView recyclerView = mAppointmentDialogView.findViewById(R.id.view_appointment_dialog_recyclerView2);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager2);
        if (mDialogAdapter == null) {
            mDialogAdapter = new HeadAdapter(getActivity());
        }
        recyclerView.setAdapter(mDialogAdapter);
    }

    /**
     * Tag index preselected in the tag grid, from the "app_jump_child_tag" argument.
     */
    private int mIndex;
    /**
     * Tag id to preselect after the tags load; tab clicks update it to the chosen tab's id.
     */
    private int mId;
    /**
     * Sizes in pixels read from dimension resources when the indicator is built.
     */
    private float mTextSize;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;

    /**
     * Builds a new navigator over the current mDataList each call and attaches it to the
     * indicator, replacing any earlier one; tab clicks change the tag and reload the list.
     */
    private void initMagicIndicator7() {
        // CommonNavigator 是一个现成的实现, 创建对象后, 协调指示器(indicator)和标题(title)的样式即可
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        final int padding = getResources().getDimensionPixelSize(R.dimen.dp_12);
        // Dimensions are already in pixels, so the title text size is applied with COMPLEX_UNIT_PX
        // to avoid scaling twice.
        mTextSize = getResources().getDimension(R.dimen.dp_18);
        mLineWidth = getResources().getDimension(R.dimen.dp_36);
        mLineHeight = getResources().getDimension(R.dimen.dp_2);
        mRoundRadius = getResources().getDimension(R.dimen.dp_1);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setCustomizePadding(padding);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffb23c"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click is ignored while a list request is running or when the tab is
                        // already selected, so no duplicate reload is made.
                        if (mIsLoading) {
                            return;
                        }
                        if (mSelectIndex == index) {
                            return;
                        }
                        mSelectIndex = index;
                        mMagicIndicator.onPageSelected(index);
                        mMagicIndicator.onPageScrolled(index, 0, 0);
                        // mId follows the chosen tab so that it matches mSelectIndex; the bounds
                        // check protects the list lookup.
                        if (index >= 0 && index < mIntegerList.size()) {
                            mId = mIntegerList.get(index);
                        }
                        dataChanged(true);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed mLineWidth instead of the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(mLineHeight);
                indicator.setLineWidth(mLineWidth);
                indicator.setRoundRadius(mRoundRadius);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffb23c"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Pushes the selection into both dialog adapters, creating either if missing; a null or empty
     * list leaves them unchanged.
     */
    private void handleList(List<AdvisoryTeacherItem> list) {
        if (list != null && list.size() > 0) {
            if (mDialogAdapter == null) {
                mDialogAdapter = new HeadAdapter(getActivity());
            }
            mDialogAdapter.setDatas(list);
            if (mOrderAdapter == null) {
                mOrderAdapter = new OrderAdapter(getActivity());
            }
            mOrderAdapter.setDatas(list);
        }
    }

    /**
     * Grid of tag chips with multi-select by ExpertItem.id, capped at three; it registers itself
     * as its own click listener.
     */
    private static class TagsAdapter extends BaseRecyclerAdapter<ExpertItem> implements BaseRecyclerAdapter.OnItemClickListener {

        interface onChanedCallBack {
            void onChanged();
        }

        private onChanedCallBack mOnChanedCallBack;
        private LinkedHashSet<Integer> mSelectedSet = new LinkedHashSet<>();

        public TagsAdapter(Context context) {
            super(context, 0);
            setOnItemClickListener(this);
        }

        public LinkedHashSet<Integer> getSelectedSet() {
            return mSelectedSet;
        }


        /**
         * Replaces the whole selection with the single given id.
         */
        public void setSelectedSet(int index) {
            mSelectedSet.clear();
            mSelectedSet.add(index);
        }

        public void setOnChanedCallBack(onChanedCallBack onChanedCallBack) {
            this.mOnChanedCallBack = onChanedCallBack;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_consultation_tags_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ExpertItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item != null) {
                BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
                TextView tv_tag = (TextView) baseRecyclerViewHolder.getView(R.id.view_consultation_tag);
                tv_tag.setText(item.nickName);
                // Selection is shown through the activated state of the chip text.
                if (mSelectedSet.contains(item.id)) {
                    tv_tag.setActivated(true);
                } else {
                    tv_tag.setActivated(false);
                }
            }
        }

        @Override
        public void onItemClick(View view, int position, long itemId) {
            ExpertItem item = getItem(position);
            // A tap toggles the chip: with {1, 4, 6} selected, tapping 4 gives {1, 6}, while
            // tapping 2 is ignored without a redraw or callback because three are already
            // selected.
            if (mSelectedSet.contains(item.id)) {
                mSelectedSet.remove(item.id);
            } else {
                // 最多选择3个标签
                if (mSelectedSet.size() >= 3) {
                    return;
                } else {
                    mSelectedSet.add(item.id);
                }
            }
            notifyDataSetChanged();
            if (this.mOnChanedCallBack != null) {
                this.mOnChanedCallBack.onChanged();
            }
        }

    }

    /**
     * Adapter for the avatar strips; it binds only the consultant image.
     */
    private static class HeadAdapter extends BaseRecyclerAdapter<AdvisoryTeacherItem> {

        public HeadAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_consultation_head_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final AdvisoryTeacherItem item, final int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item != null) {
                BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
                ImageView iv_head = baseRecyclerViewHolder.getView(R.id.view_iv_teacher_head);
                RequestOptions options6 = new RequestOptions();
                options6.placeholder(R.drawable.ic_placeholder);
                // The placeholder is shown while Glide loads the image.
                Glide.with(mContext).load(item.getImg()).apply(options6).into(iv_head);
            }
        }
    }

    /**
     * Adapter for the dialog order rows: avatar, name, introduction, up to three tags and a delete
     * icon.
     */
    private static class OrderAdapter extends BaseRecyclerAdapter<AdvisoryTeacherItem> {

        public OrderAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_consultation_order_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final AdvisoryTeacherItem item, final int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item != null) {
                BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
                ImageView iv_head = baseRecyclerViewHolder.getView(R.id.view_iv_teacher_head);
                ImageView iv_delete = baseRecyclerViewHolder.getView(R.id.view_consultation_order_delete);
                // Resets the scale because a recycled row may still hold the shrunk delete icon
                // from the removal animation.
                iv_delete.setScaleX(1f);
                iv_delete.setScaleY(1f);
                // Registers the delete icon so the fragment's click listener receives its id and
                // can remove the row.
                baseRecyclerViewHolder.addOnClickListener(R.id.view_consultation_order_delete);
                RequestOptions options6 = new RequestOptions();
                options6.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(item.getImg()).apply(options6).into(iv_head);
                baseRecyclerViewHolder.setText(R.id.view_tv_list_teacher_description, item.getIntroduce());
                baseRecyclerViewHolder.setText(R.id.view_tv_list_teacher_name, item.getName());
                FlexboxLayout flexboxLayout = baseRecyclerViewHolder.getView(R.id.view_fbl_advice_tags);
                List<String> itemLabel = item.getTagList();
                if (itemLabel != null && itemLabel.size() > 0) {
                    flexboxLayout.setVisibility(View.VISIBLE);
                    // 复用已有标签视图，多余的移除，不足的补充，最多显示3个
                    int childCount = flexboxLayout.getChildCount();
                    // Example: 5 existing children and 2 labels give lessChildCount 2, so the
                    // first two texts are replaced and children 4, 3 and 2 are removed; 1 child
                    // and 4 labels cap at 3, so one text is replaced and two new chips are
                    // inflated.
                    int maxChildCount = itemLabel.size() > 3 ? 3 : itemLabel.size();


                    int lessChildCount = Math.min(childCount, maxChildCount);
                    for (int i = 0; i < lessChildCount; i++) {
                        View childAt = flexboxLayout.getChildAt(i);
                        if (childAt instanceof TextView) {
                            ((TextView) childAt).setText(itemLabel.get(i));
                        }
                    }
                    int height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_18);
                    int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5);
                    if (childCount > maxChildCount) {
                        // Removes from the highest index down so the remaining indices stay valid
                        // during removal.
                        for (int i = childCount - 1; i >= lessChildCount; i--) {
                            flexboxLayout.removeViewAt(i);
                        }
                    } else if (childCount < maxChildCount) {
                        for (int i = lessChildCount; i < maxChildCount; i++) {
                            TextView textView = (TextView) View.inflate(mContext, R.layout.view_advice_tag_item, null);
                            // New chips are disabled and get a fixed item_text3 color, with a
                            // fixed height and a right margin inside the flex row.
                            textView.setEnabled(false);
                            textView.setTextColor(mContext.getResources().getColor(R.color.item_text3));
                            FlexboxLayout.LayoutParams flexParams = new FlexboxLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, height);
                            flexParams.rightMargin = margin;
                            textView.setText(itemLabel.get(i));
                            flexboxLayout.addView(textView, flexParams);
                        }
                    }

                } else {
                    // INVISIBLE still takes up its space, unlike GONE, so rows without tags keep
                    // the same layout.
                    flexboxLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


}
