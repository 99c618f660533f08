/*
 * Shows one paged, pull-to-refresh list whose kind is picked by the integer extra passed to
 * startMoreListActivity. In onCreate, initRecyclerView reads that type, sets the title and
 * registers the item binder. loadData then either resets or advances the shared page counter and
 * sends the request to one of four loaders. Each loader fills the shared adapter, settles the
 * refresh layout and switches the loading view between content, empty and error. Every
 * subscription goes into one CompositeDisposable, which onDestroy disposes.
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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.adapter.ConsultantClassBinder;
import com.nordalor.dsedu.adapter.GrowSelfBinder;
import com.nordalor.dsedu.adapter.MirrorStudyBinder;
import com.nordalor.dsedu.adapter.RecommendProgramBinder;
import com.nordalor.dsedu.adapter.StudentStoryBinder;
import com.nordalor.dsedu.adapter.StudyBinder;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.StudentStoryItem;
import com.nordalor.dsedu.data.StudyItem;
import com.nordalor.dsedu.databinding.ActivityRecyclerviewBinding;
import com.nordalor.dsedu.module.home.model.CommModel;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多界面
 */
public class MoreListActivity extends AppCompatActivity implements OnRefreshListener, OnRefreshLoadMoreListener {

    /**
     * 镜子学习
     */
    public static final int TYPE_MIRROR = 4;
    /**
     * 自我成长
     */
    public static final int TYPE_GROW_SELF = 5;
    /**
     * 咨询师班
     */
    public static final int TYPE_CONSULTANT_CLASS = 6;
    /**
     * 讲师班
     */
    public static final int TYPE_INSTRUCTOR_CLASS = 7;
    /**
     * 我的课程
     * */
    public static final int TYPE_STUDY = 8;

    /**
     * 课程推荐
     * */
    public static final int TYPE_RECOMMEND = 9;

    /**
     * 学员故事
     * */
    public static final int TYPE_STORY = 10;

    /**
     * Extra key under which startMoreListActivity stores the list type; initRecyclerView reads it
     * back with a default of 0.
     */
    private static final String INTENT_KEY_TYPE = "type";

    private ActivityRecyclerviewBinding binding;

    private RefreshWrapper mRefreshWrapper;

    private int mType;
    /**
     * One-based page number sent with each request. loadData sets it to 1 on refresh and
     * increments it on load-more, and the error handlers roll it back.
     */
    private int mPage;

    /**
     * Single adapter shared by every list type. setList replaces its contents on refresh and
     * addData appends them on load-more, so its size tells the error handlers whether anything is
     * on screen.
     */
    private final BaseBinderAdapter listAdapter = new BaseBinderAdapter();

