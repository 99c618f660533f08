/*
 * Shows and manages the comment list for an audio item passed in through show(). initData reads
 * the AudioItem extra, creates the CommentPresenter and gives it an id and a kind. The presenter
 * reports back through the CommentContract.View callbacks, which fill MyAdapter, drive the
 * SmartRefreshLayout footer and switch between the list and EmptyView. The edit box keeps the
 * trimmed text in mSuggest and enables the send view, whose click posts that text as a new
 * comment. Tapping a comment either praises it, offers deletion of the user's own comment, or
 * opens BottomSheetBar to reply. Successful adds, replies and deletes all ask the presenter to
 * refresh the list.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.CommentViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.CommentItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.mvp.contract.CommentContract;
import com.nordalor.dsedu.mvp.presenter.CommentPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends SubjectMvpActivity<CommentPresenter> implements CommentContract.View, ImageLoaderListener, View.OnClickListener, TiOnItemClickListener<CommentItem> {
    private static final String TYPE_AUDIO_ITEM = "type_audio_item";
    private TextView mSendView;
    private EditText mEditText;
    /**
     * Latest trimmed edit-box text, kept current by mTextWatcher and sent as-is when the send view
     * is clicked.
     */
    private String mSuggest;
    private EmptyView mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    private ActionBarView mActionBarView;
    private MyAdapter mMyAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Last page received from the presenter; isRefresh and isLoadMore read its items and its total
     * count.
     */
    private Entities.CommentBean mCommentBean;
    private ClassicsFooter mClassicsFooter;
    private BottomSheetBar mBottomSheetBar;
    /**
     * Comment tapped most recently in the list; the bottom sheet's commit listener replies to this
     * item's id.
     */
    private CommentItem mCommentItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
                0, getString(R.string.comment_title), R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int id, int action, Bundle values) {
        // Only action-bar id 1020 is handled, by leaving the screen; other ids do nothing.
        if (id == 1020) {
            onBackPressed();
        }
    }
    /**
     * Stores the AudioItem as a serializable extra; initData finishes the screen at once if that
     * extra is absent or of another type.
     */
    public static void show(Context context, AudioItem item) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(TYPE_AUDIO_ITEM, item);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        mSendView = findViewById(R.id.view_comment_send);
        mEditText = findViewById(R.id.view_comment_edit);
        mEditText.addTextChangedListener(mTextWatcher);
        mSendView.setOnClickListener(this);
        mEmptyView = findViewById(R.id.viewEmpty);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the list only grows through load-more; reloads come from
        // presenter.refreshData after posting, replying or deleting.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // With a finish duration of 0 the footer does not linger in its finished state after a
        // load completes.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        // The adapter and its click wiring are set up only when the found view is a RecyclerView;
        // otherwise mMyAdapter stays null.
        View view = findViewById(R.id.recyclerView);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            // The activity serves as both the image loader and the item-click listener for every
            // row holder.
            mMyAdapter = new MyAdapter(this, this);
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        // Scrolling to the footer asks the presenter for the next page.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Object object = intent.getSerializableExtra(TYPE_AUDIO_ITEM);
        AudioItem audioItem = null;
        if (object instanceof AudioItem) {
            audioItem = (AudioItem) object;
        }
        if (audioItem == null) {
            finish();
            return;
        }
        mPresenter = new CommentPresenter();
        mPresenter.attachView(this);
        // Items of audio type 1 are addressed by their bookId with kind 1; every other type uses
        // the item's own id with kind 2.
        if (audioItem.mAudioType == 1) {
            mPresenter.setparameters(audioItem.bookId, 1);
        } else {
            mPresenter.setparameters(audioItem.id, 2);
        }
        mPresenter.initData();
        mBottomSheetBar =  BottomSheetBar.delegation(this);
        // Reads the typed reply before dismissing the sheet, then replies to the last tapped
        // comment; nothing is sent if no comment has been tapped yet.
        mBottomSheetBar.setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String suggest = mBottomSheetBar.getSuggest();
                if(mBottomSheetBar != null) {
                    mBottomSheetBar.dismiss();
                }
                if(mPresenter != null && mCommentItem != null) {
                    mPresenter.replyComment(suggest, mCommentItem.getId());
                }
            }
        });

    }

    @Override
    public void onGetCommentSuccess(Entities.CommentBean bean, int type) {
        mCommentBean = bean;
        switch (type) {
            case 1:
                if (bean != null && bean.total > 0) {
                    isRefresh(true);
                } else {
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_evaluate,
                            getString(R.string.evalute_empty_title), getString(R.string.evalute_empty_summay));
                }
                break;
            case 2:
                if (!PhoneUtils.isNetAvailable()) {
                    showEmptyView(true, "Edu:no-network");
                } else {
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_evaluate,
                            getString(R.string.evalute_empty_title), getString(R.string.evalute_empty_summay));
                }
                break;
            case 3:
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;
        }
    }

    @Override
    public void onAddCommentSuccess(Object obj) {
        if(mPresenter != null) {
            mPresenter.refreshData();
        }
        mEditText.setText("");
    }

    @Override
    public void onAddPraiseSuccess(Object obj) {
        if(mPresenter != null) {

        }
    }

    @Override
    public void onReplyCommentSuccess(Object obj) {
        if(mBottomSheetBar != null) {
            mBottomSheetBar.clear();
        }
        if(mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void onDeleteCommentSuccess(Object obj) {
        if(mPresenter != null) {
            mPresenter.refreshData();
        }
    }
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSubmitLoading() {
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    /**
     * On success, appends the page and keeps load-more open only while the total exceeds the rows
     * shown. For example, total 25 with 20 rows leaves it open, while 25 rows closes it with no
     * more data. On failure the footer shows a failed finish.
     */
    private void isLoadMore(boolean isSuccess) {
        if (isSuccess) {
            if (mCommentBean != null) {
                mMyAdapter.addList(mCommentBean.items, true);
            }
            if (mCommentBean != null && mCommentBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Replaces the rows with the first page and resets the no-more flag, then closes load-more at
     * once if that page already holds every comment, e.g. total 8 with 8 rows.
     */
    private void isRefresh(boolean isSuccess) {
        if (isSuccess) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mCommentBean != null) {
                mMyAdapter.addList(mCommentBean.items, false);
            }
            if (mCommentBean == null || mCommentBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void showLoading() {
        // The loading state goes through EmptyView, so showEmptyView hides the refresh layout
        // while it shows.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_evaluate);
    }

    @Override
    public void hideLoading(boolean hasData) {
        showEmptyView(false);
    }

    @Override
    public void showMsg(String message) {
        Utils.showToast(message);
    }


    /**
     * Retries by refreshing when the empty view is tapped; showEmptyView attaches it only for the
     * no-network state.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    };

    /**
     * Hiding shows the list again. Showing hides the list and puts the EmptyView in the state
     * given by arg[0], which must be a String, with the remaining args passed on. For example,
     * ("Edu:empty", icon, title, summary) gives a three-element content array, while a lone state
     * gives null.
     */
    public void showEmptyView(boolean isShow, Object... arg) {
        if (mEmptyView == null) {
            return;
        }
        if (!isShow) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (arg == null) {
            return;
        }
        mRefreshLayout.setVisibility(View.GONE);
        // The first argument is the state, the rest are passed on as content arguments
        Object[] contentArgs = null;
        final int argsLength = arg.length;
        final String state = (String) arg[0];
        if (argsLength > 1) {
            contentArgs = new Object[argsLength - 1];
            System.arraycopy(arg, 1, contentArgs, 0, contentArgs.length);
        }
        mEmptyView.setContent(state, contentArgs);
        mEmptyView.setVisibility(View.VISIBLE);
        // Only the no-network state accepts taps, which retry; every other state clears any
        // earlier listener so a stale retry cannot fire.
        switch (state) {
            case "Edu:no-network":
                mEmptyView.setListener(mEmptyListener);
                break;
            default:
                mEmptyView.setListener(null);
        }
    }

    @Override
    public void displayImage(ImageView imageView, String avatar) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_avatar_empty_place);
        getImageLoader().asBitmap().load(avatar).apply(options).into(imageView);
    }

    @Override
    public void onClick(View view) {
        // Posts whatever the TextWatcher last stored; the send view is only enabled while that
        // text is non-empty.
        if(view.getId() == R.id.view_comment_send) {
            if(mPresenter != null) {
                mPresenter.addComment(mSuggest);
            }
        }
    }
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mEditText != null) {
                onSearchAction(mEditText.getText().toString().trim());
            }
        }
    };

    /**
     * Skipped once the activity is finishing or destroyed. Picking entry 0 of the delete items
     * deletes the comment with the given id; other entries and cancel only close the dialog.
     */
    private void showDeleteComment(final int id) {
        if(isDestroyed() || isFinishing()) {
            return;
        }
        final String[] commentItems = getResources().getStringArray(R.array.common_delete_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(commentItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        mPresenter.deleteComment(id);
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    @Override
    public void onItemClick(View view, int position, CommentItem commentItem) {
        if(commentItem == null || view == null) {
            return;
        }
        this.mCommentItem = commentItem;
        switch (view.getId()) {
            case R.id.view_comment_like:
                // Only a comment with ifPraise 0 or less is liked, and the row is updated locally
                // first, so the count rises before the server answers.
                if(mCommentItem != null && mCommentItem.getIfPraise() <= 0) {
                    mMyAdapter.refreshData(mCommentItem);
                    if(mPresenter != null) {
                        mPresenter.addPraise(mCommentItem.getId());
                    }
                }
                break;
            case R.id.view_comment_content:
                // When the author id equals the current user id the comment offers deletion;
                // otherwise the reply sheet opens, titled with the author's nickname.
                if(mCommentItem.getFrontUserId() == AccountUtils.getUserId()) {
                    showDeleteComment(mCommentItem.getId());
                } else {
                    mBottomSheetBar.show(getString(R.string.common_reply_message, mCommentItem.getNickName()));
                }
                break;
        }
    }
    /**
     * Hides the keyboard tied to the edit box's window and drops its focus; any exception is
     * printed and ignored.
     */
    public void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            mEditText.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the trimmed text and enables send only when it is non-empty.
     */
    private void onSearchAction(String suggest) {
        mSuggest = suggest;
        boolean enable = !TextUtils.isEmpty(suggest);
        mSendView.setEnabled(enable);
    }
    /**
     * Holds the comment rows; the list is created on the first addList, and every change triggers
     * a full notifyDataSetChanged.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CommentItem> mCommentItems = null;
        private ImageLoaderListener mLoaderListener;
        private TiOnItemClickListener<CommentItem> mOnItemClickListener;
        private Context mContext;
        public MyAdapter(Context context, ImageLoaderListener listener) {
            mContext = context;
            mLoaderListener = listener;
        }

        public void setOnItemClickListener(TiOnItemClickListener<CommentItem> listener) {
            mOnItemClickListener = listener;
        }

        /**
         * When append is true, rows are added after the existing ones (load-more); when false,
         * they replace them (first page). A null list leaves the rows untouched.
         */
        public void addList(List<CommentItem> list, boolean append) {
            if (list == null) {
                return;
            }
            if (mCommentItems == null) {
                mCommentItems = new ArrayList<>();
            }
            if (append) {
                mCommentItems.addAll(list);
            } else {
                mCommentItems.clear();
                mCommentItems.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_comment_item2, parent, false);

            CommentViewHolder viewHolder = new CommentViewHolder(view, mLoaderListener);
            viewHolder.setOnItemClickListener(mOnItemClickListener);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Holders that are not a BaseViewHolder are skipped; getItem returns null for
            // out-of-range positions, which update then receives.
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                return;
            }
            ((BaseViewHolder)holder).update(getItem(position), position, 0, false);
        }

        @Override
        public int getItemCount() {
            return mCommentItems != null ? mCommentItems.size() : 0;
        }

        private CommentItem getItem(int position) {
            if (mCommentItems == null || position < 0 || position >= mCommentItems.size()) {
                return null;
            }
            return mCommentItems.get(position);
        }

        /**
         * Marks every row with a matching id as praised and sets its count to the passed item's
         * count plus one, e.g. 4 becomes 5.
         */
        public void refreshData(CommentItem commentItem) {
            if(commentItem == null) {
                return;
            }
            if(mCommentItems != null) {
                for(int i = 0; i < mCommentItems.size(); i++) {
                    CommentItem commentItem1 = mCommentItems.get(i);
                    if(commentItem1 == null) {
                        continue;
                    }
                    if(commentItem.getId() == commentItem1.getId()) {
                        commentItem1.setIfPraise(1);
                        commentItem1.setPraiseCount(commentItem.getPraiseCount() + 1);
                        notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
