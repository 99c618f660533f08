/*
 * Shows the members of one class group as a list under a fixed header, with data from
 * ClassGroupViewModel. onCreate reads the class id, group id and identity type from the arguments.
 * initData gives the two ids to the view model, starts the first load and turns off
 * pull-to-refresh and paging, so later reloads come only from a ClassGroupAddSuccessEvent on RxBus
 * or from a network retry. Each loaded list goes to the adapter, and showEmpty replaces the empty
 * page with one whose button opens ClassAddGroupActivity for the same class and group. The nested
 * adapter turns each ClassDetailsItem into a row showing rating, identity, listening time,
 * progress and an optional remark count.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.core.Transport;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.event.ClassGroupAddSuccessEvent;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.ClassAddGroupActivity;
import com.nordalor.dsedu.module.school.ClassGroupActivity;
import com.nordalor.dsedu.module.school.IdentityInfoActivity;
import com.nordalor.dsedu.module.school.LearningProgressActivity;
import com.nordalor.dsedu.module.school.viewmodel.ClassGroupViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.CircleProgressView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * description ：classGroup list
 */
public class ClassGroupFragment extends CommonRefreshFragment<ClassGroupViewModel, List<ClassDetailsItem>, ClassDetailsItem> {

    /** 班级id **/
    private int mCid;

    /** 班群id **/
    private int mTeamId;

    /**
     * Read from the arguments and handed to the adapter, where a value of 2 hides each row's
     * remark count.
     */
    private int identityType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, and without any arguments all three fields
        // keep their default 0.
        if (arguments != null) {
            mCid = arguments.getInt("key_jump_id");
            mTeamId = arguments.getInt("teamId");
            identityType = arguments.getInt("identityType");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both gestures are off, so the list is loaded once here and reloaded only by the
        // add-success event below or by onNetReload.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);

        // The adapter shows this view through onCreateHeaderHolder.
        View headerView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.view_class_group_head_item, null, false);
        mAdapter.setHeaderView(headerView);

        // The class id is passed in as the view model's sid, and both ids are set before initData
        // so the first load sees them.
        mViewModel.setSid(mCid);
        mViewModel.setTeamId(mTeamId);
        mViewModel.initData();

        // Each ClassGroupAddSuccessEvent makes the fragment reload through onViewRefresh. The
        // subscription is kept in mDisposables alongside the fragment's other subscriptions.
        Disposable disposable = RxBus.getInstance().toObservable(ClassGroupAddSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<ClassGroupAddSuccessEvent>() {
                    @Override
                    public void accept(ClassGroupAddSuccessEvent event) throws Exception {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }
                });

        mDisposables.add(disposable);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                ClassDetailsItem item = mAdapter.getItem(position);
                // A null item or view ends the click without opening any screen.
                if (item == null || view == null) {
                    return;
                }

