/*
 * Shows two tag clouds on the search page: recent searches read from local storage (at most 10)
 * and popular keywords fetched from the server. initView binds the views and the delete icon, and
 * initData builds both wrapping lists and starts the two loads. Both loads run off the main thread
 * and deliver results on it. Tapping a tag in either list sends its text to the hosting
 * SearchActivity through setSuggest. Every subscription goes into mCompositeDisposable, which
 * onDestroyView clears so late results never touch a destroyed view.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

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
import com.nordalor.dsedu.mvp.ui.SearchActivity;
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
 * Holds one RecyclerView and one container per section. A section's container is hidden when it
 * has nothing to show.
 */
public class SearchRecordFragment extends BasicUpgradeFragment {

    private RecyclerView mView_rv_search_record, mView_rv_search_popular;
    private View mView_ll_search_record, mView_ll_search_popular;

    private RecordAdapter mSearchRecordAdapter, mSearchPopularAdapter;
    private boolean mIsEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_record;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        mView_rv_search_record = (RecyclerView) findView(R.id.view_rv_search_record);
        mView_rv_search_popular = (RecyclerView) findView(R.id.view_rv_search_popular);
        mView_ll_search_record = findView(R.id.view_ll_search_record);
        mView_ll_search_popular = findView(R.id.view_ll_search_popular);

