/*
 * Shows a paged list of help questions grouped under section headings. A presenter drives the
 * loading and reports results back through this view's callbacks. initialization creates and
 * attaches the presenter and starts the first load. Pull-to-refresh and load-more forward to the
 * presenter; its success callbacks feed each page into the adapter, and its failure callbacks end
 * the refresh or load-more state. The adapter sorts items by type into three buckets, each headed
 * by a title row, and rebuilds the visible list from them in bucket order. Tapping a question
 * opens AgentBrowseActivity with its id and question text.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.HelpItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.HelpCenterContact;
import com.nordalor.dsedu.mvp.presenter.HelpCenterPresenter;
import com.nordalor.dsedu.mvp.ui.AgentBrowseActivity;
import com.nordalor.dsedu.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterFragment extends BaseRecyclerViewFragment<Object,HelpCenterPresenter> implements HelpCenterContact.View {

  @Override
  protected void showEmptyContent() {
    // Used when a refresh returns no records: the empty tag with an icon and the shared empty
    // message, unlike showLoading, which passes only a tag and an icon.
    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
        getString(R.string.common_empty_message));
  }

  @Override protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
    return new MyAdapter(getActivity());
  }

  @Override protected void onRefreshing() {
    if (mPresenter != null) mPresenter.refreshData();
  }

  @Override protected void onLoadMoreing() {
    if (mPresenter != null) mPresenter.loadMore();
  }

  @Override protected EmptyView.IListener getEmptyListener() {
    return null;
  }

  @Override
  protected void initialization() {
    // The presenter exists only from here on, which is why the refresh and load-more hooks check
    // it for null first.
    mPresenter = new HelpCenterPresenter();
    mPresenter.attachView(this);
    mPresenter.initData();

    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int viewType, long pos) {
        // The row is looked up by the listener's second argument. Only HelpItem rows open the
        // browser, so tapping a section title does nothing.
        Object object = mAdapter.getItem(viewType);
        if (object instanceof HelpItem) {
          HelpItem item = ((HelpItem) object);
          AgentBrowseActivity.show(getActivity(),item.getId(),item.getQuestion());
        }
      }
    });
  }

  @Override
  public void showMsg(String msg) {

  }

  @Override
  public void onSubmitLoading() {

  }

  @Override
  public void onHideSubmitLoading() {

  }

  @Override
  public void onError(Throwable throwable) {

  }

  @Override
  public void showLoading() {
    showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
  }

  @Override
  public void hideLoading(boolean showContent) {
    showEmptyView(false);
  }

  @Override
  public void onRefreshSuccess(Entities.HelpBean helps) {
    if (mAdapter == null) return;
    // The refresh indicator and loading view are ended before the empty check, so an empty result
    // still stops the refresh.
    onRefreshFinish(true);
    showEmptyView(false);
    // A null bean or a total of zero or less shows the empty content without touching the adapter,
    // which keeps whatever rows it already had.
    if (helps == null || helps.total <= 0) {
      showEmptyContent();
      return;
    }
    if (mAdapter instanceof MyAdapter) {
      List<Object> list = new ArrayList<>();
      // Passing false makes addItems clear all three buckets first, so a refresh replaces the list
      // instead of appending to it.
      if (helps.items != null) list.addAll(helps.items);
      ((MyAdapter) mAdapter).addItems(list,false);
    }

    // Once the presenter's current page reaches the total page count, for example totalPage 1
    // after loading page 1, onComplete marks the list as finished.
    if (mPresenter != null && helps.totalPage <= mPresenter.getPage()) {
      onComplete(true);
    }
  }

  @Override
  public void onLoadMoreSuccess(Entities.HelpBean helps) {
    // A null bean returns at once, without ending the load-more state.
    if (mAdapter == null || helps == null) return;
    if (mAdapter instanceof MyAdapter) {
      List<Object> list = new ArrayList<>();
      if (helps.items != null) list.addAll(helps.items);
      ((MyAdapter) mAdapter).addItems(list,true);
    }

    if (mPresenter != null) {
      // More pages remain while totalPage exceeds the current page. With totalPage 3, page 2 ends
      // load-more normally; at page 3, onComplete(false) is called instead.
      if (helps.totalPage > mPresenter.getPage()) {
        onLoadMoreFinish(true);
      } else {
        onComplete(false);
      }
    }
  }

  @Override
  public void onLoadMoreFailed(Throwable throwable) {
    onLoadMoreFinish(false);
  }

  @Override
  public void onRefreshFailed(Throwable throwable) {
    onRefreshFinish(false);
    handlingErrorMessages(throwable);
  }

  /**
   * The buckets persist across load-more calls. A later page can therefore extend a section that
   * is already shown, without adding a second heading.
   */
  private static class  MyAdapter extends BaseRecyclerAdapter<Object>{
    private List<Object> mList1 = new ArrayList<>(); // 普通使用者
    private List<Object> mList2 = new ArrayList<>(); // VIP使用者
    private List<Object> mList3 = new ArrayList<>(); // 代理商使用者
    public MyAdapter(Context context) {
      super(context, 0);
    }

    public void addItems (List<Object> items ,boolean loadMore) {
      if (items == null) return;
      if (!loadMore) {
        mList1.clear();
        mList2.clear();
        mList3.clear();
      }
      // mItems is rebuilt from the buckets on every call rather than appended to. This keeps each
      // section's rows together even when a later page adds to an earlier section.
      mItems.clear();
      for (Object item : items) {
        if (item instanceof HelpItem) {
          HelpItem helpItem = (HelpItem) item;
          // The first item of a type puts that section's title ahead of it. Types other than 1, 2
          // and 3 are dropped, as are items that are not HelpItem.
          switch (helpItem.getType()) {
            case 1: {
              if (mList1.isEmpty()) mList1.add(new TitleItem(mContext.getString(R.string.help_center_common_problem)));
              mList1.add(helpItem);
              break;
            }
            case 2: {
              if (mList2.isEmpty()) mList2.add(new TitleItem(mContext.getString(R.string.help_center_vip_common_problem)));
              mList2.add(helpItem);
              break;
            }
            case 3: {
              if (mList3.isEmpty()) mList3.add(new TitleItem(mContext.getString(R.string.help_center_agent_common_problem)));
              mList3.add(helpItem);
              break;
            }
            default:break;
          }
        }
      }
      // Sections always appear in type order 1, 2, 3, whatever order the items arrived in.
      if (!mList1.isEmpty()) mItems.addAll(mList1);
      if (!mList2.isEmpty()) mItems.addAll(mList2);
      if (!mList3.isEmpty()) mItems.addAll(mList3);
      notifyDataSetChanged();
    }

    /**
     * Title rows report view type 1 and questions 2. onCreateDefaultViewHolder checks only for 1,
     * so every other type gets the question layout.
     */
    @Override public int getItemViewType (int position) {
      Object object = getItem(position);
      if (object instanceof TitleItem) {
        return 1;
      } else if (object instanceof HelpItem) {
        return 2;
      } else {
        return super.getItemViewType(position);
      }
    }

    @Override protected RecyclerView.ViewHolder onCreateDefaultViewHolder (ViewGroup parent, int viewType) {
      if (viewType == 1) {
        View view = mInflater.inflate(R.layout.view_help_center_list_title_item, parent, false);
        return new TitleViewHolder(view);
      } else {
        View view = mInflater.inflate(R.layout.view_help_center_list_item, parent, false);
        return new IViewHolder(view);
      }
    }

    @Override protected void onBindDefaultViewHolder (RecyclerView.ViewHolder holder, Object item, int position) {
      // Text is set only when the holder kind and item kind match; a mismatched pair leaves the
      // recycled view's earlier text.
      if (holder == null || !(holder instanceof BaseRecyclerViewHolder)) return;
      if (holder instanceof IViewHolder) {
        if (item instanceof HelpItem) {
          ((IViewHolder) holder).setText(R.id.view_tv_help_item_title,((HelpItem) item).getQuestion());
        }
      } else if (holder instanceof TitleViewHolder) {
        if (item instanceof TitleItem) {
          ((TitleViewHolder) holder).setText(R.id.view_tv_title_title,((TitleItem) item).getTitle());
        }
      }
    }

    private static class IViewHolder extends BaseRecyclerViewHolder {
      public IViewHolder(View itemView) {
        super(itemView);
      }
    }

    private static class TitleViewHolder extends BaseRecyclerViewHolder {

      public TitleViewHolder(View itemView) {
        super(itemView);
      }
    }
  }

}
