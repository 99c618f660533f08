/*
 * Runs a keyword search for books and shows the results as stacked category sections. initData
 * calls dataChanged with the suggest argument. dataChanged records the keyword in local search
 * history and requests page 1 with 10 rows through CommApiWrapper on the io scheduler. Back on the
 * main thread, each result is wrapped in a RecmmendBean and the list is passed to setCategoryList.
 * The isLoading flag stops overlapping requests, and every subscription goes into
 * mCompositeDisposable, which onDestroyView clears. showEmptyView switches between the section
 * container and an EmptyView for loading, no-data and no-network states; the no-network state
 * offers a retry tap.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.RecmmendBean;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.view.EmptyView;
import com.nordalor.dsedu.view.SearchCategoryView;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBookFragment extends BasicUpgradeFragment {

    /**
     * Holds the current request's results in arrival order; cleared at the start of every
     * dataChanged call.
     */
    private List<RecmmendBean> mRecommendBeans = new ArrayList<>();
    private String mSuggest;

    private ViewGroup mCategoriesRoot;
    private EmptyView mEmptyView;
    /**
     * True while a search request is in flight. dataChanged ignores calls until onError or
     * onComplete clears the flag, and onDestroyView resets it after disposing the request.
     */
    private boolean isLoading;
    /**
     * Attached only in the no-network state, so a tap reruns the last keyword without showing the
     * loading view.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            dataChanged(mSuggest, false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_book;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSuggest = args.getString("suggest");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mCategoriesRoot = (ViewGroup) findView(R.id.rootContents);
        mEmptyView = (EmptyView) findView(R.id.viewEmpty);
    }

    @Override
    public void initData() {
        super.initData();
        dataChanged(mSuggest, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeDisposable.clear();
        isLoading = false;
    }

    public void showEmptyView(boolean isVisibility, Object... args) {
        if (mEmptyView == null) {
            return;
        }
        // Hiding swaps back to the category container; showing hides the container instead.
        if (isVisibility == false) {
            mEmptyView.setVisibility(View.GONE);
            mCategoriesRoot.setVisibility(View.VISIBLE);
        } else {
            if (args == null) {
                return;
            }
            mCategoriesRoot.setVisibility(View.GONE);

            // args[0] must be the String key, and the rest are copied into objects for setContent.
            // For ("Edu:empty", icon, text) size is 3 and objects holds the icon and the text; a
            // lone key gives null objects.
            int size = args.length;
            String key = (String) args[0];
            Object[] objects = null;
            if (size > 1) {
                objects = new Object[size - 1];
                System.arraycopy(args, 1, objects, 0, size - 1);
            }
            mEmptyView.setContent(key, objects);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network state gets the retry listener; every other key clears any
            // listener left from an earlier state.
            switch (key) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
            }
        }
    }

    //获取首次分类列表数据
    private void dataChanged(String suggest, boolean isLoadDialog) {
        if (isLoading) {
            return;
        }
        // A null or empty keyword becomes "" and is then recorded by insertSearch and sent without
        // a key parameter, leaving only page and rows.
        mSuggest = TextUtils.isEmpty(suggest) ? "" : suggest;
        // Records the keyword in the local search history on a background thread, separately from
        // the search request below.
        insertSearch();

        Map<String, String> maps = new HashMap<>();
        maps.put("page", String.valueOf(1));
        maps.put("rows", String.valueOf(10));
        if (!TextUtils.isEmpty(mSuggest)) {
            maps.put("key", mSuggest);
        }
        mRecommendBeans.clear();
        if (isLoadDialog) {
            showLoading(true);
        }
        // Set before subscribing, so a second call arriving while this request runs returns early.
        isLoading = true;
        CommApiWrapper.getInstance().getSearchByKey(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> optional) {
                        // Each emission becomes one RecmmendBean carrying the book data and the
                        // keyword, and the whole list is rendered again after every emission.
                        if (optional != null) {
                            RecmmendBean bean = new RecmmendBean(2);
                            bean.setBean(optional.getIncludeNull());
                            bean.setSuggest(mSuggest);
                            mRecommendBeans.add(bean);
                            setCategoryList(mRecommendBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the no-network state is shown, and its tap handler retries
                        // through dataChanged.
                        isLoading = false;
                        showLoading(false);
                        showEmptyView(true, "Edu:no-network");
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                        isLoading = false;
                    }
                });
    }

    private void insertSearch() {
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                // Emits an item when insertSearchRecordDB reports success and an error otherwise;
                // the isCancelled checks keep a disposed subscriber from being signalled.
                if (AppProvider.insertSearchRecordDB(getActivity(), mSuggest)) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(new Object());
                    }
                } else {
                    if (!emitter.isCancelled()) {
                        emitter.onError(new Exception("Insert search record is empty"));
                    }
                }
                if (!emitter.isCancelled()) {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            // Both consumers ignore their values. The error consumer is still needed: subscribing
            // without one would let a failed insert surface as an unhandled RxJava error.
            @Override
            public void accept(Object o) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Only a true argument acts, showing the loading state; false returns without changing any
     * view.
     */
    private void showLoading(boolean isLoad) {
        if (isLoad) {
            showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
        }
    }

    private void setCategoryList(List<RecmmendBean> recs) {
        // Fewer than three entries empties the container and returns. With three or more, the
        // first three get the fixed types 2, 1 and 3 plus their titles and icons.
        if (recs == null || recs.size() < 3) {
            mCategoriesRoot.removeAllViews();
            return;
        }
        boolean isVisibility = false;
        RecmmendBean rec = recs.get(0);
        if (rec != null) {
            rec.setType(2);
            rec.setTitle(getString(R.string.search_recommend_expert));
            rec.setResId(R.drawable.search_icon_1);
            Entities.BookBean bean = rec.getBean();
            if (bean != null && bean.items != null && bean.items.size() > 0) {
                isVisibility = true;
            }
        }
        rec = recs.get(1);
        if (rec != null) {
            rec.setType(1);
            rec.setTitle(getString(R.string.search_recommend_sound));
            rec.setResId(R.drawable.search_icon_2);
            Entities.BookBean bean = rec.getBean();
            if (bean != null && bean.items != null && bean.items.size() > 0) {
                isVisibility = true;
            }
        }
        rec = recs.get(2);
        if (rec != null) {
            rec.setType(3);
            rec.setTitle(getString(R.string.search_recommend_paternity));
            rec.setResId(R.drawable.search_icon_3);
            Entities.BookBean bean = rec.getBean();
            if (bean != null && bean.items != null && bean.items.size() > 0) {
                isVisibility = true;
            }
        }
        // The content shows if at least one of the three entries has a non-empty items list;
        // otherwise the no-data message replaces it.
        if (isVisibility) {
            showEmptyView(false);
        } else {
            showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.search_no_data));
        }

        // Existing SearchCategoryView children are reused: the first min(old, new) are rebound,
        // surplus ones are removed and missing ones are inflated. With 5 children and 3 entries, 3
        // are rebound and children 4 then 3 are removed; with 0 children, 3 are inflated.
        int oldSize = mCategoriesRoot.getChildCount();
        int newSize = recs != null ? recs.size() : 0;
        int finallySize = Math.min(oldSize, newSize);

        for (int i = 0; i < finallySize; i++) {
            View childView = mCategoriesRoot.getChildAt(i);
            if (childView != null && childView instanceof SearchCategoryView) {
                ((SearchCategoryView) childView).setKindList(recs.get(i));
            }
        }
        if (oldSize > newSize) {
            // Removal runs from the last index down, so the indices still to be removed stay valid
            // as views leave.
            for (int i = oldSize - 1; i >= finallySize; i--) {
                mCategoriesRoot.removeViewAt(i);
            }
        } else if (oldSize < newSize) {
            LayoutInflater inflater = LayoutInflater.from(MainApplication.getInstance());
            for (int i = finallySize; i < newSize; i++) {
                // Inflated from the application context with no parent, so the view gets default
                // layout params from addView rather than ones taken from the container.
                SearchCategoryView view = (SearchCategoryView) inflater.inflate(R.layout.view_search_category, null);
                view.setKindList(recs.get(i));
                mCategoriesRoot.addView(view);
            }
        }
    }

}
