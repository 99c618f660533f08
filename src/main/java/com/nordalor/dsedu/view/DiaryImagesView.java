/*
 * Shows image URLs in a three-column grid with 2dp spacing, hiding itself when setDatas receives a
 * null or empty list. Jump modes display at most the first three images and overlay the total
 * count on the third tile. Preview modes display every image. The adapter keeps the complete list
 * separately from the displayed one, and the tap handler passes that complete list on. A KEY_JUMP
 * tap opens PracticeDetailsActivity for the attached comment item, and both preview modes open
 * ImagePreviewActivity at the tapped index. The adapter is created in onFinishInflate, so setDatas
 * can only be called after inflation.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.image.ImagePreviewActivity;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

import java.util.List;

public class DiaryImagesView extends CategoryGridView {

    private MyAdapter mMyAdapter;
    private List<String> mStringList;

    private int mType;
    /**
     * Held as Object. It is only used for a KEY_JUMP tap, and only when it is a
     * PracticeCommentItem.
     */
    private Object mPracticeCommentItem;

    public static final int KEY_JUMP = 0;
    public static final int KEY_PREVIEW = 1;
    public static final int KEY_DOWN_JUMP = 3;
    public static final int KEY_DOWN_PREVIEW = 4;

    public DiaryImagesView(Context context) {
        super(context);
    }

    public DiaryImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiaryImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMyAdapter = new MyAdapter(getContext());
        // Three columns match the three-image cap applied in the jump modes.
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        addItemDecoration(new SpaceGridItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_2)));
        // KEY_DOWN_JUMP has no branch here, so taps in that mode do nothing.
        mMyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long rowId) {
                if (mType == KEY_JUMP) {
                    // The instanceof test also excludes null, so a missing or different item makes
                    // the tap a no-op.
                    if (mPracticeCommentItem != null && mPracticeCommentItem instanceof PracticeCommentItem) {
                        PracticeDetailsActivity.show(getContext(), (PracticeCommentItem) mPracticeCommentItem);
                    }
                } else if (mType == KEY_PREVIEW) {
                    //图片预览
                    List<String> data = mMyAdapter.getDatas();
                    // Preview uses the full list from setTotalDatas, not the three-item grid. A
                    // tap on the third tile of seven images therefore opens all seven at index 2.
                    if (data != null) {
                        String[] items = data.toArray(new String[data.size()]);
                        ImagePreviewActivity.show(getContext(), items, position);
                    }

                } else if (mType == KEY_DOWN_PREVIEW) {
                    //图片预览
                    List<String> data = mMyAdapter.getDatas();
                    if (data != null) {
                        String[] items = data.toArray(new String[data.size()]);
                        // This is the same preview as KEY_PREVIEW, but it uses the four-argument
                        // show with true.
                        ImagePreviewActivity.show(getContext(), items, position, true);
                    }

                }

            }
        });
        setAdapter(mMyAdapter);
    }

    //入参为数据集合
    public void setDatas(int type, List<String> data, Object practiceCommentItem) {
        // The type and the item are stored even when data is empty, and the next tap reads these
        // values.
        mType = type;
        mPracticeCommentItem = practiceCommentItem;
        if (data != null && data.size() > 0) {
            // The full list and the type are handed over before any trimming. The count overlay
            // and the previews read this untrimmed list.
            mMyAdapter.setTotalDatas(data, type);
            setVisibility(VISIBLE);
            if (mMyAdapter != null) {
                if (type == KEY_JUMP || type == KEY_DOWN_JUMP) {
                    //列表如果大于三则截取到三
                    if (data.size() > 3) {
                        // subList returns a view backed by the caller's list, not a copy. With
                        // seven images, tiles 0 to 2 are shown.
                        mMyAdapter.setDatas(data.subList(0, 3));
                    } else {
                        mMyAdapter.setDatas(data);
                    }
                } else if (type == KEY_PREVIEW || type == KEY_DOWN_PREVIEW) {
                    mMyAdapter.setDatas(data);
                }


            }
        } else {
            setVisibility(GONE);
        }

    }


    /**
     * Keeps two lists: the displayed list passed to setDatas in BaseRecyclerAdapter, and mDatas,
     * the untrimmed list used for the count and the previews.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<String> {
        private List<String> mDatas;
        private int mType;

        public MyAdapter(Context context) {
            super(context, 0);
        }

        public void setTotalDatas(List<String> data, int type) {
            mDatas = data;
            mType = type;
        }

        public List<String> getDatas() {
            return mDatas;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_diary_images_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String data, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            BaseRecyclerViewHolder vh = (BaseRecyclerViewHolder) holder;
            ImageView viewIcon = vh.getView(R.id.view_iv_diary_image);
            TextView viewNumberMessage = vh.getView(R.id.view_tv_diary_images_number);
            // Corners are rounded with a radius of dp_2.
            ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), viewIcon, data, mContext.getResources().getDimensionPixelSize(R.dimen.dp_2));


            //默认把总数字隐藏了
            viewNumberMessage.setVisibility(GONE);

            //判断如果是在第三张图片时，如果有更多的则显示总张数
            if (position == 2 && (mType == KEY_JUMP || mType == KEY_DOWN_JUMP)) {
                if (mDatas != null && mDatas.size() > 3) {
                    viewNumberMessage.setVisibility(VISIBLE);
                    viewNumberMessage.setText(mContext.getString(R.string.diary_images_number_message, mDatas.size()));
                }
            }
        }
    }
}