                // The view id tells which part was clicked. The progress circle, registered
                // through addOnClickListener in onBindDefaultViewHolder, opens the learning
                // progress, and any other id opens the member's identity info.
                switch (view.getId()) {
                    case R.id.view_circle_view:
                        LearningProgressActivity.show(mFragmentActivity, item);
                        break;
                    default:
                        // The item's class name is filled from the bar title only when the host is
                        // ClassGroupActivity; otherwise the item is passed on unchanged.
                        if (mFragmentActivity instanceof ClassGroupActivity) {
                            item.setClassName(((ClassGroupActivity) mFragmentActivity).getBarTitle());
                        }
                        IdentityInfoActivity.show(mFragmentActivity, item);
                        break;
                }
            }
        });
    }

    @Override
    protected void onRefreshSuccess(List<ClassDetailsItem> datas) {
        // The refresh state is ended first whether or not data arrived, and a null list leaves the
        // current rows in place.
        onRefreshFinish(true);

        if (datas != null && mAdapter != null) {
            mAdapter.setState(1, false);
            mAdapter.setDatas(datas);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<ClassDetailsItem> datas) {

    }

    @Override
    protected BaseRecyclerAdapter<ClassDetailsItem> getRecyclerAdapter() {
        // identityType is passed in because MyAdapter is static and cannot read the fragment's
        // field.
        return new MyAdapter(mFragmentActivity, identityType);
    }

    @Override
    protected void onNetReload(View v) {
        // After the base retry handling, the view model loads again through initData, using the
        // sid and team id set earlier.
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    public void showEmpty(String content) {
        if (mLoadService != null) {
            // The Transport is registered before showCallback, so the empty page already has this
            // group's title and add button when it appears.
            mLoadService.setCallBack(getEmptyCallBack().getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    if (view == null) {
                        return;
                    }

                    TextView emptyMessage = view.findViewById(R.id.view_empty_tv_title);
                    if (emptyMessage != null) {
                        emptyMessage.setText(MainApplication.getInstance().getString(R.string.my_class_group_empty_message));
                    }

                    TextView addMessage = view.findViewById(R.id.view_empty_tv_setting);
                    if (addMessage != null) {
                        // The add button is made visible here, and its label and click handler are
                        // set again each time showEmpty runs.
                        addMessage.setVisibility(View.VISIBLE);
                        addMessage.setText(MainApplication.getInstance().getString(R.string.my_class_group_add_message));
                        addMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the add-group screen with the class id and group id this
                                // fragment was started with.
                                ClassAddGroupActivity.show(mFragmentActivity, mCid, mTeamId);
                            }
                        });
                    }
                }
            });
            mLoadService.showCallback(getEmptyCallBack().getClass());
        }
    }

    @Override
    protected Class<ClassGroupViewModel> onBindViewModel() {
        return ClassGroupViewModel.class;
    }

    /**
     * Binds each ClassDetailsItem to view_school_class_group_list_item, below the header supplied
     * by the fragment. identityType stays fixed for the adapter's lifetime.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ClassDetailsItem> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        private int identityType;

        public MyAdapter(Context context, int identityType) {
            super(context, 3);
            setOnLoadingHeaderCallBack(this);
            this.identityType = identityType;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_school_class_group_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ClassDetailsItem data, int position) {
            // Holders not built by onCreateDefaultViewHolder, and null items, are left unbound.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            if (data == null) {
                return;
            }

            BaseBindingViewHolder bindingViewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = bindingViewHolder.getBinding();
            if (binding != null) {
                // Data binding fills the fields that the layout binds itself, and the code below
                // sets the rest by hand. executePendingBindings applies them right away rather
                // than on the next frame.
                binding.setVariable(BR.classDetailsItem, data);
                binding.executePendingBindings();
            }

            TextView creditView = (TextView) bindingViewHolder.getView(R.id.view_tv_item_credit);
            TextView stateView = (TextView) bindingViewHolder.getView(R.id.view_tv_item_state);
            TextView clockView = (TextView) bindingViewHolder.getView(R.id.view_tv_item_clock);
            TextView classStatusView = (TextView) bindingViewHolder.getView(R.id.view_tv_class_status);
            TextView identityView = (TextView) bindingViewHolder.getView(R.id.view_tv_item_identity);
            ImageView rankingView = (ImageView) bindingViewHolder.getView(R.id.view_iv_item_ranking);
            TextView remarkView = (TextView) bindingViewHolder.getView(R.id.view_tv_item_remarkNum);
            // INVISIBLE keeps the ranking icon's space, while the state label is removed entirely
            // with GONE.
            rankingView.setVisibility(View.INVISIBLE);
            long subListenTime = (data.getTotalListenTimes() / 60);
            stateView.setVisibility(View.GONE);
            clockView.setText(String.valueOf(data.getTotalPracticeTimes()));

            /** 诚信度 **/
            String[] serviceArray = mContext.getResources().getStringArray(R.array.school_class_det_rating);
            // The rating indexes the rating strings directly, so a rating of 2 shows the third
            // entry. A rating below 0 or past the end of the array skips setText and leaves the
            // text as it was.
            if (serviceArray != null && data.getRating() >= 0 && data.getRating() < serviceArray.length) {
                creditView.setText(serviceArray[data.getRating()]);
            }

            /** 当前用户在班级的身份 **/
            String[] identityArray = mContext.getResources().getStringArray(R.array.school_class_det_identity);
            // Identity types start at 1, so type 1 maps to entry 0. Type 0 gives -1 and, like any
            // value past the array, hides the label. Both branches set visibility because rows are
            // reused.
            int identityIndex = (data.getIdentityType() - 1);
            if (identityArray != null && identityIndex >= 0 && identityIndex < identityArray.length) {
                classStatusView.setText(identityArray[identityIndex]);
                classStatusView.setVisibility(View.VISIBLE);
            } else {
                classStatusView.setVisibility(View.GONE);
            }


            // Integer division by 60 drops the remainder, so 150 gives 2 and 59 gives 0. The
            // result is formatted by Utils.getFormatedCount and placed into the
            // vip_duration_minutes string.
            long hour = (data.getAllListenTime() / 60);
            identityView.setText(mContext.getString(R.string.vip_duration_minutes, Utils.getFormatedCount(mContext, hour)));


            /** 所属班群名称 **/
            if (!TextUtils.isEmpty(data.getTeamName())) {
                bindingViewHolder.setText(R.id.view_tv_class_group, data.getTeamName());
                bindingViewHolder.setGone(R.id.view_tv_class_group, true);
            } else {
                bindingViewHolder.setGone(R.id.view_tv_class_group, false);
            }

            /** 进度 **/
            CircleProgressView progressView = (CircleProgressView) bindingViewHolder.getView(R.id.view_circle_view);
            // The rate is narrowed to int for the progress view. The circle is then registered for
            // clicks, which reach the fragment's listener under the view_circle_view id.
            progressView.setCurrentProgress((int) data.getDrate());
            bindingViewHolder.addOnClickListener(R.id.view_circle_view);

            /** 评论数量，identityType 为 2 时不显示 **/
            if (identityType == 2) {
                remarkView.setVisibility(View.GONE);
            } else {
                remarkView.setVisibility(View.VISIBLE);
                // The remark count is formatted by Utils.getFormatedCount before it is placed into
                // the remark string.
                remarkView.setText(mContext.getString(R.string.common_remark_number_message, Utils.getFormatedCount(mContext, data.getRemarkNum())));
            }

            ImageView iconView = (ImageView) bindingViewHolder.getView(R.id.view_iv_school_identity);
            // Made visible first because a reused row may have been hidden by the default case.
            // Types 1 to 4 pick an icon, and any other value hides it.
            iconView.setVisibility(View.VISIBLE);
            switch (data.getClassIDType()) {
                case 1:
                    iconView.setImageResource(R.drawable.list_headmaster);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.list_family);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.list_tutor);
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.list_guwen);
                    break;
                default:
                    iconView.setVisibility(View.GONE);
                    break;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // Wraps the header view the fragment set in initData. onBindHeaderHolder does nothing,
            // since the header has no per-row data.
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
