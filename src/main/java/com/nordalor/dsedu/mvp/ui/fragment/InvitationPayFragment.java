/*
 * Shows a load-more-only list of invitation payment records, each a payer name and a creation
 * time, inside a card. The card is swapped for an empty view while loading, when there are no
 * records, or on errors. The presenter is created in initData once the activity exists. It reports
 * through onInvitePayList with a numeric tag that selects refresh success, refresh failure,
 * load-more success or load-more failure. The latest bean is kept in mRebateBean. isRefresh and
 * isLoadMore copy its items into the adapter and compare its total with the adapter count to
 * decide whether more pages remain. On network-type errors the empty view gets a listener that
 * asks for a fresh refresh.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.InvitationItem;
import com.nordalor.dsedu.mvp.contract.InvitationPayContact;
import com.nordalor.dsedu.mvp.presenter.InvitationPayPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class InvitationPayFragment extends BaseMvpFragment<InvitationPayPresenter> implements
  InvitationPayContact.View {

  /**
   * Attached only in the no-network state, so tapping the empty view retries by asking the
   * presenter for a refresh.
   */
  private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
    @Override
    public void onClicked() {
      if (mPresenter != null) mPresenter.refreshData();
    }
  };
  private CardView mCardView;
  private EmptyView mEmptyView;
  @Nullable private SmartRefreshLayout mRefreshLayout;
  @Nullable private ClassicsFooter mClassicsFooter;
  private RecyclerView mRecyclerView;
  private MyAdapter mMyAdapter;
  /**
   * The last bean delivered to onInvitePayList. isRefresh and isLoadMore read it after the
   * callback stores it.
   */
  @Nullable private Entities.InvitationBean mRebateBean;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_invitation_pay, null);
    initView(rootView);
    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The presenter is created here, after initView has registered the load-more listener that
    // calls it, so that listener depends on this having run.
    initData();
  }

  @Override public void initView(View rootView) {
    super.initView(rootView);
    mCardView = rootView.findViewById(R.id.view_cv_content);
    mEmptyView = rootView.findViewById(R.id.viewEmpty);
    mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
    // Pull-to-refresh is turned off. Only the footer's load-more gesture and the retry listener
    // start new requests.
    mRefreshLayout.setEnableRefresh(false);
    mClassicsFooter = ((ClassicsFooter) mRefreshLayout.getRefreshFooter());
    // A zero finish duration means the footer's finished state is not held on screen after each
    // load.
    mClassicsFooter.setFinishDuration(0);
    mRefreshLayout.setFooterHeight(50);

    View view = rootView.findViewById(R.id.recyclerView);
    // The adapter is created only inside this branch. isRefresh and isLoadMore rely on mMyAdapter
    // being set.
    if (view instanceof RecyclerView) {
      RecyclerView recyclerView = ((RecyclerView) view);
      recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      mRecyclerView = recyclerView;
      mMyAdapter = new MyAdapter(mContext);
      mRecyclerView.setAdapter(mMyAdapter);
    }

    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMore();
      }
    });
  }

  @Override public void initData() {
    super.initData();
    mPresenter = new InvitationPayPresenter();
    mPresenter.attachView(this);
    mPresenter.initData();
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
  public void showLoading() {
    showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
  }

  @Override
  public void hideLoading(boolean showContent) {
    showEmptyView(false);
  }

  private void handlingErrorMessages(Throwable throwable){
    //错误
    if (throwable instanceof HttpRetrofitClient.APIException) {
      HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) throwable;
      // A null or empty code becomes an empty string, so the string switch below cannot throw on
      // null.
      String code = TextUtils.isEmpty(exception.code) ? "" : exception.code;
      switch (code) {
        // Codes 1002 and 1003 share the no-network view, which also gets the retry listener. Any
        // other API code shows the empty-history message, and non-API errors count as no network.
        case "1002":
        case "1003": {
          showEmptyView(true, "Edu:no-network");
          break;
        }
        default: {
          showEmptyView(true,"Edu:empty",R.drawable.ic_empty_audio,getString(R.string.invitation_pay_now_history));
          break;
        }
      }
    } else {
      showEmptyView(true, "Edu:no-network");
    }
  }

  /**
   * Hiding restores the card. Showing expects args to start with a String tag; any values after it
   * are passed on to the empty view.
   */
  public void showEmptyView(boolean visible, Object... args) {
    if (mEmptyView == null) return;
    if (!visible) {
      mEmptyView.setVisibility(View.GONE);
      mCardView.setVisibility(View.VISIBLE);
    } else {
      if (args == null) return;
      mCardView.setVisibility(View.GONE);
      int length = args.length;
      // For args ("Edu:empty", icon, text), the tag is "Edu:empty" and cArgs holds the icon and
      // the text; a tag alone leaves cArgs null.
      String tag = ((String) args[0]);
      Object[] cArgs = null;
      if (length > 1) {
        cArgs = new Object[length - 1];
        System.arraycopy(args,1,cArgs,0,cArgs.length);
      }
      mEmptyView.setContent(tag,cArgs);
      mEmptyView.setVisibility(View.VISIBLE);
      // Every other tag clears the listener, so only the no-network view responds to taps.
      switch (tag) {
        case "Edu:no-network": {
          mEmptyView.setListener(mEmptyListener);
          break;
        }
        default: {
          mEmptyView.setListener(null);
          break;
        }
      }
    }
  }

  private void isLoadMore(boolean isNext) {
    if (isNext) {
      if (mRebateBean != null) mMyAdapter.addList(mRebateBean.items,true);
      // No-more-data is set once the adapter holds at least the total. With a total of 25 and 10
      // items per page, loading continues at 10 and 20 items and stops at 25.
      if (mRebateBean == null || mRebateBean.total <= mMyAdapter.getItemCount()) {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        mRefreshLayout.finishLoadMore();
      }
    } else {
      // A failed page reports failure to the footer and keeps the rows already shown.
      mRefreshLayout.finishLoadMore(false);
    }
  }

  private void isRefresh(boolean isNext) {
    if (isNext) {
      mRefreshLayout.finishRefresh();
      // A refresh clears any earlier no-more-data flag before the count check below can set it
      // again.
      mRefreshLayout.setNoMoreData(false);
      // isNext false makes addList replace the old rows instead of appending.
      if (mRebateBean != null) mMyAdapter.addList(mRebateBean.items,false);
      if (mRebateBean == null || mRebateBean.total <= mMyAdapter.getItemCount()) {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
      }
    } else {
      mRefreshLayout.finishRefresh(false);
    }
  }

  @Override public void onInvitePayList(Entities.InvitationBean rebateBean,int tag, Throwable throwable) {
    // Stored before the switch because isRefresh and isLoadMore read this field, not the
    // parameter.
    mRebateBean = rebateBean;
    // Tag 1 is refresh success, 2 refresh failure, 3 load-more success and 4 load-more failure;
    // any other value is ignored.
    switch (tag) {
      case 1: {
        // Any positive total counts as content. A null bean or a zero total shows the
        // empty-history page instead.
        if (rebateBean != null && rebateBean.total > 0) {
          isRefresh(true);
        } else {
          // 显示空白页
          showEmptyView(true,"Edu:empty",R.drawable.ic_empty_audio,getString(R.string.invitation_pay_now_history));
        }
        break;
      }
      case 2: {
        //错误
        isRefresh(false);
        // After the refresh is ended, the error kind decides which empty view appears.
        handlingErrorMessages(throwable);
        break;
      }
      case 3: {
        isLoadMore(true);
        break;
      }
      case 4: {
        isLoadMore(false);
        break;
      }
      default:break;
    }
  }

  @Override
  public void onError(Throwable throwable) {

  }

  private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    @Nullable
    private List<InvitationItem> mRebateItems = null;

    public MyAdapter(Context context) {
      this.mContext = context;
    }

    public void addList(List<InvitationItem> list,boolean isNext) {
      // A null list changes nothing and triggers no notify. The backing list is created on first
      // use.
      if (list == null) return;
      if (mRebateItems == null) mRebateItems = new ArrayList<>();
      if (isNext) {
        mRebateItems.addAll(list);
      } else {
        mRebateItems.clear();
        mRebateItems.addAll(list);
      }
      notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      LayoutInflater _LayoutInflater=LayoutInflater.from(mContext);
      View convertView= _LayoutInflater.inflate(R.layout.view_invitation_list_item, null);
      convertView.setLayoutParams(new AbsListView.LayoutParams(
        AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
      return new RebateViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      // Holders that are not BaseViewHolder are skipped. update receives the item at i (null when
      // out of range), with attrs 0 and edit mode off.
      if (viewHolder == null || !(viewHolder instanceof BaseViewHolder)) return;
      ((BaseViewHolder) viewHolder).update(getItem(i),i,0,false);
    }

    @Override
    public int getItemCount() {
      // Zero until the first addList, because the list is created lazily.
      return mRebateItems != null ? mRebateItems.size() : 0;
    }

    private InvitationItem getItem(int position) {
      // Out-of-range positions return null, which update then ignores.
      if (mRebateItems != null && position >= 0 && position < mRebateItems.size()) {
        return mRebateItems.get(position);
      }
      return null;
    }

    @Override
    public long getItemId(int i) {
      // Ids are simply positions, so they do not follow a record when rows are replaced.
      return i;
    }

    private static class RebateViewHolder extends BaseViewHolder {
      private InvitationItem mRebateItem;
      private TextView mViewDescription;
      private TextView mView_date_time;

      public RebateViewHolder(View convertView) {
        super(convertView);
        onFinishInflate(convertView);
      }

      private void onFinishInflate (View v) {
        mView_date_time = v.findViewById(R.id.view_date_time);
        mViewDescription = v.findViewById(R.id.viewDescription);
      }

      @Override
      public void update(Object info, int position, int attrs, boolean isInEdit) {
        // A null or non-InvitationItem value returns early and leaves the row's earlier text.
        if (!(info instanceof InvitationItem)) return;
        mRebateItem = ((InvitationItem) info);
        // The payer's nick name fills the invitation_open_vip format string. The creation time is
        // rendered with a year-to-seconds pattern.
        mViewDescription.setText(String.format(mContext.getString(R.string.invitation_open_vip),mRebateItem.getNickPayName()));
        mView_date_time.setText(DateUtils.convert2String(mRebateItem.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
      }
    }

  }

}