        // The fragment handles this click itself in onClick, which asks for confirmation before
        // deleting.
        findView(R.id.view_iv_search_delete).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // ROW direction with WRAP makes the tags flow left to right and break onto new lines, so
        // each tag keeps its own width instead of taking a grid cell.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mView_rv_search_record.setLayoutManager(flexboxLayoutManager);
        // Lets items draw into the RecyclerView's padding instead of being cut off at the padded
        // edge.
        mView_rv_search_record.setClipToPadding(false);
        // TYPE_RECORD keeps the leading icon visible on each history tag.
        mSearchRecordAdapter = new RecordAdapter(getActivity(), RecordAdapter.TYPE_RECORD);
        mSearchRecordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View clickView, int position, long id) {
                // Empty titles are ignored. The suggestion is forwarded only when the host is a
                // SearchActivity, so in any other activity the tap does nothing.
                if (mSearchRecordAdapter != null) {
                    String title = mSearchRecordAdapter.getItem(position);
                    if (!TextUtils.isEmpty(title) && getActivity() instanceof SearchActivity) {
                        ((SearchActivity) getActivity()).setSuggest(title);
                    }
                }
            }
        });
        mView_rv_search_record.setAdapter(mSearchRecordAdapter);

        FlexboxLayoutManager popularFlexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        popularFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        popularFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        popularFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mView_rv_search_popular.setLayoutManager(popularFlexboxLayoutManager);
        mView_rv_search_popular.setClipToPadding(false);
        // TYPE_HOT hides the leading icon, which is the only visual difference from the history
        // list.
        mSearchPopularAdapter = new RecordAdapter(getActivity(), RecordAdapter.TYPE_HOT);
        mSearchPopularAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View clickView, int position, long id) {
                if (mSearchPopularAdapter != null) {
                    String title = mSearchPopularAdapter.getItem(position);
                    if (!TextUtils.isEmpty(title) && getActivity() instanceof SearchActivity) {
                        ((SearchActivity) getActivity()).setSuggest(title);
                    }
                }
            }
        });
        mView_rv_search_popular.setAdapter(mSearchPopularAdapter);

        // 查询搜索数据
        loadSearchRecord();
        // The two loads are independent and may finish in either order, because each one shows or
        // hides only its own section.
        loadHotKey();
    }

    private void loadHotKey() {
        // The request runs on an io thread and its result is handled on the main thread, where the
        // views are changed.
        CommApiWrapper.getInstance().getHotKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<HotKeyItem>>> () {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroyView cancel an unfinished
                        // request.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<HotKeyItem>> optional) {
                        // A null or empty list hides the popular section.
                        List<HotKeyItem> list = optional.getIncludeNull();
                        if (list != null && list.size() > 0) {
                            mView_ll_search_popular.setVisibility(View.VISIBLE);

                            List<String> listTitle = new ArrayList<>();
                            for (HotKeyItem item : list) {
                                // Null items and items with empty content are skipped. For
                                // example, [null, "math", ""] shows one tag, "math". If every
                                // entry is skipped, the section stays visible with no tags.
                                if (item != null && !TextUtils.isEmpty(item.getContent())) {
                                    listTitle.add(item.getContent());
                                }
                            }

                            if (mSearchPopularAdapter != null) {
                                mSearchPopularAdapter.setDatas(listTitle);
                            }

                        } else {
                            mView_ll_search_popular.setVisibility(View.GONE);
                        }
                    }

                    // Network errors are swallowed, so the section keeps whatever visibility it
                    // already had.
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
        // clear() disposes the running subscriptions but keeps the container usable if the view is
        // created again.
        mCompositeDisposable.clear();
    }

    @Override
    public void onClick(View clickView) {
        if (clickView.getId() == R.id.view_iv_search_delete) {
            // The dialog is shown only while the activity is alive, because showing a dialog on a
            // destroyed or finishing window fails.
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                DialogHelpers.getConfirmDialog(getActivity(), getString(R.string.common_prompt),
                        getString(R.string.confirm_delete_all_history), getString(R.string.common_ok),
                        getString(R.string.common_cancle), true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button deletes. The cancel button gets a null
                                // listener and just closes the dialog.
                                deleteSearchRecord();
                            }
                        }, null).show();
            }
        }
    }

    private void deleteSearchRecord() {
        // Deletes all stored search records on an io thread. Success emits one signal, and a false
        // result from the provider becomes an error. The isCancelled checks stop any emission
        // after the subscription was disposed.
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                if (AppProvider.deleteAllSearchRecordDB(getActivity()) && !emitter.isCancelled()) {
                    emitter.onNext(new Object());
                } else if (!emitter.isCancelled()) {
                    emitter.onError(new Exception("Delete search history error"));
                }
                if (!emitter.isCancelled()) {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only the section is hidden; the adapter keeps its old items. The section becomes
                // visible again the next time loadSearchRecord finds records.
                mView_ll_search_record.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            // A failed delete is ignored and the history stays on screen.
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    private void loadSearchRecord() {
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(FlowableEmitter<List<String>> emitter) throws Exception {
                // Reads at most 10 records off the main thread.
                List<String> result = AppProvider.loadSearchRecordData(getActivity(), 10);
                // A null result is treated as a failure. An empty list is a success and hides the
                // section further down.
                if (result == null) {
                    if (!emitter.isCancelled()) {
                        emitter.onError(new Exception("Search record error"));
                    }
                } else {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(result);
                    }
                }
                if (!emitter.isCancelled()) {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> result) throws Exception {
                // For example, ["java", "piano"] shows the section with two tags, and [] hides it.
                if (result != null && result.size() > 0) {
                    mView_ll_search_record.setVisibility(View.VISIBLE);
                } else {
                    mView_ll_search_record.setVisibility(View.GONE);
                }

                if (mSearchRecordAdapter != null) {
                    // The list is passed on even when it is empty, so the adapter always matches
                    // the latest read.
                    mSearchRecordAdapter.setDatas(result);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * One adapter class serves both lists. mType decides only whether the icon in front of each
     * title is shown.
     */
    private static class RecordAdapter extends BaseRecyclerAdapter<String> {
        public static final int TYPE_HOT = 1;
        public static final int TYPE_RECORD = 0;

        private int mType;

        public RecordAdapter(Context context, int type) {
            super(context, 0);
            this.mType = type;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so the layout params are set here.
            // WRAP_CONTENT sizes each tag to its text, and the dp_12 bottom and dp_15 right
            // margins space the tags inside the flexbox rows.
            View itemView = View.inflate(mContext, R.layout.view_search_record_list_item, null);
            FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT, FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_12);
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            itemView.setLayoutParams(layoutParams);
            return new BaseRecyclerViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String data, int position) {
            // Holders that are not BaseRecyclerViewHolder are left unbound.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            BaseRecyclerViewHolder mHolder = (BaseRecyclerViewHolder) holder;

            // For hot keywords, setGone hides the record icon; for history it stays shown.
            if (mType == TYPE_HOT) {
                mHolder.setGone(R.id.view_iv_record_tab, true);
            } else {
                mHolder.setGone(R.id.view_iv_record_tab, false);
            }
            mHolder.setText(R.id.view_tv_record_title, data);
        }
    }
}
