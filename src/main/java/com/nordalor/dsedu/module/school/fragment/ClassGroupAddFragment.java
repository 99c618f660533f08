/*
 * Lets the user pick class members to add to one team, then submits the choice. onCreate reads the
 * class id and team id from the arguments. initData wires the adapter's selection listener to the
 * footer's add button and asks ClassGroupViewModel to load the members, and onRefreshSuccess hands
 * that list to MyAdapter, which pre-selects users already in the team. The nested adapter owns the
 * set of selected user ids. The fragment only reads that set, to enable the button and to build
 * the pullUserToTeam request, which on success posts an event and finishes the host activity.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.core.Transport;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.event.ClassGroupAddSuccessEvent;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.viewmodel.ClassGroupViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 添加小组
 */
public class ClassGroupAddFragment extends CommonRefreshFragment<ClassGroupViewModel, List<ClassDetailsItem>, ClassDetailsItem> implements View.OnClickListener {

    /**
     * Class id from the arguments, sent both as the view model's sid and as the cid request
     * parameter.
     */
    private int mCid;

    /**
     * Target team id; it has to be read before getRecyclerAdapter runs, because MyAdapter keeps
     * its own copy and compares each item's team id against it.
     */
    private int mTeamId;

    /**
     * Add button from the footer; it stays null until initFooter inflates the footer, which is why
     * the selection listener checks it.
     */
    private View mView_tv_add_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {

            mCid = bundle.getInt("key_jump_id");

            mTeamId = bundle.getInt("teamId");
        }

    }

    @Override
    protected void initData() {
        super.initData();

        // Registering the listener reports the current selection at once, so an already inflated
        // button starts disabled when nothing is selected.
        if (mAdapter instanceof MyAdapter) {
            ((MyAdapter) mAdapter).setItemSelectListener(new MyAdapter.ItemSelectListener() {
                @Override
                public void doSelect(HashSet<Long> selectSets) {
                    final boolean select = selectSets != null && selectSets.size() > 0;
                    if (mView_tv_add_btn != null) {
                        mView_tv_add_btn.setEnabled(select);
                    }
                }
            });
        }

        //关闭刷新
        mBinding.refreshLayout.setEnableRefresh(false);
        //关闭加载更多
        mBinding.refreshLayout.setEnableLoadMore(false);

        mBinding.recyclerView.addItemDecoration(new SpaceGridItemDecoration(MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10)));

        // The class id and type 1 are set on the view model before initData so that call sees
        // them.
        mViewModel.setSid(mCid);

        mViewModel.setType(1);

        mViewModel.initData();
    }

    @Override
    protected BaseRecyclerAdapter<ClassDetailsItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity, mTeamId);
    }

    @Override
    protected void onRefreshSuccess(List<ClassDetailsItem> dataList) {
        // The refresh is finished as successful even when the list is null; in that case the
        // adapter is left as it was.
        onRefreshFinish(true);

        if (dataList != null) {
            if (mAdapter != null) {
                //列表更新
                mAdapter.setState(1, false);
                // MyAdapter.setDatas adds every user whose team id equals mTeamId to the selection
                // and never clears it, so ids chosen before a reload stay selected. Example: with
                // team 5 and users 11 (team 5) and 12 (team 0), the selection becomes {11} and the
                // button is enabled.
                if (mAdapter instanceof MyAdapter) {
                    ((MyAdapter) mAdapter).setDatas(dataList);
                }
            }
        }
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // A network retry reloads through the same view model call that initData uses.
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    public void showEmpty(String tip) {
        if (mLoadService != null) {
            // The Transport rewrites the empty view's title to the fixed no-members message before
            // the callback is shown, so the text is in place when the view appears.
            mLoadService.setCallBack(getEmptyCallBack().getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    if (view != null) {
                        TextView view_empty_tv_title = (TextView) view.findViewById(R.id.view_empty_tv_title);
                        if (view_empty_tv_title != null) {
                            view_empty_tv_title.setText(MainApplication.getInstance().getString(R.string.my_class_group_add_empty_message));
                        }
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

    @Override
    protected void initFooter() {
        super.initFooter();
        // A ViewStub can be inflated only once, so this setup relies on initFooter running a
        // single time per view.
        ViewStub viewStub = mBinding.viewFooterContent.getViewStub();
        viewStub.setLayoutResource(R.layout.class_add_group_footer_item);
        View view = viewStub.inflate();

        if (view != null) {

            mView_tv_add_btn = view.findViewById(R.id.view_tv_add_btn);

            // The fragment itself handles the click and picks out the button by its id in onClick.
            mView_tv_add_btn.setOnClickListener(this);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<ClassDetailsItem> dataList) {
        //分页禁用
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Members are laid out three per row.
        return new GridLayoutManager(mFragmentActivity, 3);
    }

    @Override
    public void onClick(View v) {
        //提交点击
        int id = v.getId();
        if (id == R.id.view_tv_add_btn) {
            if (mAdapter instanceof MyAdapter) {
                pullUserToTeam(((MyAdapter) mAdapter).getSelectSets());
            }
        }
    }

    /***
     * 拉用户加入组
     */
    private void pullUserToTeam(HashSet<Long> selectSets) {
        // An empty selection sends nothing; the selection listener also disables the button in
        // that state.
        if (selectSets == null || selectSets.size() <= 0) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        params.put("tid", String.valueOf(mTeamId));

        params.put("cid", String.valueOf(mCid));

        // Utils.getParameter turns the id set into one string, and the uidList parameter is left
        // out when that string is empty.
        String uidList = Utils.getParameter(selectSets);

        if (!TextUtils.isEmpty(uidList)) {
            params.put("uidList", uidList);
        }

        showCommonLoadingDialog("");
        CommApiWrapper.getInstance().pullUserToTeam(params).compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept in mDisposables, so the request can be cancelled
                        // through that collection.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        // On success the event tells RxBus subscribers that the team changed, then
                        // the loading dialog closes and the host activity finishes.
                        Utils.showToast(R.string.common_add_sussess);
                        RxBus.getInstance().post(new ClassGroupAddSuccessEvent());
                        dismissCommonLoadingDialog();
                        if (mFragmentActivity != null) {
                            mFragmentActivity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is closed; the screen and the selection stay
                        // as they were, so the user can submit again.
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Grid adapter that owns the selection: a set of front user ids that setDatas fills and row
     * clicks toggle, reported to the listener after each change.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ClassDetailsItem> implements BaseRecyclerAdapter.OnItemClickListener {

        interface ItemSelectListener {
            void doSelect(HashSet<Long> selectSets);
        }

        private ItemSelectListener mItemSelectListener;

        /**
         * Ids are unique in the set, so a user listed twice is selected once, and toggling either
         * row changes both.
         */
        private HashSet<Long> mSelectSets = new HashSet<>();

        private int mTeamId;

        public MyAdapter(Context context, int teamId) {
            super(context, 0);
            setOnItemClickListener(this);
            this.mTeamId = teamId;
        }

        @Override
        public void setDatas(List<ClassDetailsItem> list) {
            if (list != null) {
                for (ClassDetailsItem item : list) {
                    if (item.getTeamId() == mTeamId) {
                        mSelectSets.add(item.getFrontUserId());
                    }
                }
            }
            super.setDatas(list);

            if (mItemSelectListener != null) {
                mItemSelectListener.doSelect(mSelectSets);
            }
        }

        /**
         * Returns the live set rather than a copy, so changes made by the caller show up in the
         * adapter.
         */
        public HashSet<Long> getSelectSets() {
            return mSelectSets;
        }

        /**
         * The new listener is called at once with the current set, so it need not wait for the
         * next load or click.
         */
        public void setItemSelectListener(ItemSelectListener itemSelectListener) {
            this.mItemSelectListener = itemSelectListener;

            if (itemSelectListener != null) {
                itemSelectListener.doSelect(mSelectSets);
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_class_group_add_list_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ClassDetailsItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            if (item == null) {
                return;
            }

            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;

            ViewDataBinding dataBinding = viewHolder.getBinding();
            if (dataBinding != null) {
                // executePendingBindings applies the item to the layout right away instead of
                // waiting for the next frame.
                dataBinding.setVariable(BR.classDetailsItem, item);
                dataBinding.executePendingBindings();
            }

            ImageView view_group_iv_add = (ImageView) viewHolder.getView(R.id.view_group_iv_add);

            // The check icon follows whether the item's front user id is in the set, not the row
            // position.
            view_group_iv_add.setImageResource(mSelectSets.contains(item.getFrontUserId()) ? R.drawable.icon_gou_select : R.drawable.icon_gou_default);

            // The team label gets the name and a true flag only when the user has a team name;
            // otherwise it receives false.
            if (!TextUtils.isEmpty(item.getTeamName())) {
                viewHolder.setText(R.id.view_tv_class_group, item.getTeamName());
                viewHolder.setGone(R.id.view_tv_class_group, true);
            } else {
                viewHolder.setGone(R.id.view_tv_class_group, false);
            }

        }


        @Override
        public void onItemClick(View view, int position, long itemId) {

            // A click toggles the user's id: an id already in the set is removed and a missing one
            // is added. Clicking user 11 when the set is {11} leaves it empty and disables the add
            // button.
            ClassDetailsItem item = getItem(position);

            if (item != null) {
                if (mSelectSets.contains(item.getFrontUserId())) {
                    mSelectSets.remove(item.getFrontUserId());
                } else {
                    mSelectSets.add(item.getFrontUserId());
                }
            }

            // The listener call and the redraw run even when getItem returns null, which leaves
            // the selection unchanged.
            if (mItemSelectListener != null) {
                mItemSelectListener.doSelect(mSelectSets);
            }
            // A full refresh is used because the same id may appear in several rows, and all of
            // their icons depend on the set.
            notifyDataSetChanged();
        }
    }
}
