/*
 * Shows one event's detail page as a single-item list, with a header for time, address, price and
 * counts and a footer button that starts registration. onRefreshSuccess fills the header and sets
 * the button's text and enabled state from the event state and from mRegableItem, which arrives on
 * its own through the view model's LiveData. Clicking the button or the price row runs showNext,
 * which may fetch leader info first and then fetches payment types. The result opens a bottom
 * dialog where the user picks a payment type and a quantity and goes on to the apply screen. A
 * registration-success bus event reloads the data, and the Rx subscriptions are added to
 * mDisposables.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.ActivityPayItem;
import com.nordalor.dsedu.data.LeaderInfoItem;
import com.nordalor.dsedu.data.RegableItem;
import com.nordalor.dsedu.databinding.FragmentCommonRecyclerListBinding;
import com.nordalor.dsedu.databinding.ViewEventRegistrationHeadBinding;
import com.nordalor.dsedu.databinding.ViewEventRegistrationNextDialogBinding;
import com.nordalor.dsedu.event.ActivityRegistrationSuccessEvent;
import com.nordalor.dsedu.module.activity.RegistrationApplyActivity;
import com.nordalor.dsedu.module.activity.adapter.SelectAdapter;
import com.nordalor.dsedu.module.activity.viewmodel.EventRegistrationDetailsViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.video.view.WebContentView;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.AppointmentListActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.MapUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareActivityUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.NotSlideBgBottomDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventRegistrationDetailsFragment extends CommonRefreshFragment<EventRegistrationDetailsViewModel, ActivityItem, ActivityItem> {

    /**
     * Event id read from the "KEY_JUMP_TYPE" argument; it is handed to the view model and sent as
     * "rid" in the payment-type request.
     */
    private int mAid;
    private ViewEventRegistrationHeadBinding mRegistrationHeadBinding;

    /**
     * Footer registration button, set in initFooter; onRefreshSuccess uses it without a null
     * check, so the footer must be built before data arrives.
     */
    private TextView mView_tv_registration;
    private ActivityItem mActivityItem;
    private LeaderInfoItem mLeaderInfoItem;
    /**
     * Remaining-places data from the view model's LiveData; it stays null until the first value is
     * delivered, and it may arrive before or after onRefreshSuccess runs.
     */
    private RegableItem mRegableItem;
    /**
     * Payment types from the latest getPayType response; if null, the dialog list is simply empty.
     */
    private List<ActivityPayItem> mActivityPayItems;
    private ViewEventRegistrationNextDialogBinding mRegistrationNextDialogBinding;
    private ActivityPayItem mSelectActivityPayItem;

    /**
     * When true, payment types come from getCampPayType with the event price, and the dialog hides
     * the remaining-places row.
     */
    private boolean mIsRetraining;//是否继续学习


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing argument loads id 0.
            this.mAid = arguments.getInt("KEY_JUMP_TYPE");
            this.mIsRetraining = arguments.getBoolean("is_retraining");
        }
    }

    @Override
    protected void onRefreshSuccess(ActivityItem data) {
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            List<ActivityItem> list = new ArrayList<>();
            mActivityItem = data;
            list.add(data);
            // The adapter holds exactly this one item; the header view is kept apart from the data
            // list.
            mAdapter.setDatas(list);
            if (mActivityItem != null) {
                // State 1 is the only open state; any other value shows activity_over and disables
                // the button.
                if (mActivityItem.getState() != 1) {
                    mView_tv_registration.setText(mFragmentActivity.getString(R.string.activity_over));
                    mView_tv_registration.setEnabled(false);
                } else {
                    // With ifShowSubmit 1 the button is enabled with server-supplied text, but
                    // showNext ignores this case, so a click does nothing.
                    if (mActivityItem.getIfShowSubmit() == 1) {
                        mView_tv_registration.setEnabled(true);
                        mView_tv_registration.setText(mActivityItem.getButtonText());
                    } else if (mRegableItem == null || mRegableItem.getSignNum() > 0) {
                        mView_tv_registration.setEnabled(true);
                    } else {
                        mView_tv_registration.setText(R.string.activity_pay_over);
                        mView_tv_registration.setEnabled(false);
                    }
                }
                // The header binding is null when initData found no adapter, and then the header
                // is left untouched.
                if (mRegistrationHeadBinding != null) {
                    mRegistrationHeadBinding.setActivityItem(data);
                    mRegistrationHeadBinding.executePendingBindings();
                    mRegistrationHeadBinding.viewTvRegistrationAddress.setText(mActivityItem.getAddress());
                    mRegistrationHeadBinding.viewTvRegistrationLook.setText(Utils.getFormatedCount(mFragmentActivity, mActivityItem.getViewCount()));
                    mRegistrationHeadBinding.viewTvRegistrationShare.setText(Utils.getFormatedCount(mFragmentActivity, mActivityItem.getShareCount()));
                    // Both ends use the same month-day hour:minute pattern and are joined by the
                    // activity_tv_time_two format string.
                    String beginTime = DateUtils.convert2String(mActivityItem.getBeginTime(), "MM-dd HH:mm");
                    String endTime = DateUtils.convert2String(mActivityItem.getEndTime(), "MM-dd HH:mm");
                    mRegistrationHeadBinding.viewTvRegistrationTime.setText(String.format(mFragmentActivity.getString(R.string.activity_tv_time_two), beginTime, endTime));
                    // The formatted price is replaced by the free label when the money is zero or
                    // negative.
                    String money = mFragmentActivity.getString(R.string.audio_pay_money, StringUtils.format2(mActivityItem.getMoney()));
                    if (mActivityItem.getMoney() <= 0) {
                        money = mFragmentActivity.getString(R.string.common_pay_free);
                    }
                    mRegistrationHeadBinding.viewTvRegistrationMoney.setText(money);
                }
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(ActivityItem data) {
        // 详情只有一项内容，不需要加载更多
    }

    @Override
    protected void initFooter() {
        super.initFooter();
        // The footer layout comes from a ViewStub, which can be inflated only once, so initFooter
        // must run a single time.
        ViewStub viewStub = mBinding.viewFooterContent.getViewStub();
        viewStub.setLayoutResource(R.layout.view_event_registration_footer);
        View inflate = viewStub.inflate();
        mView_tv_registration = inflate.findViewById(R.id.view_tv_registration);
        mView_tv_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
    }

    private void showNext() {
        // Only open events without the server submit button proceed; every other click is ignored.
        if (mActivityItem != null && mActivityItem.getState() == 1 && mActivityItem.getIfShowSubmit() != 1) {
            // Registration type 6 goes to the appointment list instead of the payment flow.
            if (mActivityItem.getRegType() == 6) {
                AppointmentListActivity.show(getActivity(), -1, mActivityItem);
                return;
            }
            // Remaining places must be known and above zero; otherwise the click does nothing and
            // no loading dialog appears.
            if (mRegableItem != null && mRegableItem.getSignNum() > 0) {
                // This loading dialog is dismissed only in getPayType's callbacks, so on the
                // leader path it stays up across both requests.
                showCommonLoadingDialog("");
                // For leader-free events the current user's leader info is fetched first;
                // getPayType runs whether that request succeeds or fails.
                if (mActivityItem.getLeaderFree() == 1) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("uid", String.valueOf(AccountUtils.getUserId()));
                    CommApiWrapper.getInstance().getLeaderInfo(paramsMap).compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<LeaderInfoItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposables.add(d);
                        }

                        @Override
                        public void onNext(Optional2<LeaderInfoItem> leaderInfoItemOptional2) {
                            // getIncludeNull may yield null, and that value is stored as is.
                            mLeaderInfoItem = leaderInfoItemOptional2.getIncludeNull();
                            getPayType();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getPayType();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    getPayType();
                }
            }
        }
    }

    /**
     * Requests the payment types for this event and the current user, and opens the bottom dialog
     * when they arrive.
     */
    private void getPayType() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("rid", String.valueOf(mAid));
        paramsMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        Observable<Optional2<List<ActivityPayItem>>> observable;
        // mActivityItem is non-null here because showNext checks it before any path reaches this
        // method.
        if (mIsRetraining) {
            // The retraining variant also sends the event price as registrationMoney.
            paramsMap.put("registrationMoney", String.valueOf(mActivityItem.getMoney()));
            observable = CommApiWrapper.getInstance().getCampPayType(paramsMap);
        } else {
            observable = CommApiWrapper.getInstance().getPayType(paramsMap);
        }
        observable.compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<List<ActivityPayItem>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(Optional2<List<ActivityPayItem>> listOptional2) {
                // The loading dialog opened in showNext is closed on both the success and the
                // error path.
                dismissCommonLoadingDialog();
                mActivityPayItems = listOptional2.getIncludeNull();
                showBottomDialog();

            }

            @Override
            public void onError(Throwable e) {
                // On error no dialog opens, so the click simply ends.
                dismissCommonLoadingDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showBottomDialog() {
        // The response can arrive after the user has left; showing a dialog on a finishing or
        // destroyed activity would fail.
        if (mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing()) {
            return;
        }
        NotSlideBgBottomDialog bottomDialog = new NotSlideBgBottomDialog(mFragmentActivity, false);
        // The binding is kept in a field so the selection callback and the Next button use this
        // dialog's views; each call replaces it.
        mRegistrationNextDialogBinding = ViewEventRegistrationNextDialogBinding.inflate(LayoutInflater.from(mFragmentActivity), null, false);
        bottomDialog.setContentView(mRegistrationNextDialogBinding.getRoot());
        mRegistrationNextDialogBinding.viewIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        mRegistrationNextDialogBinding.viewTvDialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                // Next does nothing until a payment type is chosen; the quantity from the widget
                // is written into mRegableItem before the apply screen opens.
                if (mSelectActivityPayItem != null && mRegableItem != null) {
                    mRegableItem.setSelectNumber(mRegistrationNextDialogBinding.viewBtnQuantityLl.getQuantity());
                    RegistrationApplyActivity.show(mFragmentActivity, mSelectActivityPayItem, mRegableItem, mIsRetraining);
                }
            }
        });
        if (!mIsRetraining) {
            // Unknown places count as 0, and a negative count is clamped to 0 for display.
            int count = mRegableItem != null ? mRegableItem.getSignNum() : 0;
            if (count < 0) count = 0;
            String format = mFragmentActivity.getString(R.string.common_pay_select_remaing, count);
            SpannableString searchTextColor = new SpannableString(format);
            String matchString = mFragmentActivity.getString(R.string.common_pay_select);
            // Colours the common_pay_select substring inside the formatted remaining-places text.
            Utils.setSearchTextColor(searchTextColor, format, matchString, ContextCompat.getColor(mFragmentActivity, R.color.item_text2));
            mRegistrationNextDialogBinding.viewTvDialogRemaining.setText(searchTextColor);
        } else {
            mRegistrationNextDialogBinding.viewLlDialogContent.setVisibility(View.GONE);
        }

        mRegistrationNextDialogBinding.viewRlDialogList.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
        SelectAdapter selectAdapter = new SelectAdapter(mFragmentActivity);
        selectAdapter.setCallBack(new SelectAdapter.CallBack() {
            @Override
            public void onSelect(ActivityPayItem activityPayItem) {
                mSelectActivityPayItem = activityPayItem;
                if (mSelectActivityPayItem != null) {
                    // Payment id -2 fixes the quantity at 2 and -1 fixes it at 1. Any other id
                    // allows 1 up to the remaining places, capped at 10: signNum 4 gives a maximum
                    // of 4, 25 gives 10, and null gives 10.
                    switch (activityPayItem.getId()) {
                        default:
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(1);
                            if (mRegableItem != null) {
                                if (mRegableItem.getSignNum() > 10) {
                                    mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(10);
                                } else {
                                    mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(mRegableItem.getSignNum());
                                }
                            } else {
                                mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(10);
                            }
                            break;
                        case -2:
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(2);
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(2);
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setQuantity(2);
                            break;
                        case -1:
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(1);
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setQuantity(1);
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(1);
                            break;
                    }
                }
            }
        });
        mRegistrationNextDialogBinding.viewRlDialogList.setAdapter(selectAdapter);
        // A new list is passed so the adapter never holds the field's list itself.
        List<ActivityPayItem> datas = new ArrayList<>();

        if (mActivityPayItems != null) {
            datas.addAll(mActivityPayItems);
        }

        selectAdapter.setDatas(datas);
        bottomDialog.show();
    }

    @Override
    public void initListener() {
        super.initListener();
        // A successful registration reloads the event, so the header and the button state reflect
        // the new remaining places.
        RxBus.getInstance().toObservable(ActivityRegistrationSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mDisposables.add(disposable);
                    }
                })
                .subscribe(new Consumer<ActivityRegistrationSuccessEvent>() {
                    @Override
                    public void accept(ActivityRegistrationSuccessEvent activityRegistrationSuccessEvent) throws Exception {
                        if (mViewModel != null) {
                            mViewModel.initData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //忽略异常
                    }
                });
    }

    @Override
    protected void initObservable() {
        super.initObservable();
        // Tied to this fragment's lifecycle; it only stores the value and does not refresh the
        // button by itself.
        mViewModel.getRegableItemMutableLiveData().observe(this, new androidx.lifecycle.Observer<RegableItem>() {
            @Override
            public void onChanged(RegableItem regableItem) {
                mRegableItem = regableItem;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh and load-more are both off, so data reloads only through initData and
        // the success event.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        if (mAdapter != null) {
            // The header is inflated only when an adapter exists, and the header click handlers
            // depend on it.
            mRegistrationHeadBinding = ViewEventRegistrationHeadBinding.inflate(LayoutInflater.from(mFragmentActivity), null, false);
            mAdapter.setHeaderView(mRegistrationHeadBinding.getRoot());
            mRegistrationHeadBinding.viewLlRegistrationAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map opens only when both coordinates are non-empty; a null address is
                    // passed as an empty string.
                    if (mActivityItem != null && !TextUtils.isEmpty(mActivityItem.getLongitude()) && !TextUtils.isEmpty(mActivityItem.getLatitude())) {
                        String address = mActivityItem.getAddress();
                        if (TextUtils.isEmpty(address)) address = "";
                        MapUtils.showMap(mFragmentActivity, address, mActivityItem.getLatitude(), mActivityItem.getLongitude());
                    }
                }
            });
            // Tapping the price row starts the same registration flow as the footer button.
            mRegistrationHeadBinding.viewLlRegistrationMoney.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showNext();
                }
            });
        }

        // The id must be set before initData, since the view model loads by it.
        mViewModel.setAid(mAid);
        mViewModel.initData();
    }


    public void onDestroy() {
        super.onDestroy();
        // 清理 WebContentView
        if (mAdapter != null) {
            if (mBinding.recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = mBinding.recyclerView.getLayoutManager();
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        WebContentView mWebContentView = itemView.findViewById(R.id.view_live_det_WebContentView);
                        if (mWebContentView != null) {
                            mWebContentView.onBackPressed();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected Class<EventRegistrationDetailsViewModel> onBindViewModel() {
        return EventRegistrationDetailsViewModel.class;
    }

    @Override
    protected BaseRecyclerAdapter<ActivityItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    /**
     * One-item adapter whose row renders the event content in a WebContentView, with the header
     * holder wrapping the view given to setHeaderView.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ActivityItem> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        public MyAdapter(Context context) {
            super(context, 1);
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_details_live_content_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ActivityItem item, int position) {

            // Header holders are not BaseRecyclerViewHolder instances, so this guard keeps them
            // out of the content binding.
            if (!(holder instanceof BaseRecyclerViewHolder)) return;
            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
            WebContentView mWebContentView = viewHolder.getView(R.id.view_live_det_WebContentView);
            mWebContentView.setContent(item.getContent());
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup headerParent) {
            // The header view is passed in directly rather than inflated, so it must be set before
            // the list binds.
            return new BaseRecyclerAdapter.HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    /**
     * Does nothing until the event has loaded; after sharing, the view model records the share for
     * this event id.
     */
    public void showEventShare() {
        if (mActivityItem == null) {
            return;
        }
        ShareActivityUtils shareActivityUtils = new ShareActivityUtils();
        shareActivityUtils.init(getActivity());
        shareActivityUtils.share(mActivityItem);
        mViewModel.addShare(mActivityItem.getId());
    }
}
