/*
 * Binds each questionnaire entry to a list row. It loads the entry's image with a placeholder,
 * sets its title and formatted creation time, and sets flags on the state label, trajectory label
 * and completion time from its getToDo and getType values. Row views come from one layout wrapped
 * in a BaseRecyclerViewHolder, and binding returns early for holders of any other type and for
 * null items.
 */
package com.nordalor.dsedu.module.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.EvaluationTopicsItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.DateUtils;

/**
 * 问卷评测
 */
public class QuestionnaireRecordAdapter extends BaseRecyclerAdapter<EvaluationTopicsItem> {

    public QuestionnaireRecordAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_evaluation_topics_list_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, EvaluationTopicsItem item, int position) {
        if (!(holder instanceof BaseRecyclerViewHolder)) {
            return;
        }

        if (item == null) {
            return;
        }

        BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;

        ImageView view_iv_social_circle_state = (ImageView) viewHolder.getView(R.id.view_iv_evaluation_topics_head);

        // The placeholder drawable fills the image view while Glide fetches the picture for this
        // row.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);

        Glide.with(mContext).load(item.getImage())
                .apply(options)
                .into(view_iv_social_circle_state);

        // The state label and the completion time both receive the same flag, true exactly when
        // getToDo() returns 1.
        viewHolder.setGone(R.id.view_tv_evaluation_topics_state, item.getToDo() == 1);

        // For type 7 the trajectory label always receives false, whatever getToDo() returns; every
        // other type follows the getToDo() == 1 rule.
        if (item.getType() == 7) {
            viewHolder.setGone(R.id.view_tv_evaluation_topics_trajectory, false);
        } else {
            viewHolder.setGone(R.id.view_tv_evaluation_topics_trajectory, item.getToDo() == 1);
        }

        //完成时间
        viewHolder.setGone(R.id.view_evaluation_complete_time, item.getToDo() == 1);

        viewHolder.setText(R.id.evaluation_tv_topics_title, item.getTitle());

        viewHolder.setText(R.id.view_evaluation_complete_time, mContext.getString(R.string.common_complete_time, DateUtils.convert2String(item.getCreateTime(), "yyyy年MM月dd日")));

        //分享都可见
        viewHolder.setVisible(R.id.view_iv_share, true);

        // Both the share icon and the trajectory label are registered for clicks on every bind,
        // even on rows where the trajectory label's flag was false.
        viewHolder.addOnClickListener(R.id.view_iv_share, R.id.view_tv_evaluation_topics_trajectory);
    }

}
