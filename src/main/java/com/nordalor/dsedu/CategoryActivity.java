/*
 * Shows a paged list of books filtered by an age tab, two mutually exclusive option toggles and a
 * set of experts picked in a right-hand drawer. Each page is fetched through CommApiWrapper on an
 * IO thread and handled on the main thread. Selecting a tab, toggling an option, confirming the
 * drawer or tapping retry all call dataChanged(true), which resets to page 1 and rebuilds the
 * query from the shared sets mCid1s, mCid2s and the drawer selection. Pulling up for more calls
 * dataChanged(false) with the next page. onSuccess and onFailed then feed isLoadMore, which
 * appends rows and decides whether more pages remain.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.adapter.PaternityViewHolder;
import com.nordalor.dsedu.adapter.RecommendViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryActivity extends SubjectActivity implements View.OnClickListener {

  //定义分类
  public static final int TYPE_TAB_1 = 10;
  public static final int TYPE_TAB_2 = 11;
  public static final int TYPE_TAB_3 = 12;
  /**
   * TYPE_TAB_5 has no tab of its own: setDefaultTable selects position 0 for it and opens the
   * expert drawer.
   */
  public static final int TYPE_TAB_5 = 20;
  /**
   * TYPE_TAB_4 maps to tab position 3, both in dataChanged(int) and in setDefaultTable.
   */
  public static final int TYPE_TAB_4 = 7;

  /**
   * 1-based page index sent as "page"; reset to 1 on first-page loads, raised by load-more and
   * stepped back when that page fails.
   */
  private int mPage = 1;
  private ActionBarView mActionBarView;
  private TabLayout mTabLayout;
  private ViewGroup mLoadingView;
  private TextView mSelectView;
  private DrawerLayout mDrawerLayout;
  private TextView mResetView;
  private TextView mDetermineView;
  private TextView mOptionLeftView;
  private TextView mOptionRightView;
  private RecyclerView mRecyclerViewR;
  /**
   * Starting type from the launching intent, or -1 when absent, which setDefaultTable treats as
   * the first tab.
   */
  private int mType;

  /**
   * mTabList and mCustomViewList are filled together by addTab, so both line up with tab indices.
   */
  private List<String> mTabList;
  private List<View> mCustomViewList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_category);
    mActionBarView = getActionBarView();
    mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.app_name2), R.color.navigate_tabitem_text);
    initView();
    initData();
  }

  @Override public void initView() {
    mTabList = new ArrayList<>();
    mCustomViewList = new ArrayList<>();
    // The intent must be read before initData, which uses mType to seed the filter and pick the
    // default tab.
    mType = getIntent().getIntExtra("type", -1);

    mTabLayout = (TabLayout) findViewById(R.id.tabs);
    mLoadingView = (ViewGroup) findViewById(R.id.viewLoading);
    mSelectView = (TextView) findViewById(R.id.viewSelect);
    mDrawerLayout = (DrawerLayout) findViewById(R.id.viewDrawer);
    mResetView = (TextView) findViewById(R.id.viewReset);
    mDetermineView = (TextView) findViewById(R.id.viewDetermine);
    mOptionLeftView = (TextView) findViewById(R.id.viewOptionLeft);
    mOptionRightView = (TextView) findViewById(R.id.viewOptionRight);
    mEmptyView = (EmptyView) findViewById(R.id.viewEmpty);
    mEmptyView.setCustomTop(getResources().getDimensionPixelSize(R.dimen.dp_20));
    mResetView.setOnClickListener(this);
    mDetermineView.setOnClickListener(this);
    mOptionLeftView.setOnClickListener(this);
    mOptionRightView.setOnClickListener(this);
    mSelectView.setOnClickListener(this);

    mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    // Pull-to-refresh is off; the layout is used only for its load-more footer.
    mRefreshLayout.setEnableRefresh(false);
    mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
    mClassicsFooter.setFinishDuration(0);
    View iView = findViewById(R.id.recyclerView);
    View iView2 = findViewById(R.id.recyclerViewR);
    // Adapters are created only when the layout holds a RecyclerView under these ids.
    if (iView instanceof RecyclerView) {
      mRecyclerView = (RecyclerView) iView;
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      // Type 2 makes getItemViewType return 2 for every row, so every book row is a
      // RecommendViewHolder.
      mMyAdapter = new MyAdapter(this, 2);
      mRecyclerView.setAdapter(mMyAdapter);
    }
    if (iView2 instanceof RecyclerView) {
      mRecyclerViewR = (RecyclerView) iView2;
      mRecyclerViewR.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerViewR.setItemAnimator(new DefaultItemAnimator());
      mRightAdapter = new RightAdapter(this);
      mRecyclerViewR.setAdapter(mRightAdapter);
    }

    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; onFailed lowers it again if this page fails, so
        // the next pull retries the same page.
        mPage++;
        dataChanged(false);

      }
    });
  }

  /**
   * Adding the first tab to an empty TabLayout selects it. Because initData registers its listener
   * first, that first call already starts a load.
   */
  public void addTab(String title) {
    mTabList.add(title);
    View view = CategoryActivity.getTabView(this, title);
    mCustomViewList.add(view);
    mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
  }

  public static View getTabView(Context context, String leftText) {
    // Inflated with no parent, so the tab view takes layout params from the TabLayout when
    // attached.
    View view = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);
    TextView left = (TextView) view.findViewById(R.id.tab_item_text);
    left.setText(leftText);
    return view;
  }

  /**
   * Selects the tab at the index, then scrolls the strip by an estimated width. The scroll is
   * posted so it runs after the pending layout.
   */
  private void recomputeTlOffset1(int mCurrentIndex) {
    if (mTabLayout.getTabAt(mCurrentIndex) != null) {
      mTabLayout.getTabAt(mCurrentIndex).select();
    }
    // The estimate is in dp and is scaled by screen density; for example 94 dp at density 2 gives
    // 188 px.
    final int offset = (int) (getTablayoutOffsetWidth(mCurrentIndex) * getResources().getDisplayMetrics().density);
    mTabLayout.post(new Runnable() {
      @Override public void run() {
        mTabLayout.smoothScrollTo(offset, 0);
      }
    });
  }

  /**
   * Estimates the width of all tabs before the index as 14 dp per character plus 12 dp per tab.
   * For titles "AB" and "CDE" and index 2 this is 5*14 + 2*12 = 94.
   */
  private int getTablayoutOffsetWidth(int mCurrentIndex) {
    String allStr = "";
    for (int i = 0; i < mCurrentIndex; i++) {
      allStr += mTabList.get(i);
    }
    return allStr.length() * 14 + mCurrentIndex * 12;
  }

  @Override public void initData() {
    // Seeds the category filter with the launch type. The first tab selection clears mCid1s in
    // dataChanged(int) before any request is built.
    if (mType > 0) {
      mCid1s.add(mType);
    }
    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {

        // Every selection replaces the tab category and reloads page 1, then restyles the tabs so
        // only the chosen one shows the highlight colour and indicator.
        final int mCurrentIndex = tab.getPosition();
        dataChanged(mCurrentIndex);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
          View view = mTabLayout.getTabAt(i).getCustomView();
          // A tab without a custom view stops the restyling for it and for every tab after it.
          if (view == null) {
            return;
          }
          TextView tabText = (TextView) view.findViewById(R.id.tab_item_text);
          View indicator = view.findViewById(R.id.tab_item_indicator);
          if (i == tab.getPosition()) {
            tabText.setTextColor(0xFFFEB745);
            indicator.setBackgroundResource(R.drawable.ic_details_tab_item);
            indicator.setVisibility(View.VISIBLE);
          } else {
            tabText.setTextColor(0xFF666666);
            indicator.setVisibility(View.INVISIBLE);
          }
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) { }

      @Override public void onTabReselected(TabLayout.Tab tab) { }
    });
    // Tab order comes from this array, and its positions are what dataChanged(int) and
    // setDefaultTable map to category ids.
    mArray = getResources().getStringArray(R.array.age_selection);
    if (mArray != null) {
      for (int i = 0; i < mArray.length; i++) {
        addTab(mArray[i]);
      }
    }
    // For position 0 the first addTab has already selected that tab, so TabLayout reports a
    // reselect, which the listener ignores. The load already started by addTab serves that case.
    setDefaultTable(mType, true);
    // The expert list for the drawer is requested once, alongside the first book load.
    getProfessorList();

  }

  /**
   * Maps tab position to the category id sent as cids: 0→10, 1→11, 2→12, 3→7. Positions 4 and 5
   * leave mCid1s empty, so only the option toggles can add cids.
   */
  private void dataChanged(int position) {
    mCid1s.clear();
    switch (position) {
      case 0:
        mCid1s.add(TYPE_TAB_1);
        break;
      case 1:
        mCid1s.add(TYPE_TAB_2);
        break;
      case 2:
        mCid1s.add(TYPE_TAB_3);
        break;
      case 3:
        mCid1s.add(TYPE_TAB_4);
        break;
      case 4:
        break;
      case 5:
        break;
    }
    Logger.d("=====================2=======================");
    dataChanged(true);
  }

  private void showLoading(boolean isShow) {
    mLoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    mRefreshLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);

  }

  /**
   * The first vararg must be a String tag; any later args are copied out as extras for EmptyView.
   * For ("Edu:empty", icon, text) the tag is "Edu:empty" and extras holds two values.
   */
  public void showEmptyView(boolean isShow, Object... args) {
    if (mEmptyView == null) {
      return;
    }
    if (!isShow) {
      mEmptyView.setVisibility(View.GONE);
      mRefreshLayout.setVisibility(View.VISIBLE);
    } else {
      // Showing with a null array returns early and changes nothing.
      if (args == null) {
        return;
      }
      int len = args.length;
      final String tag = (String) args[0];
      final Object[] extras;
      if (len > 1) {
        extras = new Object[len - 1];
        System.arraycopy(args, 1, extras, 0, extras.length);
      } else {
        extras = null;
      }
      mRefreshLayout.setVisibility(View.GONE);
      mEmptyView.setContent(tag, extras);
      mEmptyView.setVisibility(View.VISIBLE);
      // Only the no-network state gets the retry listener. Any other tag clears it, so tapping an
      // empty result does nothing.
      switch (tag) {
        case "Edu:no-network":
          mEmptyView.setListener(mEmptyListener);
          break;
        default:
          mEmptyView.setListener(null);
      }
    }
  }

  /**
   * isFirst true starts again at page 1 with a fresh query. False fetches mPage and appends to the
   * rows already shown.
   */
  private void dataChanged(final boolean isFirst) {
    Logger.d("============================================");
    // 默认标签不是第一个时，跳过添加首个标签触发的加载
    if (!mIsFirst && (mType == TYPE_TAB_2 || mType == TYPE_TAB_3 || mType == TYPE_TAB_4)) {
      // For type 11 the first addTab selects tab 0 and arrives here first: the flag is set and
      // that load is dropped. setDefaultTable then selects tab 1, and its load goes ahead. For
      // other types this check never applies.
      mIsFirst = true;
      return;
    }

    Logger.d("====================3========================");
    Map<String, String> map = new HashMap<>();
    if (isFirst) {
      // Cancelling the previous book request keeps a late response for the old filter from landing
      // after the reset.
      if (mBookDisposable != null) {
        mBookDisposable.dispose();
      }
      // mCids and mEids are cleared only here. On later pages the same ids are added again, and
      // the sets ignore duplicates, so every page uses the query of its first page.
      mCids.clear();
      mEids.clear();
      showEmptyView(false);
      showLoading(true);// 需要加载
      mPage = 1;// 重置为第一页
      mRecyclerView.getLayoutManager().scrollToPosition(0); //回到第一项
    }
    map.put("page", String.valueOf(mPage));
    // Ten rows per page; isLoadMore compares the running row count to the server total.
    map.put("rows", String.valueOf(10));

    mCids.addAll(mCid1s);
    mCids.addAll(mCid2s);

    String cids = Utils.getParameter(mCids);
    if (!TextUtils.isEmpty(cids)) {
      map.put("cids", cids);
    }
    // The selected expert ids are read live from the drawer adapter. Selections change the query
    // only on the next first-page load here, for example after the confirm button.
    if (isFirst) {
      mEids.addAll(mRightAdapter.getSelectedSet());
    }

    String eids = Utils.getParameter(mEids);
    if (!TextUtils.isEmpty(eids)) {
      map.put("eids", eids);
    }
    CommApiWrapper.getInstance().getBookByCategoryAndExperts(map)//
                  .subscribeOn(Schedulers.io())//
                  .observeOn(AndroidSchedulers.mainThread())//
                  .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                      // Kept so the next first-page load can cancel this request, and also added
                      // to the shared composite.
                      mBookDisposable = d;
                      mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> kindOptional) {

                      // The body may be null; onSuccess and isLoadMore both treat a null bean as
                      // no rows and no more data.
                      mBookBean = kindOptional.getIncludeNull();
                      showLoading(false);
                      onSuccess(isFirst);
                    }

                    @Override
                    public void onError(Throwable e) {
                      showLoading(false);
                      onFailed(isFirst);
                    }

                    @Override
                    public void onComplete() {

                    }
                  });

  }

  /**
   * On a first page, old rows are cleared and load-more is re-armed before the new rows are
   * appended. A total of zero or less swaps the list for the empty view. Later pages only append.
   */
  private void onSuccess(final boolean isFirst) {
    if (isFirst) {
      mRefreshLayout.setVisibility(View.VISIBLE);
      mMyAdapter.clearList();
      mRefreshLayout.setNoMoreData(false);
      isLoadMore(true);
      if (mBookBean != null && mBookBean.total <= 0) {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.category_empty));
      }
    } else {
      isLoadMore(true);
    }
  }

  /**
   * A failed first page hides the list and shows the no-network view with retry. A failed later
   * page keeps the rows and only ends the footer's loading state.
   */
  private void onFailed(boolean isFirst) {
    if (isFirst) {
      mRefreshLayout.setVisibility(View.GONE);
      showEmptyView(true, "Edu:no-network");
    } else {
      // Rolls back the raise done by load-more, never below 1. For example, page 3 fails → mPage
      // becomes 2, and the next pull asks for 3 again.
      if (mPage > 1) {
        mPage--;
      }
      isLoadMore(false);
    }
  }

  /**
   * On success, the page's rows are appended, and the footer is then told whether more data
   * exists. On failure, it is told the load failed.
   */
  private void isLoadMore(boolean isSuccess) {
    if (!isSuccess) {
      mRefreshLayout.finishLoadMore(false);
    } else {
      if (mBookBean != null) {
        mMyAdapter.addKindList(mBookBean.items);
      }
      // No more data once the adapter holds at least the total. With a total of 25: after page 2
      // the count is 20, so loading continues; after page 3 it is 25, so the footer stops.
      if (mBookBean == null || mBookBean.total <= mMyAdapter.getItemCount()) {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        mRefreshLayout.finishLoadMore();
      }
    }

  }

  /**
   * Maps the launch type to a tab position, with 0 for any unlisted value such as -1. isToast is
   * not read here.
   */
  public void setDefaultTable(int type, boolean isToast) {
    Logger.d("-----------------------");
    int position = 0;
    switch (type) {
      case TYPE_TAB_1:
        position = 0;
        break;
      case TYPE_TAB_2:
        position = 1;
        break;
      case TYPE_TAB_3:
        position = 2;
        break;
      case TYPE_TAB_5:
        // The drawer opens after 200 ms on the main handler, once the activity has been laid out.
        if (mHandler != null) {
          mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (mDrawerLayout != null) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
              }
            }
          }, 200);
        }
        position = 0;
        break;
      case TYPE_TAB_4:
        position = 3;
        break;
    }

    // 选中对应标签，并触发 TabLayout.OnTabSelectedListener
    mTabLayout.getTabAt(position).select();
  }

  @Override protected void onActionBarClicked(int actionId, int menuId, Bundle extras) {
    // Only this action id is handled as back navigation; other ids are ignored.
    if (actionId == 1020) {
      onBackPressed();
    }
  }

  /**
   * Fills the drawer with experts. On error the drawer is left as it was.
   */
  private void getProfessorList() {
    CommApiWrapper.getInstance().getProfessorList()//
                  .subscribeOn(Schedulers.io())//
                  .observeOn(AndroidSchedulers.mainThread())//
                  .subscribe(new Observer<Optional2<List<ExpertItem>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                      mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<ExpertItem>> optional2) {
                      // setExpertItems ignores a null list and otherwise clears any earlier
                      // selection.
                      if (optional2 != null) {
                        List<ExpertItem> list = optional2.getIncludeNull();
                        mRightAdapter.setExpertItems(list);
                      }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                  });
  }

  /**
   * Every filter change here except Reset reloads from page 1.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.viewReset:
        // Reset clears only the drawer selections. The book list keeps its old query until
        // Determine starts a new first-page load.
        mRightAdapter.clearItems();
        break;
      case R.id.viewDetermine:
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        // The Select label is tinted differently when at least one expert is chosen.
        if (mRightAdapter.getSelectedSet() != null && mRightAdapter.getSelectedSet().size() > 0) {
          mSelectView.setTextColor(getResources().getColor(R.color.item_text8));
        } else {
          mSelectView.setTextColor(getResources().getColor(R.color.item_text2));
        }
        dataChanged(true);
        break;
      case R.id.viewOptionLeft:
        // The two options act as a toggle pair: turning one on turns the other off, so mCid2s
        // holds 8, 9 or nothing. Turning the active one off empties mCid2s.
        mOptionLeftView.setSelected(!mOptionLeftView.isSelected());
        boolean isLeft = mOptionLeftView.isSelected();

        mCid2s.clear();
        if (isLeft) {
          mOptionRightView.setSelected(false);
          mCid2s.add(8);
        }
        dataChanged(true);
        break;
      case R.id.viewOptionRight:
        mOptionRightView.setSelected(!mOptionRightView.isSelected());
          boolean isRight = mOptionRightView.isSelected();

        mCid2s.clear();
        if (isRight) {
            mOptionLeftView.setSelected(false);
            mCid2s.add(9);
        }
        dataChanged(true);
        break;
      case R.id.viewSelect:
        mDrawerLayout.openDrawer(Gravity.RIGHT);
        break;

    }
  }

  /**
   * Book list adapter. Rows accumulate across pages until clearList empties them for a new first
   * page.
   */
  private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BookItem> mKindList = null;
    private Context mContext;
    private int mType;

    public MyAdapter(Context context, int type) {
      mContext = context;
      this.mType = type;
    }

    /**
     * The first non-null list is kept as the backing list itself; later pages are appended to it.
     * A null page is ignored.
     */
    public void addKindList(List<BookItem> kindLists) {
      if (kindLists == null) {
        return;
      }
      if (mKindList == null) {
        mKindList = kindLists;
      } else {
        mKindList.addAll(kindLists);
      }
      notifyDataSetChanged();
    }

    public void clearList() {
      if (mKindList == null) {
        return;
      }
      mKindList.clear();
      notifyDataSetChanged();
    }

    /**
     * The view type depends only on the adapter's construction type, not on the position, so every
     * row has the same layout.
     */
    @Override
    public int getItemViewType(int position) {
      switch (mType) {
        case 1:
        case 2:
        case 4:
        case 5:
        case 6:
          return 2;
        case 3:
          return 1;
        default:
          return 0;
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
      switch (viewType) {
        case 1:
          View view1 = LayoutInflater.from(mContext)//
                                     .inflate(R.layout.view_recommend_list_item2, parent, false);
          return new PaternityViewHolder(view1);
        case 2:
          View view2 = LayoutInflater.from(mContext)//
                                     .inflate(R.layout.view_recommend_list_item, parent, false);
          return new RecommendViewHolder(view2);
      }
      // Any view type other than 1 or 2 yields no holder.
      return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Rows are bound with mask 0 and are never marked selected. getItem returns null for an
      // out-of-range position.
      if (holder != null && holder instanceof BaseViewHolder) {
        final BookItem item = getItem(position);
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.update(item, position, 0, false);
      }

    }

    @Override
    public int getItemCount() {
      return mKindList == null ? 0 : mKindList.size();
    }

    private BookItem getItem(int position) {
      if (mKindList != null && position >= 0 && position < mKindList.size()) {
        return mKindList.get(position);
      }
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }
  }

  private RightAdapter mRightAdapter;
  private String[] mArray;
  /**
   * Union of mCid1s and mCid2s sent as "cids"; rebuilt on first-page loads only.
   */
  private HashSet<Integer> mCids = new HashSet<>();

  /**
   * Drawer adapter for experts. It owns the selected expert ids, which dataChanged(true) reads as
   * "eids".
   */
  private static class RightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ExpertItem> mExpertItems;
    private CategoryActivity mCategoryActivity;
    /**
     * Selection is kept by expert id, not position, so it survives rebinds and scrolling.
     */
    private Set<Integer> mSelectedSet = new HashSet<>();

    public RightAdapter(CategoryActivity categoryActivity) {
      mCategoryActivity = categoryActivity;
    }

    /**
     * Replacing the list also clears the selection, so no ids remain from a previous list.
     */
    public void setExpertItems(List<ExpertItem> expertItems) {
      if (expertItems == null) {
        return;
      }
      mExpertItems = expertItems;
      mSelectedSet.clear();
      notifyDataSetChanged();
    }

    public Set<Integer> getSelectedSet() {
      return mSelectedSet;
    }

    /**
     * Each holder reports taps here. The set is updated by id, then every row is rebound so
     * holders pick up their new state.
     */
    private ExpertViewHolder.ICallback mICallback = new ExpertViewHolder.ICallback() {
      @Override
      public void onSelectChanged(ExpertItem item, boolean selected) {
        final int id = item.id;
        if (selected) {
          mSelectedSet.add(id);
        } else {
          mSelectedSet.remove(id);
        }
        notifyDataSetChanged();
      }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
      View iView = LayoutInflater.from(mCategoryActivity).inflate(R.layout.view_expert_item, parent, false);
      ExpertViewHolder viewHolder = new ExpertViewHolder(iView);
      viewHolder.setCallback(mICallback);
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // A row's selected state comes from the set at bind time; a missing item binds as
      // unselected.
      if (holder != null && holder instanceof BaseViewHolder) {
        ExpertItem item = getItem(position);
        final boolean isSelected;
        if (item != null) {
          isSelected = mSelectedSet.contains(item.id);
        } else {
          isSelected = false;
        }
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.update(item, position, 0, isSelected);
      }
    }

    @Override
    public int getItemCount() {
      return mExpertItems == null ? 0 : mExpertItems.size();
    }

    private ExpertItem getItem(int position) {
      if (mExpertItems != null && position >= 0 && position < mExpertItems.size()) {
        return mExpertItems.get(position);
      }
      return null;
    }

    /**
     * Clears selections only; the expert list stays.
     */
    public void clearItems() {
      if (mSelectedSet == null) {
        return;
      }
      mSelectedSet.clear();
      notifyDataSetChanged();
    }
  }

  /**
   * Drawer row for one expert. Taps are reported through ICallback, and the holder keeps the
   * selected state it was last bound with.
   */
  private static class ExpertViewHolder extends BaseViewHolder {

    private TextView mNickNameView;
    private ImageView mHeadView;
    private TextView mSummaryView;
    private ExpertItem mExpertItem;
    private LinearLayout mItemView;
    private boolean mIsSelected;
    private ICallback mICallback;

    public ExpertViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reports the opposite of the bound state and highlights the row at once. The callback's
          // rebind then calls update, which sets mIsSelected to match.
          mICallback.onSelectChanged(mExpertItem, !mIsSelected);
          mItemView.setSelected(!mIsSelected);
        }
      });
      onFinishInflate(itemView);
    }

    private void onFinishInflate(View view) {
      mItemView = (LinearLayout) view.findViewById(R.id.rootContent);
      mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
      mHeadView = (ImageView) itemView.findViewById(R.id.viewIcon);
      mSummaryView = (TextView) itemView.findViewById(R.id.viewSummary);
    }

    public void setCallback(ICallback callback) {
      mICallback = callback;
    }

    @Override
    public void update(Object object, int position, int mask, boolean selected) {
      // Any object that is not an ExpertItem, including null, leaves the row as it was.
      if (!(object instanceof ExpertItem)) {
        return;
      }
      mIsSelected = selected;
      mItemView.setSelected(selected);
      mExpertItem = ((ExpertItem) object);
      Glide.with(mContext).load(mExpertItem.headIcon).into(mHeadView);
      mNickNameView.setText(mExpertItem.nickName);
      mSummaryView.setText(mExpertItem.description);
    }

    public interface ICallback {
      void onSelectChanged(ExpertItem item, boolean selected);
    }
  }

  /**
   * Last book response; onSuccess and isLoadMore read it after each request.
   */
  private Entities.BookBean mBookBean;
  /**
   * Handle of the latest book request, cancelled at the start of each first-page load.
   */
  private Disposable mBookDisposable;
  private ClassicsFooter mClassicsFooter;
  /**
   * One-shot flag for the load skip in dataChanged(boolean); once set, it stays true.
   */
  private boolean mIsFirst;
  private MyAdapter mMyAdapter;
  /**
   * mCid1s holds the tab category, mCid2s the option toggle id, and mEids the expert ids taken
   * from the drawer on the last first-page load.
   */
  private HashSet<Integer> mCid1s = new HashSet<>();
  private HashSet<Integer> mCid2s = new HashSet<>();
  private HashSet<Integer> mEids = new HashSet<>();
  /**
   * Retry from the no-network view: starts over at page 1 with the current filters.
   */
  private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
    @Override
    public void onClicked() {
      mPage = 1;
      dataChanged(true);

    }
  };
  private RecyclerView mRecyclerView;
  private SmartRefreshLayout mRefreshLayout;
  private EmptyView mEmptyView;


}
