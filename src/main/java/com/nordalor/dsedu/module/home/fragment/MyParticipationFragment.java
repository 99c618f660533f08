/*
 * Shows the signed-in user's enrolled camps as a paged, refreshable list backed by
 * CampListViewModel. mJumpType comes from the fragment arguments and chooses between a camp
 * version and an instructor-class version of the empty state. Refresh and load-more results flow
 * from the view model into CampsAdapter, and comparing the current page with totalPage decides
 * when paging ends. Taps on a row's learn card or test card, which the adapter registers for each
 * row, reach one listener set in initData; it opens the course player or a questionnaire page. A
 * payment-success event on RxBus triggers a refresh, and that subscription lives in
 * mCompositeDisposable until onDestroy.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kingja.loadsir.core.Transport;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.event.CampPaySuccessEvent;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.home.CampListActivity;
import com.nordalor.dsedu.module.home.viewmodel.CampListViewModel;
import com.nordalor.dsedu.module.instructor.InstructorListActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.module.web.QuestionnaireWebActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MyParticipationFragment extends CommonRefreshFragment<CampListViewModel, Entities.CampBean, CampItem> {
    /**
     * Stays 1 unless the arguments carry KEY_JUMP_TYPE. The value 2 swaps the empty-state text and
     * its target to the instructor list, and the value is also handed to the view model.
     */
    private int mJumpType = 1;
    /**
     * Holds the RxBus subscription made in initData so that onDestroy can drop it. Without that
     * clear, the consumer would keep receiving payment events after the fragment is destroyed.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mJumpType = bundle.getInt("KEY_JUMP_TYPE", 1);
        }
    }

    @Override
    protected void onRefreshSuccess(Entities.CampBean data) {
        // The refresh indicator is finished first, even when the data or the adapter is null.
        onRefreshFinish(true);
        if (data != null && null != mAdapter) {
            mAdapter.setDatas(data.items);
            // A refresh replaces the whole list and paging ends once the current page reaches
            // totalPage. For example, totalPage 1 with page 1 calls onComplete(true) right after
            // the first load.
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CampBean data) {
        if (data != null && null != mAdapter) {
            mAdapter.addDatas(data.items);
            // More pages remain while totalPage exceeds the page just loaded. With totalPage 3,
            // page 2 keeps load-more open, and page 3 ends it through onComplete(false).
            if (data.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            // A null result still finishes load-more, using the same call as the branch where more
            // pages remain.
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Type 2 and the jump type are set before initData is called on the view model, so its
        // initial work already sees this configuration.
        mViewModel.setType(2);
        mViewModel.setJumpType(mJumpType);
        mViewModel.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {

                    // The clicked view's id drives the switch below, so a null view returns early
                    // just like a missing adapter.
                    if (mAdapter == null || view == null) {
                        return;
                    }
                    CampItem item = mAdapter.getItem(position);
                    if (null == item) {
                        return;
                    }
                    // Only the two ids registered for each row in onBindDefaultViewHolder are
                    // handled; any other view id falls through to the default and is ignored.
                    switch (view.getId()) {
                        case R.id.view_cv_cmap_learn:
                            // A getIfStartDay of 0 means not yet open and only shows a toast. Any
                            // other value, including -1, which the row shows as over, opens the
                            // player with the camp id and its period id. Nothing happens when the
                            // period is null.
                            if (item.getIfStartDay() != 0) {
                                if (item != null) {
                                    CampPayBean.PeriodsListBean periodsListBean = item.getCampPeriods();
                                    if (periodsListBean != null) {
                                        CoursePlayActivity.show(getActivity(), item.getId(),
                                                periodsListBean.getId());
                                    }
                                }
                            } else {
                                Utils.showToast(R.string.camp_unopened_mssage);
                            }

                            break;
                        case R.id.view_card_test:
                            // The URL fills %1$s with the camp id and %2$s with the user id, so
                            // camp 42 and user 7 end in /bid/42/uid/7. The page title is the
                            // unit-test string.
                            QuestionnaireWebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT
                                            + "applyOffline/?#/questionnaire_camp_index/bid/%1$s/uid/%2$s", item.getId(), String.valueOf
                                            (AccountUtils.getUserId())),
                                    MainApplication.getInstance().getString(R.string.common_unit_test));
                            break;
                        default:
                            break;
                    }

                }
            });
        }
        // Each CampPaySuccessEvent reruns the view model refresh, so a newly paid camp can appear
        // in the list. The disposable is kept so onDestroy can release it.
        Disposable disposable = RxBus.getInstance().toObservable(CampPaySuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<CampPaySuccessEvent>() {
                    @Override
                    public void accept(CampPaySuccessEvent event) throws Exception {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void showEmpty(String emptyMessage) {

        if (mLoadService != null) {
            // The Transport adjusts the empty callback's view. It is registered before
            // showCallback displays that callback, so the texts and click target are in place when
            // the view appears.
            mLoadService.setCallBack(getEmptyCallBack().getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    if (view == null) {
                        return;
                    }
                    TextView tvTitle = (TextView) view.findViewById(R.id.view_empty_tv_title);
                    if (tvTitle != null) {
                        if (mJumpType == 2) {
                            tvTitle.setText("你尚未报名任何指导师班");
                        } else {
                            tvTitle.setText(MainApplication.getInstance().getString(R.string.my_camp_empty_message));
                        }

                    }
                    TextView textView = (TextView) view.findViewById(R.id.view_empty_tv_setting);
                    if (textView != null) {
                        // The action link is made visible and sends the user to a list they can
                        // sign up from: instructor classes for jump type 2, and all camps
                        // otherwise.
                        textView.setVisibility(View.VISIBLE);

                        if (mJumpType == 2) {
                            textView.setText("去报名");
                        } else {
                            textView.setText(MainApplication.getInstance().getString(R.string.common_go_see));
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mJumpType == 2) {
                                    InstructorListActivity.show(mFragmentActivity, "全部班级");
                                } else {
                                    CampListActivity.show(mFragmentActivity,
                                            MainApplication.getInstance().getString(R.string.camp_all_tab_title));
                                }

                            }
                        });
                    }
                }
            });
            mLoadService.showCallback(getEmptyCallBack().getClass());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the payment-event subscription; unlike dispose, it leaves the composite
        // able to accept new subscriptions.
        mCompositeDisposable.clear();
    }

    @Override
    protected BaseRecyclerAdapter<CampItem> getRecyclerAdapter() {
        return new CampsAdapter(getActivity());
    }

    @Override
    protected Class<CampListViewModel> onBindViewModel() {
        return CampListViewModel.class;
    }

    /**
     * Binds each CampItem to view_my_participation_item through data binding. It then sets the
     * cover, title, start state and test-card visibility by hand, and registers the learn and test
     * cards as clickable children.
     */
    private static class CampsAdapter extends BaseRecyclerAdapter<CampItem> {

        public CampsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.view_my_participation_item, parent, false);
            return new BaseBindingViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CampItem item, int
                position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseBindingViewHolder baseViewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding viewDataBinding = baseViewHolder.getBinding();
            if (viewDataBinding != null) {
                // executePendingBindings applies the new item at once, so a recycled row does not
                // briefly show the previous camp.
                viewDataBinding.setVariable(BR.campItem, item);
                viewDataBinding.executePendingBindings();
            }
            // These ids feed the fragment's item click listener, which switches on the id of the
            // clicked view.
            baseViewHolder.addOnClickListener(R.id.view_cv_cmap_learn, R.id.view_card_test);
            boolean show = false;
            ImageView camp_book_cover = (ImageView) baseViewHolder.getView(R.id.view_ic_camp_book_cover);
            int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            RequestOptions options = new RequestOptions();
            // Center-crop runs before rounding, so the corners are cut on the final cropped
            // bounds. The radius is dp_6 converted to pixels.
            options.transform(new CenterCrop(), roundedCorners);
            Glide.with(mContext)
                    .load(item.getCover())
                    .apply(options)
                    .into(camp_book_cover);
            TextView tv_camp_state = (TextView) baseViewHolder.getView(R.id.view_tv_camp_state);
            TextView tv_camp_listen = (TextView) baseViewHolder.getView(R.id.view_tv_camp_listen);
            TextView tv_my_camp_title = (TextView) baseViewHolder.getView(R.id.view_tv_my_camp_title);
            // Missing period or type data falls back to period 0 and an empty title instead of
            // failing the bind.
            int periods = 0;
            String title = "";
            CampPayBean.PeriodsListBean entity = item.getCampPeriods();
            CampPayBean.TypeListBean typeListBean = item.getCampType();
            if (entity != null) {
                periods = entity.getPeriods();
            }
            if (typeListBean != null) {
                title = typeListBean.getTitle();
            }
            tv_my_camp_title.setText(mContext.getString(R.string.camp_my_participation_title, periods, title
            ));
            // Enabled is reset on every bind because a recycled holder may still be disabled from
            // an earlier item that had ended.
            tv_camp_state.setEnabled(true);
            // -1 marks an ended camp and disables the label, and 0 marks a camp that has not
            // started. Any other value, for example 3, is passed as the argument of
            // camp_time_starting.
            switch (item.getIfStartDay()) {
                case -1:
                    tv_camp_state.setText(mContext.getString(R.string.activity_over));
                    tv_camp_state.setEnabled(false);
                    break;
                case 0:
                    tv_camp_state.setText(mContext.getString(R.string.camp_time_uncamped));
                    break;
                default:
                    tv_camp_state.setText(mContext.getString(R.string.camp_time_starting, item
                            .getIfStartDay()));
                    break;
            }
            List<AudioItem> audioItemList = item.getCatalogList();
            // show turns true at the first catalog entry with a positive testId. A null list, or
            // entries that are null or have no positive testId, leave it false.
            if (null != audioItemList) {
                for (AudioItem audioItem : audioItemList) {
                    if (null != audioItem && audioItem.testId > 0) {
                        show = true;
                        break;
                    }
                }
            }
            baseViewHolder.setGone(R.id.view_card_test, show);

        }
    }


}
