/*
 * Shows a pull-to-refresh list of camp items, each with a send button, and turns a tap on that
 * button into a shareable link. The list is loaded through IncreaseCampViewModel and each refresh
 * result replaces the adapter's data, while load-more is switched off. A send tap calls the API
 * for a camp card, and when a card comes back sendShare opens the share dialog. That dialog uses
 * either the bundled logo or a remote icon fetched with Glide.
 */
package com.nordalor.dsedu.module.audio.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampCardItem;
import com.nordalor.dsedu.data.IncreaseCampItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.module.audio.viewmodel.IncreaseCampViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * Type arguments give the view model class, the payload type delivered to the refresh callbacks,
 * and the row item type the adapter holds.
 */
public class IncreaseCampFragment extends CommonRefreshFragment<IncreaseCampViewModel, List<IncreaseCampItem>, IncreaseCampItem> {

    @Override
    protected BaseRecyclerAdapter<IncreaseCampItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected Class<IncreaseCampViewModel> onBindViewModel() {
        return IncreaseCampViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();

        // Load-more is disabled here, so onLoadMoreSuccess has nothing to do and stays empty.
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setBackgroundResource(R.color.item_text54);

        // The listener is attached only when the base class has already created mAdapter;
        // otherwise send taps are ignored.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    IncreaseCampItem item = mAdapter.getItem(position);
                    // A position with no item, or a missing view, ends the click without any
                    // request.
                    if (view == null || item == null) {
                        return;
                    }

                    // Only the send button reacts, and its clicks reach this listener because
                    // onBindDefaultViewHolder registers that id with addOnClickListener.
                    if (view.getId() == R.id.view_increase_tv_send) {
                        HashMap<String, String> params = new HashMap<>();
                        // The request carries the current user's id as uid and the tapped item's
                        // id as yid.
                        params.put("uid", String.valueOf(AccountUtils.getUserId()));
                        params.put("yid", String.valueOf(item.getId()));
                        // The loading dialog opens before the request and is dismissed in both
                        // onNext and onError.
                        showCommonLoadingDialog("");
                        CommApiWrapper.getInstance().sendCampCard(params)
                                .compose(RxAdapter.schedulersTransformer())
                                .subscribe(new Observer<Optional2<CampCardItem>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // The subscription is stored in mDisposables with the
                                        // fragment's other subscriptions.
                                        mDisposables.add(d);
                                    }

                                    @Override
                                    public void onNext(Optional2<CampCardItem> data) {
                                        // getIncludeNull can yield null, and a null result means
                                        // no card was issued.
                                        CampCardItem dataIncludeNull = data.getIncludeNull();
                                        dismissCommonLoadingDialog();
                                        if (dataIncludeNull != null) {
                                            // The four placeholders are filled with the card id,
                                            // the user id, the item's camp id, and the user id
                                            // again, in that order.
                                            String url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/t_lqxly/%1$s/fid/%2$s/cid/%3$s/uid/%4$s", dataIncludeNull.getId(), AccountUtils.getUserId(), item.getCampId(), AccountUtils.getUserId());
                                            UserItem user = AccountUtils.getUser();
                                            // If there is no logged-in user the nickname becomes
                                            // an empty string, so the title is still formatted.
                                            String name = user != null ? user.nickName : "";
                                            String title = mFragmentActivity.getString(R.string.increase_share_send_title, name);
                                            // The item's share picture is used as the icon URL and
                                            // its camp title as the share description.
                                            sendShare(url, item.getSharePic(), title, item.getCampTitle());
                                        } else {
                                            // Without a card, a toast is shown instead of the
                                            // share dialog.
                                            Utils.showToast("数量不足，无法赠送");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissCommonLoadingDialog();
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                }
            });
        }

        // The view model's load starts only after the refresh layout and click listener have been
        // configured.
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(List<IncreaseCampItem> data) {
        // The refresh is marked finished before the data check, so the indicator stops even when
        // data is null.
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            // setDatas replaces the whole list, and onComplete(true) runs only when both data and
            // adapter are present.
            mAdapter.setDatas(data);
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<IncreaseCampItem> data) {
    }

    /**
     * Builds a ShareBean from the title, description and link, then shows the share dialog; the
     * icon source depends on iconUrl.
     */
    private void sendShare(String url, String iconUrl, final String title, final String description) {
        final ShareUtils shareUtils = ShareUtils.getInstance();
        shareUtils.init(mFragmentActivity);
        // A null or empty iconUrl skips the network load and uses the bundled logo straight away.
        if (TextUtils.isEmpty(iconUrl)) {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);

            Resources resources = mFragmentActivity.getResources();
            // The cast requires ic_agent_logo to resolve to a bitmap drawable.
            BitmapDrawable bd = (BitmapDrawable) resources.getDrawable(R.drawable.ic_agent_logo);
            shareBean.icon = bd.getBitmap();

            shareBean.url = url;
            // Both branches set isOpenPoster to false, so this flow never requests the poster
            // option.
            shareBean.isOpenPoster = false;
            shareBean.description = description;

            shareUtils.setShareBean(shareBean);
            shareUtils.showSharedDialog();
        } else {
            // The icon is requested at 150x150, and the share dialog opens once the bitmap is
            // ready, or with the bundled logo when the load fails.
            Glide.with(mFragmentActivity).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>(150, 150) {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // This uses the same singleton that was initialised with the activity at the
                    // start of sendShare.
                    final ShareUtils shareUtils = ShareUtils.getInstance();
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(title);
                    shareBean.icon = resource;
                    shareBean.url = url;
                    shareBean.isOpenPoster = false;
                    shareBean.description = description;
                    shareUtils.setShareBean(shareBean);
                    shareUtils.showSharedDialog();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // On failure the bundled logo is passed to onResourceReady with a null
                    // transition, so the dialog is built by the same code as on success.
                    onResourceReady(((BitmapDrawable) mFragmentActivity.getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                }
            });

        }
    }

    /**
     * Binds each IncreaseCampItem into a data-binding row and exposes the send button's clicks to
     * the fragment's listener.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<IncreaseCampItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, whatever the viewType.
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_increase_camp_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final IncreaseCampItem item, final int position) {
            // Holders that are not BaseBindingViewHolder are left unbound.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            BaseBindingViewHolder viewHolder = ((BaseBindingViewHolder) holder);

            ViewDataBinding binding = viewHolder.getBinding();
            if (binding != null) {
                // data binding variable id for the bound item
                binding.setVariable(BR.increaseCampItem, item);
                // Pending bindings run immediately, so the row shows the new item before the
                // manual setText and setGone calls below.
                binding.executePendingBindings();
            }

            viewHolder.addOnClickListener(R.id.view_increase_tv_send);

            // Both ends of the range use the yyyy-MM-dd pattern and are joined through the
            // common_time_style string, producing a start date and an end date in that shape.
            String timeStart = DateUtils.convert2String(item.getBeginTime(), "yyyy-MM-dd");
            String timeEnd = DateUtils.convert2String(item.getEndTime(), "yyyy-MM-dd");
            viewHolder.setText(R.id.view_increase_tv_time, mContext.getString(R.string.common_time_style, timeStart, timeEnd));

            // setGone receives true only when the type equals "2"; a null type yields false
            // because of the null check.
            viewHolder.setGone(R.id.tv_bind_tag, item.getType() != null && item.getType().equals("2"));
        }
    }
}
