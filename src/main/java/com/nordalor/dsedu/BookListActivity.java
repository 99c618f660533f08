/*
 * Shows a paged list of books, either free or VIP, chosen by the isFreeBook intent extra that also
 * sets the title. Pull-to-refresh reloads page 1, and load more asks for the next page, with 10
 * rows per page. Each response either replaces or extends the adapter and closes the refresh
 * layout's state, marking no more data when a page comes back short or empty. A failed request
 * rolls the page number back, and shows an error view only when the list is empty. Tapping a row
 * opens AudioDetailsActivity, and every request joins mCompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.databinding.ActivityRecyclerviewBinding;
import com.nordalor.dsedu.module.home.adapter.CategoryBookItemAdapter;
import com.nordalor.dsedu.module.home.model.CategoryCourseModel;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class BookListActivity extends AppCompatActivity implements OnRefreshListener, OnRefreshLoadMoreListener  {

    private ActivityRecyclerviewBinding binding;
    private RefreshWrapper mRefreshWrapper;

    //分页加载
    private int mPage;
    private CategoryCourseModel mModel;
    private CategoryBookItemAdapter categoryBookItemAdapter;
    /**
     * Chooses between the free and VIP endpoints in loadData and the page title.
     */
    private boolean isFreeBook;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    /**
     * Starts the list with the isFreeBook extra that onCreate reads; a missing extra means VIP.
     */
    public static void startAdvanceMoreListActivity(Context context, boolean isFreeBook) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("isFreeBook", isFreeBook);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecyclerviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .init();
        mModel = new CategoryCourseModel();

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshWrapper = new RefreshWrapper(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
        // The second registration takes an OnRefreshLoadMoreListener, which also covers load more.
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        initRecyclerView();
        // This must be read before the first loadData, because loadData picks the endpoint from
        // it.
        isFreeBook= getIntent().getBooleanExtra("isFreeBook",false);
        binding.viewTitle.setText(isFreeBook ? "免费课程" : "VIP课程");
        loadData(true);
        // The loading state is set after the request is sent, but the response is handled later on
        // the main thread, so the result still replaces it.
        binding.loadingview.showLoading();
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryBookItemAdapter = new CategoryBookItemAdapter(this);
        View headerView = new View(this);
        categoryBookItemAdapter.setHeaderView(headerView);

        categoryBookItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // A position with no item is ignored.
                BookItem data = categoryBookItemAdapter.getItem(position);
                if (data != null) {
                    AudioDetailsActivity.bookShow(BookListActivity.this, data);
                }
            }
        });
        binding.recyclerView.setAdapter(categoryBookItemAdapter);
    }

    /**
     * 下拉刷新回调
     *
     * @param refreshLayout SmartRefreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void loadData(boolean isRefresh){
        HashMap<String, String> params = new HashMap<>();
        // A refresh resets the page to 1, and load more increments it before sending, so after a
        // refresh two load-mores request pages 2 and 3.
        if (isRefresh )
            mPage = 1;
        else
            mPage++;
        params.put("page", String.valueOf(mPage));
        // The page size of 10 is the same number used for the short-page check in the result
        // handler.
        params.put("rows", String.valueOf(10));
        Observable<Optional2<Entities.BookBean>> observable;
        if (isFreeBook){
            observable = mModel.getFreeBookList(params);
        }else {
            observable = mModel.getVipBookList(params);
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void accept(Optional2<Entities.BookBean> bookBeanOptional2) throws Exception {
                        // A null body is allowed through and treated, like a total of 0 or less,
                        // as an empty result.
                        Entities.BookBean bookBean = bookBeanOptional2.getIncludeNull();
                        if (bookBean != null && bookBean.total > 0) {
                            if (isRefresh) {
                                binding.loadingview.showContent();
                                List<BookItem> items = bookBean.items;
                                categoryBookItemAdapter.clear();
                                categoryBookItemAdapter.addAll(items);
                                // A first page with fewer than 10 items is also the last one; for
                                // example, 7 items closes the refresh with no more data.
                                if (items.size() < 10) {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                                }
                            } else {
                                // An empty later page stops further load-more attempts.
                                if (bookBean.items.size() > 0) {
                                    categoryBookItemAdapter.addAll(bookBean.items);
                                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            if (isRefresh) {
                                // An empty refresh shows the empty state and blocks load more.
                                binding.loadingview.showEmpty();
                                mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                            } else {
                                mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //错误后还原,还原分页
                        if (mPage > 1)
                            mPage--;
                        if (isRefresh) {
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                        }
                        // When rows are already shown, they are kept and only the refresh
                        // indicator closes.
                        if (categoryBookItemAdapter.getItems().size() == 0) {
                            binding.loadingview.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(true);
                                }
                            });
                        }
                    }
                });
        // Requests are only collected here, not cancelled by a new refresh; all of them are
        // disposed together in onDestroy.
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
