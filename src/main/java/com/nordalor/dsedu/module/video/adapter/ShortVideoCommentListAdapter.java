/*
 * Binds a list of comments in which each row shows its comment through data binding, a content
 * line with a smaller recoloured date appended, a praise icon chosen by the praise flag, and a
 * nested list holding at most one reply. Taps on the content text and the praise area are
 * registered on each row's holder. A tap on a reply goes to the listener set through
 * setItemChildClickListener, together with that reply item. deleteItem and refreshData look up
 * comments by id in the adapter's items and either remove them or mark them praised.
 */
package com.nordalor.dsedu.module.video.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.CommentItem;
import com.nordalor.dsedu.data.ReplyItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShortVideoCommentListAdapter extends BaseRecyclerAdapter<CommentItem> {

    /**
     * Receives taps on replies; it is read when the tap happens, so it can be set after rows are
     * already bound.
     */
    private TiOnItemClickListener mItemChildClickListener;

    public ShortVideoCommentListAdapter(Context context) {
        super(context, 0);
    }

    public void setItemChildClickListener(TiOnItemClickListener itemChildClickListener) {
        mItemChildClickListener = itemChildClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_short_video_comment_list_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CommentItem item, int position) {

        if (!(holder instanceof BaseBindingViewHolder)) {
            return;
        }

        if (item == null) {
            return;
        }

        final BaseBindingViewHolder bindingViewHolder = (BaseBindingViewHolder) holder;
        ViewDataBinding binding = bindingViewHolder.getBinding();
        if (binding != null) {
            binding.setVariable(BR.commentItem, item);
            // Applies the new item now rather than on the next frame, so a recycled row shows the
            // right comment before the views below are changed.
            binding.executePendingBindings();
        }

        TextView tvContent = (TextView) (bindingViewHolder.getView(R.id.view_comment_tv_content));
        // createTime is treated as milliseconds since the epoch, which is what the Date(long)
        // constructor expects.
        String dateStr = DateUtils.getDateStr4(new Date(item.getCreateTime()));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(item.getContent());

        // The spans are set on the date piece before it is appended, so only the trailing date is
        // drawn at 0.7 times the text size in the item_text3 colour, and the comment text keeps
        // its plain style.
        SpannableString spanString = SpannableString.valueOf(dateStr);
        ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.item_text3));
        RelativeSizeSpan styleSpan = new RelativeSizeSpan(0.7f);
        spanString.setSpan(span1, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(styleSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append("  ");
        builder.append(spanString);
        tvContent.setText(builder);

        bindingViewHolder.addOnClickListener(R.id.view_comment_tv_content, R.id.view_ll_comment_praise);
        // Any positive ifPraise shows the filled icon; zero or a negative value shows the default
        // icon.
        bindingViewHolder.setImageDrawable(R.id.view_comment_iv_praise,
                ContextCompat.getDrawable(mContext, item.getIfPraise() > 0 ? R.drawable.icon_zan : R.drawable.icon_zan_default));

        RecyclerView recyclerView = (RecyclerView) bindingViewHolder.getView(R.id.view_video_reply);
        // Nested scrolling is turned off so that scroll gestures over the reply list move the
        // outer comment list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // A new reply adapter and layout manager are created on every bind, and the adapter is
        // attached only in the visible branch below.
        final ReplyAdapter replyAdapter = new ReplyAdapter(mContext);
        replyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {

                if (mItemChildClickListener != null) {
                    // position is the index within the one-item reply list, so it is 0 here, not
                    // the comment's position in the outer list.
                    mItemChildClickListener.onItemClick(view, position, replyAdapter.getItem(position));
                }
            }
        });

        ReplyItem replyItem = item.getAddComment();
        // The reply list is shown only when a reply object exists and ifReply is positive;
        // otherwise it is GONE and any adapter attached earlier stays on it, hidden.
        if (replyItem != null && item.getIfReply() >0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(replyAdapter);

            List<ReplyItem> datas = new ArrayList<>();
            datas.add(replyItem);
            replyAdapter.setDatas(datas);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Walks every index and passes each non-null comment with a matching id to removeItem, but
     * only while the index is below getItemCount().
     */
    public void deleteItem(int id) {
        for (int i = 0; i < mItems.size(); i++) {
            CommentItem data = mItems.get(i);
            if (data != null && data.getId() == id) {
                if (getItemCount() > i) {
                    removeItem(data);
                }
            }
        }
    }

    /**
     * Marks a comment praised locally: a comment with praiseCount 4 gets ifPraise 1 and
     * praiseCount 5, and its row is redrawn through notifyItemChanged. It returns early when there
     * is no item list.
     */
    public void refreshData(int itemId) {

        if (mItems == null) {
            return;
        }

        for (int i = 0; i < mItems.size(); i++) {
            CommentItem data = mItems.get(i);
            if (data != null && data.getId() == itemId) {
                data.setIfPraise(1);
                data.setPraiseCount(data.getPraiseCount() + 1);
                if (getItemCount() > i) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Renders one reply as a single line: the common_reply_title string, then the nickname and a
     * colon in the item_text8 colour, then the reply content without styling.
     */
    private static class ReplyAdapter extends BaseRecyclerAdapter<ReplyItem> {

        public ReplyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_reply_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ReplyItem item, int position) {

            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            BaseBindingViewHolder bindingViewHolder = (BaseBindingViewHolder) holder;
            bindingViewHolder.getBinding();

            SpannableStringBuilder builder = new SpannableStringBuilder();
            ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.item_text8));

            builder.append(mContext.getString(R.string.common_reply_title));

            // The colour span covers only the nickname and colon, because it is set on this piece
            // before the piece is appended.
            SpannableString spanString = new SpannableString(item.getNickName() +":");
            spanString.setSpan(span1, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.append(spanString);

            builder.append(item.getContent());

            ((TextView) bindingViewHolder.getView(R.id.view_comment_content)).setText(builder);
        }
    }
}