    /**
     * Holds every network subscription so that onDestroy can cancel them all at once.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The type should be one of the TYPE_ constants. For any other value, initRecyclerView
     * registers no binder and loadData falls through to loadGrowUpList.
     */
    public static void startMoreListActivity(Context context, int type) {
        Intent intent = new Intent(context, MoreListActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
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

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The loaders reach the SmartRefreshLayout through this wrapper to finish refresh and
        // load-more.
        mRefreshWrapper = new RefreshWrapper(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        // Must run before loadData, because it sets mType, and loadData chooses its loader from
        // mType.
        initRecyclerView();

        loadData(true);
        binding.loadingview.showLoading();
    }

    private void initRecyclerView() {
        // A missing extra yields 0, which matches no case below, so the title and binders stay
        // unset.
        mType = getIntent().getIntExtra(INTENT_KEY_TYPE, 0);

        switch (mType) {
            case TYPE_GROW_SELF:
                binding.viewTitle.setText("自我成长");
                listAdapter.addItemBinder(CampItem.class, new GrowSelfBinder());
                break;
            case TYPE_CONSULTANT_CLASS:
                binding.viewTitle.setText("咨询师班");
                listAdapter.addItemBinder(CampItem.class, new ConsultantClassBinder());
                break;
            case TYPE_INSTRUCTOR_CLASS:
                binding.viewTitle.setText("讲师班");
                listAdapter.addItemBinder(CampItem.class, new RecommendProgramBinder());
                break;
            case TYPE_STUDY:
                // My courses and recommended courses switch off load-more, so they only offer
                // pull-to-refresh.
                binding.refreshLayout.setEnableLoadMore(false);
                binding.viewTitle.setText("我的课程");
                listAdapter.addItemBinder(StudyItem.class, new StudyBinder());
                break;
            case TYPE_MIRROR:
                binding.viewTitle.setText("镜子学习");
                listAdapter.addItemBinder(CampItem.class, new MirrorStudyBinder(true));
                break;
            case TYPE_RECOMMEND:
                binding.refreshLayout.setEnableLoadMore(false);
                binding.viewTitle.setText("推荐课程");
                listAdapter.addItemBinder(CampItem.class, new RecommendProgramBinder());
                break;
            case TYPE_STORY:
                binding.viewTitle.setText("学员故事");
                listAdapter.addItemBinder(StudentStoryItem.class, new StudentStoryBinder());
                break;
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * Refresh restarts at page 1, while load-more asks for the next page; for example, a third
     * load-more after a refresh requests page 4.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        } else {
            ++mPage;
        }
        // Only these three types have their own loaders. Mirror, grow-self, consultant and
        // instructor lists, and any unknown type, all share loadGrowUpList.
        if (mType == TYPE_STUDY) {
            loadStudy(isRefresh);
        } else if (mType == TYPE_RECOMMEND) {
            loadRecommendCampList(isRefresh);
        } else if (mType == TYPE_STORY) {
            loadStudentStory(isRefresh);
        } else {
            loadGrowUpList(isRefresh);
        }
    }

    /**
     * 加载获取成长营和讲师列表
     */
    private void loadGrowUpList(final boolean isRefresh) {
        // Requests 10 rows per page and sends mType itself as the "type" value, so the types that
        // share this endpoint differ only in that parameter.
        Map<String, String> parms = new HashMap<>();
        parms.put("page", String.valueOf(mPage));
        parms.put("rows", String.valueOf(10));
        parms.put("type", String.valueOf(mType));
        CommApiWrapper.getInstance()
                .getAdvanceGrowUpList(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.CampBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.CampBean> t) {
                        Entities.CampBean backBean = t.getIncludeNull();
                        // Uses the server's total rather than the page size to decide whether
                        // there is any data at all.
                        if (backBean != null && backBean.total > 0) {
                            if (isRefresh) {
                                binding.loadingview.showContent();

                                List<CampItem> itemList = backBean.items;
                                listAdapter.setList(itemList);
                                // A first page shorter than the 10-row page size means no further
                                // pages exist; for example, 7 items finish the refresh with no
                                // more data, while 10 leave load-more enabled.
                                if (itemList.size() < 10) {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                                }
                            } else {
                                // On load-more, an empty page ends pagination, while a non-empty
                                // one is appended.
                                if (backBean.items.size() > 0) {
                                    listAdapter.addData(backBean.items);
                                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            if (isRefresh) {
                                binding.loadingview.showEmpty();
                                mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                            } else {
                                mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment from loadData so that the next load-more requests
                        // the same page again; for example, if page 3 fails, mPage goes back to 2.
                        // A failed refresh leaves it at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isRefresh) {
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                        }
                        // The error view replaces the list only when nothing is shown; a failed
                        // load-more keeps the items already loaded.
                        if (listAdapter.getData().size() == 0) {
                            binding.loadingview.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry calls the loader directly instead of loadData, so
                                    // mPage keeps its current value.
                                    loadGrowUpList(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 我的课程
     */
    private void loadStudy(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // This list is per user, so the current user id goes with the page and row parameters.
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));

        // Subscribed with a pair of Consumers instead of an Observer; the returned Disposable is
        // added to mCompositeDisposable once subscribe returns.
        Disposable disposable = CommModel.getInstance()
                .getStudyList(map)
                .subscribe(new Consumer<Optional2<Entities.StudyBean>>() {
                    @Override
                    public void accept(Optional2<Entities.StudyBean> studyBeanOptional2) throws Exception {
                        Entities.StudyBean backBean = studyBeanOptional2.getIncludeNull();
                        if (backBean != null && backBean.total > 0) {
                            if (isRefresh) {
                                binding.loadingview.showContent();

                                List<StudyItem> itemList = backBean.items;
                                listAdapter.setList(itemList);
                                if (itemList.size() < 10) {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                                }
                            } else {
                                if (backBean.items.size() > 0) {
                                    listAdapter.addData(backBean.items);
                                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // Here an empty refresh calls plain finishRefresh, so load-more stays
                            // available, unlike the other loaders.
                            if (isRefresh) {
                                binding.loadingview.showEmpty();
                                mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                            } else {
                                mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same page rollback as in loadGrowUpList, so a failed page is requested
                        // again next time.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isRefresh) {
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                        }
                        if (listAdapter.getData().size() == 0) {
                            binding.loadingview.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadStudy(true);
                                }
                            });
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 加载课程推荐
     */
    private void loadRecommendCampList(final boolean isRefresh) {
        // Same user id and paging parameters as loadStudy, sent to the recommended-camp endpoint.
        HashMap<String, String> builder = new HashMap<>();
        builder.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        builder.put("page", String.valueOf(mPage));
        builder.put("rows", String.valueOf(10));

        Disposable disposable = CommModel.getInstance()
                .getRecommendCampList(builder)
                .subscribe(new Consumer<Optional2<List<CampItem>>>() {
                    @Override
                    public void accept(Optional2<List<CampItem>> listOptional2) throws Exception {
                        List<CampItem> backBean = listOptional2.getIncludeNull();
                        // This response is a plain list with no total, so emptiness is judged by
                        // the size of the page alone.
                        if (backBean != null && backBean.size() != 0) {
                            if (isRefresh) {
                                binding.loadingview.showContent();

                                listAdapter.setList(backBean);
                                if (backBean.size() < 10) {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                                }
                            } else {
                                // Any non-empty page counts as success on load-more; only an empty
                                // page ends pagination.
                                listAdapter.addData(backBean);
                                mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                            }
                        } else {
                            if (isRefresh) {
                                binding.loadingview.showEmpty();
                                mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                            } else {
                                mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isRefresh) {
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                        }
                        if (listAdapter.getData().size() == 0) {
                            binding.loadingview.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadRecommendCampList(true);
                                }
                            });
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 加载学员故事
     * */
    private void loadStudentStory(boolean isRefresh) {
        // Sends no user id, only page and rows.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        Disposable disposable = CommModel.getInstance()
                .getEssayStudent(params)
                .subscribe(new Consumer<Optional2<Entities.StudentStoryBean>>() {
                    @Override
                    public void accept(Optional2<Entities.StudentStoryBean> studentStoryBeanOptional2) throws Exception {
                        Entities.StudentStoryBean backBean = studentStoryBeanOptional2.getIncludeNull();
                        // Judges emptiness by the size of the returned items rather than by a
                        // total field.
                        if (backBean != null && backBean.items.size() != 0) {
                            List<StudentStoryItem> storyList = backBean.items;
                            if (isRefresh) {
                                binding.loadingview.showContent();

                                listAdapter.setList(storyList);
                                if (storyList.size() < 10) {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                                }
                            } else {
                                listAdapter.addData(storyList);
                                mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                            }
                        } else {
                            // An empty result ends the refresh or load-more; a refresh also shows
                            // the empty view.
                            if (isRefresh) {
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
                        // Rolls back the page as the other loaders do, so the failed page is
                        // retried.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isRefresh) {
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                        }
                        if (listAdapter.getData().size() == 0) {
                            binding.loadingview.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadStudentStory(true);
                                }
                            });
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending requests so that no callback touches the views after the activity is
        // destroyed.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
