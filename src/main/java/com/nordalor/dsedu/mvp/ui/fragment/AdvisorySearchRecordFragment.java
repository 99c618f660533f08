/*
 * Shows two wrapping tag lists on the search page: the user's recent search keywords, read from
 * local storage, and popular keywords fetched from the server. Tapping a tag in either list passes
 * its text to the hosting SearchAdvisoryActivity through setSuggest. initView binds the views, and
 * initData builds both lists and then starts both loads. Each load runs on an io thread, delivers
 * its result on the main thread and is held in mCompositeDisposable, which onDestroyView clears so
 * late results are not delivered to views that are gone. The delete icon asks for confirmation
 * first, then wipes every stored record and hides the record section.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.HotKeyItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.SearchAdvisoryActivity;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.DialogHelpers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录页
 */
public class AdvisorySearchRecordFragment extends BasicUpgradeFragment {
    private RecyclerView mView_rv_search_record;
    private RecyclerView mView_rv_search_popular;
    /**
     * Both lists use the same adapter class; type 0 is for history records and type 1 is for
     * popular keywords, and the type only decides whether the item icon is shown.
     */
    private RecordAdapter mSearchRecordAdapter;
    private RecordAdapter mSearchPopularAdapter;
    /**
     * These are the containers around each list. Each one is hidden when its list has no data, so
     * an empty section never shows its heading.
     */
    private View mView_ll_search_record;
    private View mView_ll_search_popular;
    private boolean mIsEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_record;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mView_rv_search_record = findView(R.id.view_rv_search_record);
        mView_rv_search_popular = findView(R.id.view_rv_search_popular);
        mView_ll_search_record = findView(R.id.view_ll_search_record);
        mView_ll_search_popular = findView(R.id.view_ll_search_popular);
        View deleteButton = findView(R.id.view_iv_search_delete);
        // The fragment itself is the listener; onClick below matches on this view's id.
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(getActivity());
        layoutManager1.setFlexDirection(FlexDirection.ROW);//RecyclerView子项的显示方式。是从左往右，还是相反。这里设置的是，从左往右。
        layoutManager1.setFlexWrap(FlexWrap.WRAP);//FlexboxLayoutManager的换行显示的方式。这里设置为换行显示。
        layoutManager1.setAlignItems(AlignItems.STRETCH);//item的对齐方式，这里是拉伸填充
        mView_rv_search_record.setLayoutManager(layoutManager1);
        // With clipping off, items can draw into the RecyclerView's padding while scrolling
        // instead of being cut at the padding edge.
        mView_rv_search_record.setClipToPadding(false);
        mSearchRecordAdapter = new RecordAdapter(getActivity(), 0);
        mSearchRecordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long id) {
                // Each click handler reads the item back from its adapter by position, so the
                // adapter must have been created before any click arrives.
                if (mSearchRecordAdapter == null) {
                    return;
                }

                final String keyword = mSearchRecordAdapter.getItem(position);
                // Blank entries are ignored and never sent to the activity as a suggestion.
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }

                // When the fragment is hosted by any other activity, a tap does nothing.
                if (getActivity() instanceof SearchAdvisoryActivity) {
                    ((SearchAdvisoryActivity) getActivity()).setSuggest(keyword);
                }
            }
        });
        mView_rv_search_record.setAdapter(mSearchRecordAdapter);

        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(getActivity());
        layoutManager2.setFlexDirection(FlexDirection.ROW);//RecyclerView子项的显示方式。是从左往右，还是相反。这里设置的是，从左往右。
        layoutManager2.setFlexWrap(FlexWrap.WRAP);//FlexboxLayoutManager的换行显示的方式。这里设置为换行显示。
        layoutManager2.setAlignItems(AlignItems.STRETCH);//item的对齐方式，这里是拉伸填充
        mView_rv_search_popular.setLayoutManager(layoutManager2);
        mView_rv_search_popular.setClipToPadding(false);
        // Type 1 hides the record icon on every popular-keyword item.
        mSearchPopularAdapter = new RecordAdapter(getActivity(), 1);
        mSearchPopularAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long id) {
                if (mSearchPopularAdapter == null) {
                    return;
                }

                final String keyword = mSearchPopularAdapter.getItem(position);
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }

                if (getActivity() instanceof SearchAdvisoryActivity) {
                    ((SearchAdvisoryActivity) getActivity()).setSuggest(keyword);
                }
            }
        });
        mView_rv_search_popular.setAdapter(mSearchPopularAdapter);

        // The two loads are independent and run in parallel, so either section may appear first.
        loadSearchRecord();
        loadHotKey();
    }

    /**
     * 加载热词
     */
    private void loadHotKey() {
        CommApiWrapper
                .getInstance()
                .getHotKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<HotKeyItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the composite lets onDestroyView cancel the
                        // request if the view goes away before the response arrives.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<HotKeyItem>> optional2) {
                        final List<HotKeyItem> datas = optional2.getIncludeNull();
                        // A null or empty list hides the popular section; otherwise the section is
                        // shown and filled.
                        if (datas != null && datas.size() > 0) {
                            mView_ll_search_popular.setVisibility(View.VISIBLE);
                            List<String> searchData = new ArrayList<>();
                            // Null items and items with empty content are skipped. For example,
                            // three items where one is null and one has content "" leave a single
                            // string for the adapter.
                            for (HotKeyItem data : datas) {
                                if (data == null || TextUtils.isEmpty(data.getContent())) {
                                    continue;
                                }

                                searchData.add(data.getContent());
                            }

                            if (mSearchPopularAdapter != null) {
                                mSearchPopularAdapter.setDatas(searchData);
                            }
                        } else {
                            mView_ll_search_popular.setVisibility(View.GONE);
                        }
                    }

                    // When the request fails, the popular section keeps whatever visibility it had
                    // before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the running loads but leaves the composite usable, so a recreated view
        // can add new subscriptions to it.
        mCompositeDisposable.clear();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_iv_search_delete) {
            // Showing a dialog on a finishing or destroyed activity would fail, so the click is
            // dropped in that case.
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }

            // Only the positive button has a listener, so the delete runs only after the user
            // confirms. Cancelling just dismisses the dialog.
            Dialog confirmDialog = DialogHelpers.getConfirmDialog(
                    getActivity(),
                    getString(R.string.common_prompt),
                    getString(R.string.confirm_delete_all_history),
                    getString(R.string.common_ok),
                    getString(R.string.common_cancle),
                    true,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteSearchRecord();
                        }
                    },
                    null);
            confirmDialog.show();
        }
    }

    /**
     * 删除搜索历史
     */
    private void deleteSearchRecord() {
        // The database delete runs on an io thread. A true result emits one item, which hides the
        // section on the main thread; a false result ends the stream with an error. The
        // isCancelled checks stop emissions once the subscription has been disposed.
        Disposable subscribe = Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                if (AppProvider.deleteAllAdvisorySearchRecordDB(getActivity())) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(new Object());
                    }
                } else {
                    if (!emitter.isCancelled()) {
                        emitter.onError(new Exception("Delete search history error"));
                    }
                }

                if (!emitter.isCancelled()) {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        // Only the section is hidden here; the adapter keeps its previous items,
                        // which stay out of view while the section is gone.
                        mView_ll_search_record.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    // A failed delete leaves the record section as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // The subscription is tracked so that onDestroyView cancels a delete that is still
        // running.
        mCompositeDisposable.add(subscribe);
    }

    /**
     * 搜索记录
     */
    private void loadSearchRecord() {
        // The stored records are read on an io thread. A null result is turned into an error, and
        // a list, even an empty one, is emitted as data.
        Disposable subscribe = Flowable.create(new FlowableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(FlowableEmitter<List<String>> flowableEmitter) throws Exception {
                // The activity context and the number 10 are passed to the provider, and the list
                // it returns is shown as is.
                List<String> searchRecords = AppProvider.loadAdvisorySearchRecordData(getActivity(), 10);
                if (searchRecords == null) {
                    if (!flowableEmitter.isCancelled()) {
                        flowableEmitter.onError(new Exception("Search record error"));
                    }
                } else {
                    if (!flowableEmitter.isCancelled()) {
                        flowableEmitter.onNext(searchRecords);
                    }
                }

                if (!flowableEmitter.isCancelled()) {
                    flowableEmitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> searchRecords) throws Exception {
                        // An empty list hides the section but is still handed to the adapter, so
                        // any older items are replaced.
                        if (searchRecords != null && searchRecords.size() > 0) {
                            mView_ll_search_record.setVisibility(View.VISIBLE);
                        } else {
                            mView_ll_search_record.setVisibility(View.GONE);
                        }

                        if (mSearchRecordAdapter != null) {
                            mSearchRecordAdapter.setDatas(searchRecords);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        mCompositeDisposable.add(subscribe);
    }

    /**
     * One adapter class serves both lists. mType decides per item whether the record icon is
     * visible, and each item is sized as a wrap-content chip for the flexbox layout.
     */
    private static class RecordAdapter extends BaseRecyclerAdapter<String> {
        private int mType;// 0: search record ; 1: popular search

        public RecordAdapter(Context context, int type) {
            super(context, 0);
            mType = type;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root's XML layout params, so flexbox params
            // are built and set explicitly below.
            View itemView = View.inflate(mContext, R.layout.view_search_record_list_item, null);
            FlexboxLayoutManager.LayoutParams lp = new FlexboxLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The bottom and right margins space the chips apart between wrapped rows and between
            // neighbours in a row.
            lp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_12);
            lp.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            itemView.setLayoutParams(lp);
            return new BaseRecyclerViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
            // Only holders of the type created above are bound; any other holder is left
            // untouched.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            final BaseRecyclerViewHolder hd = (BaseRecyclerViewHolder) holder;

            // Type 1 passes true to setGone for the icon. Any other type, including 0, passes
            // false.
            if (mType == 1) {
                hd.setGone(R.id.view_iv_record_tab, true);
            } else {
                hd.setGone(R.id.view_iv_record_tab, false);
            }
            hd.setText(R.id.view_tv_record_title, item);
        }
    }
}
