/*
 * Shows the user's own camps in a paged, pull-to-refresh list loaded through CampListViewModel
 * with list type 2, using the same page checks as the all-camps list. Rows react only to the learn
 * button, which the adapter registers on each bind. Tapping it opens course playback for the
 * camp's period, unless the camp has not opened yet. A CampPaySuccessEvent from the RxBus triggers
 * a view-model refresh, and that subscription lives in this fragment's own CompositeDisposable,
 * which onDestroy clears. The empty state is replaced with fixed text and a button that leads to
 * the camp list.
 */
package com.nordalor.dsedu.module.instructor.fragment;

import android.content.Context;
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
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.event.CampPaySuccessEvent;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.home.CampListActivity;
import com.nordalor.dsedu.module.home.viewmodel.CampListViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyInstructorFragment extends CommonRefreshFragment<CampListViewModel, Entities.CampBean, CampItem> {
    /**
     * Holds the pay-event subscription created in initData. onDestroy calls clear, which disposes
     * the held subscriptions but leaves the container usable.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @Override
    protected BaseRecyclerAdapter<CampItem> getRecyclerAdapter() {
        return new CampsAdapter(getActivity());
    }

    @Override
    protected void onRefreshSuccess(Entities.CampBean data) {
        // The refresh indicator stops first, even when the response is null.
        onRefreshFinish(true);
        if (null != data && mAdapter != null) {
            mAdapter.setDatas(data.items);
            // If totalPage is at or below the current page after a refresh, e.g. 2 and 2, the list
            // is marked complete.
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CampBean data) {
        if (null != data && mAdapter != null) {
            mAdapter.addDatas(data.items);
            // With totalPage 4 and page 3 another load-more is allowed. With 3 and 3,
            // onComplete(false) ends paging.
            if (data.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            // Null data or a missing adapter ends the load-more state without adding rows.
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Type 2 is set before initData, so it is in place when the view model initializes.
        mViewModel.setType(2);
        mViewModel.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, final int position, long itemId) {
                    if (null == mAdapter) {
                        return;
                    }
                    if (null == view) {
                        return;
                    }
                    // Only the learn button's id is handled, so taps reported for any other view
                    // id do nothing.
                    switch (view.getId()) {
                        case R.id.view_cv_cmap_learn://学习

                            CampItem elementVal = mAdapter.getItem(position);
                            if (null == elementVal) {
                                return;
                            }
                            // Any non-zero start-day value, including -1, goes on to playback.
                            // Only 0 shows the not-opened toast.
                            if (elementVal.getIfStartDay() != 0) {
                                if (elementVal != null) {
                                    CampPayBean.PeriodsListBean periodsListBean = elementVal.getCampPeriods();
                                    // Playback needs both the camp id and the period id, so
                                    // tapping a camp without period data does nothing.
                                    if (periodsListBean != null) {
                                        CoursePlayActivity.show(getActivity(), elementVal.getId(), periodsListBean.getId());
                                    }
                                }
                            } else {
                                Utils.showToast(R.string.camp_unopened_mssage);
                            }
                            break;
                    }
                }
            });
        }
        // Each CampPaySuccessEvent calls the view model's onViewRefresh on the schedulers from
        // RxAdapter's transformer. mViewModel is null-checked because the event can arrive at any
        // time.
        Disposable disposable = RxBus.getInstance().toObservable(CampPaySuccessEvent.class).compose(RxAdapter.<CampPaySuccessEvent>schedulersTransformer())
                .subscribe(new Consumer<CampPaySuccessEvent>() {
                    @Override
                    public void accept(CampPaySuccessEvent paySuccessEvent) throws Exception {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 自定义空页面的提示文字和跳转按钮
     * @param message
     */
    @Override
    public void showEmpty(String message) {
        // Without mLoadService the call does nothing. The Transport works on the empty callback's
        // view: it sets a fixed title from resources instead of message, then shows the setting
        // button as a go-see link.
        if (null != mLoadService) {
            mLoadService.setCallBack(getEmptyCallBack().getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    if (null != view) {
                        TextView emptyTextView = (TextView) view.findViewById(R.id.view_empty_tv_title);
                        if (emptyTextView != null) {
                            emptyTextView.setText(MainApplication.getInstance().getString(R.string.my_camp_empty_message));
                        }
                        TextView settingTextView = (TextView) view.findViewById(R.id.view_empty_tv_setting);
                        if (settingTextView != null) {
                            settingTextView.setVisibility(View.VISIBLE);
                            settingTextView.setText(MainApplication.getInstance().getString(R.string.common_go_see));
                            settingTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // mFragmentActivity is the launch context, and the all-tab
                                    // title string is passed along to CampListActivity.
                                    CampListActivity.show(mFragmentActivity, MainApplication.getInstance().getString(R.string.camp_all_tab_title));
                                }
                            });
                        }

                    }
                }
            });
            // The Transport is registered before showCallback, so the customised texts are in
            // place when the empty view appears.
            mLoadService.showCallback(getEmptyCallBack().getClass());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing stops the pay-event subscription from calling into this fragment after it is
        // destroyed.
        mCompositeDisposable.clear();
    }

    @Override
    protected Class<CampListViewModel> onBindViewModel() {
        return CampListViewModel.class;
    }

    private static class CampsAdapter extends BaseRecyclerAdapter<CampItem> {

        public CampsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View rootView = mInflater.inflate(R.layout.view_my_participation_item, parent, false);
            return new BaseBindingViewHolder(rootView);
        }

        @Override
        protected void onBindDefaultViewHolder(final RecyclerView.ViewHolder holder, final CampItem element, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (null == element) {
                return;
            }
            BaseBindingViewHolder bindingViewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = bindingViewHolder.getBinding();
            if (null != binding) {
                binding.setVariable(BR.campItem, element);
                binding.executePendingBindings();
            }

            // Registering the learn button on every bind is what lets initData's listener receive
            // its id in onItemClick.
            bindingViewHolder.addOnClickListener(R.id.view_cv_cmap_learn);
            ImageView coverImage = (ImageView) bindingViewHolder.getView(R.id.view_ic_camp_book_cover);
            // Glide center-crops the cover first and then rounds the corners by dp_6, so the
            // rounding applies to the cropped image's edges.
            int dimensPixelSize = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
            RoundedCorners roundedCorners = new RoundedCorners(dimensPixelSize);
            RequestOptions options = new RequestOptions();
            options.transform(new CenterCrop(), roundedCorners);
            Glide.with(mContext).load(element.getCover()).apply(options).into(coverImage);

            TextView titleTextView = null;
            TextView stateView = (TextView) bindingViewHolder.getView(R.id.view_tv_camp_state);
            TextView listenView = (TextView) bindingViewHolder.getView(R.id.view_tv_camp_listen);
            titleTextView = (TextView) bindingViewHolder.getView(R.id.view_tv_my_camp_title);
            // Missing period or type data falls back to period 0 and an empty type string in the
            // title.
            CampPayBean.PeriodsListBean periodsListBean = element.getCampPeriods();
            int period = 0;
            CampPayBean.TypeListBean typeListBean = element.getCampType();
            String type = "";
            if (periodsListBean != null) {
                period = periodsListBean.getPeriods();
            }
            if (typeListBean!=null){
                type = typeListBean.getTitle();
            }
            titleTextView.setText(mContext.getString(R.string.camp_my_participation_title, period, type));
            // Enabled again on every bind because only the -1 case disables it, and a recycled row
            // would otherwise keep a disabled state.
            stateView.setEnabled(true);
            switch (element.getIfStartDay()) {// -1 已结束, 0 未开营, 其他 开营倒计时
                case 0:
                    stateView.setText(mContext.getString(R.string.camp_time_uncamped));
                    break;
                case -1:
                    stateView.setText(mContext.getString(R.string.activity_over));
                    stateView.setEnabled(false);
                    break;
                default:
                    // Any other value is shown as a countdown using the raw number. For example, 3
                    // fills the starting string with 3.
                    stateView.setText(mContext.getString(R.string.camp_time_starting, element.getIfStartDay()));
                    break;
            }
        }
    }
}
