/*
 * Lists OkDownload download tasks as rows. Each row reads its DownloadModel from the task's
 * Progress.extra1, fills a data-binding layout, sets up a video player for type 2 items, and shows
 * content text that can be collapsed. The collapse state is kept per model id in mTextStateList,
 * so recycled rows restore it without measuring again. Each bind registers a ListDownloadListener
 * under a tag built from the task's progress tag and stores that same tag object on the
 * ViewHolder, so callbacks refresh only rows still showing that bind. unRegister removes these
 * listeners from every task in OkDownload's task map.
 */
package com.nordalor.dsedu.module.netdisc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.DownloadModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.video.JZMediaExo;
import com.nordalor.dsedu.module.video.widget.JzvdStdShowTitleAfterFullscreen;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.view.DiaryImagesView;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class DownloadAdapter extends BaseRecyclerAdapter<DownloadTask> {

    private NumberFormat numberFormat;

    private final int MAX_LINE_COUNT = 4;// 最大显示行数
    private final int STATE_UNKNOW = -1;// 未知状态
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数未超过最大显示行数
    private final int STATE_COLLAPSED = 2;// 折叠
    private final int STATE_EXPANDED = 3;// 展开
    /**
     * Keyed by DownloadModel id; a missing key reads as STATE_UNKNOW, which makes the next bind
     * measure the text. Entries outlive recycled rows but live only as long as this adapter.
     */
    private SparseArray<Integer> mTextStateList;// 保存文本状态

    public DownloadAdapter(Context context) {
        super(context, 0);
        // Percent format keeping at least two fraction digits, so a fraction of 0.1234 renders as
        // 12.34 percent.
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        mTextStateList = new SparseArray<>();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.view_netdisc_tag_list_item2, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final DownloadTask downloadTask, int i) {

        // Rows whose task, Progress or extra1 model is missing return before any view is touched,
        // so a recycled view keeps whatever it showed last.
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        if (downloadTask == null) {
            return;
        }
        Progress progress = downloadTask.progress;
        DownloadModel netdiscDownItem = null;
        if (progress != null) {
            netdiscDownItem = (DownloadModel) progress.extra1;
        }
        if (netdiscDownItem == null) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        ViewDataBinding binding = viewHolder.getBinding();
        if (binding != null) {
            binding.setVariable(BR.downloadModel, netdiscDownItem);
            // Applies the bound values now rather than on the next frame, so the manual view
            // changes below run after the binding has updated the layout.
            binding.executePendingBindings();
        }
        final TextView view_tv_diary_content = (TextView) viewHolder.getView(R.id.view_tv_diary_content);
        final TextView view_tv_expand_and_collapse = (TextView) viewHolder.getView(R.id.view_tv_expand_and_collapse);
        DiaryImagesView view_comment_images = (DiaryImagesView) viewHolder.getView(R.id.view_comment_images);
        JzvdStdShowTitleAfterFullscreen player = (JzvdStdShowTitleAfterFullscreen) viewHolder.getView(R.id.view_video_player);
        View view_ll_video_player = viewHolder.getView(R.id.view_ll_video_player);
        ImageView view_iv_state_tag = (ImageView) viewHolder.getView(R.id.view_iv_state_tag);
        final DownloadModel finalNetdiscDownItem = netdiscDownItem;
        // Read before the views change: it decides below whether the text must be measured or only
        // restored.
        int currentState = mTextStateList.get(netdiscDownItem.getId(), STATE_UNKNOW);
        // Type 2 items get the player set up with the file's download URL and title on the
        // ExoPlayer-backed media class, and a poster bitmap loaded by Glide into the player's
        // poster view. Every other type hides both media areas.
        if (netdiscDownItem.getType() == 2) {
            view_ll_video_player.setVisibility(View.GONE);
            player.setUp(new JZDataSource(netdiscDownItem.getFileDownloadUrl(), netdiscDownItem.getTitle()),
                    0, JZMediaExo.class);
            view_comment_images.setVisibility(View.GONE);
            Glide.with(mContext).asBitmap().load("https://media.example/img/video_poster.png")
                    .into(player.posterImageView);
        } else {
            view_comment_images.setVisibility(View.GONE);
            view_ll_video_player.setVisibility(View.GONE);
        }
        // Empty or null content hides the text and its toggle. A non-empty text shows both until
        // the measurement below can hide the toggle again.
        if (TextUtils.isEmpty(netdiscDownItem.getContent())) {
            view_tv_diary_content.setVisibility(View.GONE);
            view_tv_expand_and_collapse.setVisibility(View.GONE);
        } else {
            view_tv_diary_content.setVisibility(View.VISIBLE);
            view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
        }
        view_iv_state_tag.setImageResource(netdiscDownItem.getType() == 2 ? R.drawable.ic_daishuwangp_shipin : R.drawable.icon_text);

        // First display of this id: the line count is only known after layout, so the decision is
        // deferred to the next pre-draw pass.
        if (currentState == STATE_UNKNOW) {
            // 首次绘制前根据实际行数决定是否折叠
            view_tv_diary_content.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself first so it runs only once per bind, not on every
                            // later frame.
                            view_tv_diary_content.getViewTreeObserver().removeOnPreDrawListener(this);
                            // Reads the state again so that any state stored for this id since the
                            // listener was added is not overwritten.
                            final int state = mTextStateList.get(finalNetdiscDownItem.getId(), STATE_UNKNOW);
                            if (state == STATE_UNKNOW) {
                                // For example, text laid out on 6 lines exceeds 4, so it is
                                // clamped to 4 lines, made unselectable and given the expand
                                // label. Text on 3 lines is marked NOT_OVERFLOW and the toggle is
                                // hidden.
                                if (view_tv_diary_content.getLineCount() > MAX_LINE_COUNT) {
                                    view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                                    view_tv_diary_content.setTextIsSelectable(false);
                                    view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                                    mTextStateList.put(finalNetdiscDownItem.getId(), STATE_COLLAPSED);
                                } else {
                                    view_tv_expand_and_collapse.setVisibility(View.GONE);
                                    mTextStateList.put(finalNetdiscDownItem.getId(), STATE_NOT_OVERFLOW);
                                }
                            }
                            // Returning true lets the current draw go ahead.
                            return true;
                        }
                    });
            final String content = netdiscDownItem.getContent();
            view_tv_diary_content.setTextIsSelectable(true);
            // Removes any 4-line clamp left by a recycled row before the text is set, so the
            // pre-draw line count covers the whole text.
            view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
            view_tv_diary_content.setText(content);
        } else {
            // A known state is reapplied from the map without measuring, giving the row the same
            // lines, label and selectability it had before it was recycled.
            switch (currentState) {
                case STATE_NOT_OVERFLOW:
                    view_tv_diary_content.setTextIsSelectable(true);
                    view_tv_expand_and_collapse.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                    view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                    view_tv_diary_content.setTextIsSelectable(false);
                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                    break;
                case STATE_EXPANDED:
                    view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                    view_tv_diary_content.setTextIsSelectable(true);
                    view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                    break;
            }
            final String content = netdiscDownItem.getContent();
            view_tv_diary_content.setText(content);
        }

        // Flips only between COLLAPSED and EXPANDED using the stored state. For NOT_OVERFLOW or a
        // still unmeasured item the click does nothing.
        view_tv_expand_and_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int state = mTextStateList.get(finalNetdiscDownItem.getId(), STATE_UNKNOW);
                if (state == STATE_COLLAPSED) {
                    // 展开
                    view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                    view_tv_diary_content.setTextIsSelectable(true);
                    mTextStateList.put(finalNetdiscDownItem.getId(), STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) {
                    // 折叠
                    view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                    view_tv_diary_content.setTextIsSelectable(false);
                    view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                    mTextStateList.put(finalNetdiscDownItem.getId(), STATE_COLLAPSED);
                }
            }
        });

        // The same String object goes to the listener and the holder. The listener compares them
        // by reference, so a later bind, which creates a new string, stops older listeners from
        // updating this holder.
        final String tag = createTag(downloadTask);
        downloadTask.register(new ListDownloadListener(tag, viewHolder));
        viewHolder.setTag(tag);
        viewHolder.setTask(downloadTask);
        // Shows the current progress at once instead of waiting for the next download callback.
        viewHolder.refresh(downloadTask.progress);
    }

    /**
     * Copies the task map's values into a list, then unregisters the tag that createTag gives each
     * task. This covers every task OkDownload knows, including tasks that were never bound here.
     */
    public void unRegister() {
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        Collection<DownloadTask> values = taskMap.values();
        ArrayList<DownloadTask> datas = new ArrayList<>();
        datas.addAll(values);
        for (DownloadTask data : datas) {
            String tag = createTag(data);
            data.unRegister(tag);
        }
    }

    private String createTag(DownloadTask task) {
        // Needs a non-null task.progress. Binding and unRegister both derive the same tag from it.
        return "Edu_" + task.progress.tag;
    }

    /**
     * Updates the bound row from progress and finish callbacks. Start, error and remove callbacks
     * change nothing.
     */
    private class ListDownloadListener extends DownloadListener {

        private ViewHolder holder;

        public ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Skips holders that were rebound to another task, or rebound since, because their tag
            // is then a different object.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {

        }

        @Override
        public void onFinish(File file, Progress progress) {
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Remembers the tag and task of its most recent bind so listeners can tell whether they still
     * own this view.
     */
    public static class ViewHolder extends BaseBindingViewHolder {

        private String tag;
        private DownloadTask task;
        private Context mContext;

        public ViewHolder(View convertView) {
            super(convertView);
            mContext = convertView.getContext();
        }

        public DownloadTask getTask() {
            return task;
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }


        /**
         * Draws the size as current/total, a speed or status text in netSpeed, the finished icon
         * and the progress bar. Null progress leaves the row unchanged.
         */
        public void refresh(Progress progress) {
            if (progress == null) {
                return;
            }
            setText(R.id.downloadSize, Formatter.formatFileSize(mContext, progress.currentSize)
                    + "/" +
                    Formatter.formatFileSize(mContext, progress.totalSize));

            TextView netSpeed = (TextView) getView(R.id.netSpeed);
            ProgressBar pbProgress = (ProgressBar) getView(R.id.pbProgress);
            // Hidden first so that a recycled row whose task is not finished does not keep the
            // icon; only FINISH shows it again.
            setVisible(R.id.view_iv_down, false);
            switch (progress.status) {
                case Progress.NONE:
                    netSpeed.setText("停止");
                    break;
                case Progress.PAUSE:
                    netSpeed.setText("暂停中");
                    break;
                case Progress.LOADING:
                    // While loading, the speed is formatted as a file size per second.
                    netSpeed.setText(String.format("%s/s", Formatter.formatFileSize(mContext, progress.speed)));
                    break;
                case Progress.WAITING:
                    netSpeed.setText("等待中");
                    break;
                case Progress.ERROR:
                    netSpeed.setText("下载出错");
                    break;
                case Progress.FINISH:
                    netSpeed.setText("下载完成");
                    setVisible(R.id.view_iv_down, true);
                    break;
            }
            // A max of 10000 keeps two decimal places of the fraction. For example, a fraction of
            // 0.4567 sets the progress to 4567.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int) (progress.fraction * 10000));

        }
    }
}
