/*
 * Shows one evaluation question at a time: a header view (title, free-text box with a character
 * counter, score control) sits above a list of answer options supplied by the nested adapter.
 * setData resets all per-question state, then configures the header by the item's
 * getIfMultipleChoice value: 1 allows several options, 2 or more shows the text box, and 3 also
 * shows the score row. The next button is enabled either by the adapter's selection callback or by
 * non-empty text. Tapping it hands the position, the selection, the trimmed text and the item to
 * the onSubmitCallBack.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TopicsInfoItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.info.view.ScoreView;

/**
 * 测评视图
 */
public class EvaluationTestView extends RelativeLayout implements View.OnClickListener {
    /**
     * Live selection keyed by option id. It is the adapter's own array instance, and it stays null
     * until the first option of the current question is tapped.
     */
    private SparseArray<TopicsInfoItem.OptionlistBean> mHashSet;
    private View view_ll_test_score;
    private TextView view_tv_test_score;
    private TextView mView_edit_test_info_limit;
    private View mView_ll_edit_test_info;
    private View mView_line_test;
    private EditText mView_edit_test_info_multiline;
    private MyAdapter mMyAdapter;
    private TextView mView_tv_test_title;
    private RecyclerView mView_list_view;
    private TextView mView_tv_next;
    private onSubmitCallBack mOnSubmitCallBack;
    /**
     * Index given to setData and passed back unchanged in onSubmit.
     */
    private int mPosition;
    /**
     * Trimmed text of the multiline box; it is only updated for questions whose type is 2 or more.
     */
    private String mSuggest;
    private TopicsInfoItem mTopicsInfoItem;
    private Context mContext;

    private ScoreView mScoreView;

    public EvaluationTestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EvaluationTestView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EvaluationTestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View rootView = View.inflate(mContext, R.layout.view_evaluation_test, this);
        mView_tv_next = rootView.findViewById(R.id.view_tv_next);
        mView_list_view = rootView.findViewById(R.id.view_list_view);

        mMyAdapter = new MyAdapter(mContext);

        // The header is inflated with no parent because the adapter, not this layout, places it in
        // the list as its header row.
        View headRootView = View.inflate(mContext, R.layout.view_evaluation_test_head_item, null);
        mView_tv_test_title = headRootView.findViewById(R.id.view_tv_test_title);
        mView_edit_test_info_multiline = headRootView.findViewById(R.id.view_edit_test_info_multiline);
        mView_edit_test_info_limit = headRootView.findViewById(R.id.view_edit_test_info_limit);
        mView_ll_edit_test_info = headRootView.findViewById(R.id.view_ll_edit_test_info);
        mView_line_test = headRootView.findViewById(R.id.view_line_test);

        mScoreView = headRootView.findViewById(R.id.view_test_score);
        view_ll_test_score = headRootView.findViewById(R.id.view_ll_test_score);
        view_tv_test_score = headRootView.findViewById(R.id.view_tv_test_score);

        mView_edit_test_info_multiline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is ignored for option-only questions (type below 2) and before any item is
                // set, so typing there never enables the button or changes mSuggest.
                if (s == null || mTopicsInfoItem == null || mTopicsInfoItem.getIfMultipleChoice() < 2) {
                    return;
                }
                String trim = s.toString().trim();
                // The counter and mSuggest both use the trimmed text, so "  ab " counts as 2
                // characters and whitespace alone keeps the button disabled.
                suggestChanged(trim);
                mSuggest = trim;
                if (TextUtils.isEmpty(trim)) {
                    mView_tv_next.setEnabled(false);
                } else {
                    mView_tv_next.setEnabled(true);
                }
            }
        });

        mMyAdapter.setHeaderView(headRootView);


        mView_tv_next.setOnClickListener(this);
        // Starts disabled until either an option is chosen or text is entered.
        mView_tv_next.setEnabled(false);

        mSuggest = "";

        mView_list_view.setLayoutManager(new LinearLayoutManager(mContext));
        mView_list_view.setAdapter(mMyAdapter);


        // Shows a count of 0 before any text is typed.
        suggestChanged("");

        mMyAdapter.setCallSelectBack(new MyAdapter.CallSelectBack() {
            @Override
            public void onChanged(SparseArray<TopicsInfoItem.OptionlistBean> set) {
                mHashSet = set;
                // Enabled exactly while at least one option is selected. Deselecting the last
                // option disables the button even on a text question where the text watcher had
                // enabled it, because whichever handler runs last decides.
                if (set != null && set.size() > 0) {
                    mView_tv_next.setEnabled(true);
                } else {
                    mView_tv_next.setEnabled(false);
                }
            }
        });
    }

    private void suggestChanged(String suggest) {
        // Fills the counter format with the length it is given; "hello" gives 5, and null or empty
        // text gives 0.
        if (!TextUtils.isEmpty(suggest)) {
            mView_edit_test_info_limit.setText(getResources().getString(R.string.common_edit_test_max_lenght, suggest.length()));
        } else {
            mView_edit_test_info_limit.setText(getResources().getString(R.string.common_edit_test_max_lenght, 0));
        }
    }

    public void setOnSubmitCallBack(onSubmitCallBack submitCallBack) {
        mOnSubmitCallBack = submitCallBack;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_tv_next) {
            // Nothing is submitted if no callback is registered.
            if (null != mOnSubmitCallBack) {
                // For type 3 the score control's current progress is copied into the item before
                // it is handed over, so the receiver reads the score from the item.
                if (mTopicsInfoItem != null && mTopicsInfoItem.getIfMultipleChoice() == 3) {
                    mTopicsInfoItem.setCustomScore(mScoreView.getProgress());
                }
                // mHashSet is null here when no option was tapped for this question, for example
                // on a text-only answer.
                mOnSubmitCallBack.onSubmit(mPosition, mHashSet, mSuggest, mTopicsInfoItem);
            }
        }
    }

    public void setData(TopicsInfoItem item, int pos, int total) {
        // Item and position are stored before the null check, so a null item leaves the previous
        // question on screen but makes the next submit carry a null item.
        mTopicsInfoItem = item;

        mPosition = pos;
        if (item == null) {
            return;
        }

        // A new array rather than clear(), so an array already passed out through onSubmit is not
        // changed by taps on the next question.
        mMyAdapter.mSelectSet = new SparseArray<>();
        mHashSet = null;
        // Defaults to single choice; only type 1 switches to multiple below.
        mMyAdapter.setSelectType(MyAdapter.SINGLE_CHOICE_TYPE);
        // Clearing the box fires afterTextChanged with the new item already stored, which on text
        // questions sets mSuggest to empty and disables the button again.
        mView_edit_test_info_multiline.setText("");
        mSuggest = "";
        suggestChanged("");
        mView_tv_next.setEnabled(false);

        if (null != mView_ll_edit_test_info) {
            mView_ll_edit_test_info.setVisibility(View.GONE);
        }

        if (null != mView_line_test) {
            mView_line_test.setVisibility(View.VISIBLE);
        }

        // For example, order number 3 and title "Sleep" give "3.Sleep"; type 1 appends the
        // multiple-choice label below.
        String testTitle = item.getOrderNum() + "." + item.getTitle();

        if (view_ll_test_score != null) {
            view_ll_test_score.setVisibility(GONE);
        }

        if (item.getIfMultipleChoice() == 1) {
            mMyAdapter.setSelectType(MyAdapter.MULTIPLE_CHOICE_TYPE);
            testTitle += mContext.getString(R.string.common_multiple_choice);
            if (null != mView_list_view) {
                mView_list_view.setBackgroundResource(R.color.item_text4);
            }
        } else if (item.getIfMultipleChoice() >= 2) {
            if (null != mView_ll_edit_test_info) {
                mView_ll_edit_test_info.setVisibility(View.VISIBLE);
            }

            if (null != mView_line_test) {
                mView_line_test.setVisibility(View.GONE);
            }

            if (null != mView_list_view) {
                mView_list_view.setBackgroundResource(R.color.item_text36);
            }

            // Type 3 shows the score row with the item's subtitle and clears the text box hint;
            // type 2 keeps the score row hidden.
            if (item.getIfMultipleChoice() == 3){
                if (view_ll_test_score != null) {
                    view_ll_test_score.setVisibility(VISIBLE);
                }
                if (mView_edit_test_info_multiline != null) {
                    mView_edit_test_info_multiline.setHint("");
                }
                if (view_tv_test_score != null) {
                    view_tv_test_score.setText(item.getSubtitle());
                }
            }else {
                if (view_ll_test_score != null) {
                    view_ll_test_score.setVisibility(GONE);
                }
            }
        } else {
            if (null != mView_list_view) {
                mView_list_view.setBackgroundResource(R.color.item_text4);
            }
        }

        // Last question gets the submit label: with total 5, pos 4 shows submit and pos 3 shows
        // next; a total of 0 with pos 0 also shows submit.
        if (pos >= total - 1) {
            mView_tv_next.setText(mContext.getString(R.string.common_submit_message));
        } else {
            mView_tv_next.setText(mContext.getString(R.string.common_next_question));
        }

        mMyAdapter.setDatas(item.getOptionlist());

        if (mScoreView != null) {
            // The score control is given the whole item; its progress is read back in onClick for
            // type 3.
            mScoreView.setScore(item);
        }

        if (mView_tv_test_title != null) {
            mView_tv_test_title.setText(testTitle);
        }
    }

    /**
     * Lists a question's options and keeps the current selection in a SparseArray keyed by option
     * id. Clicks toggle entries and report the array through CallSelectBack, and binding marks a
     * row selected when its option id is present.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<TopicsInfoItem.OptionlistBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack, BaseRecyclerAdapter.OnItemClickListener {
        /**
         * Selection modes read by onItemClick: 1 keeps at most one option, 2 lets options toggle
         * independently.
         */
        public static final int SINGLE_CHOICE_TYPE = 1;
        public static final int MULTIPLE_CHOICE_TYPE = 2;

        /**
         * Replaced by the outer view at each setData; onItemClick is what adds and removes
         * entries.
         */
        private SparseArray<TopicsInfoItem.OptionlistBean> mSelectSet = new SparseArray<>();
        private int mSelectType = SINGLE_CHOICE_TYPE;
        private CallSelectBack mCallSelectBack;

        public MyAdapter(Context context) {
            super(context, 1);

            setOnLoadingHeaderCallBack(this);
            setOnItemClickListener(this);
        }

        public void setSelectType(int type) {
            mSelectType = type;
        }

        public void setCallSelectBack(CallSelectBack callSelectBack) {
            mCallSelectBack = callSelectBack;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
            View itemRoot = mInflater.inflate(R.layout.view_evaluation_test_list_item, parent, false);
            return new BaseRecyclerViewHolder(itemRoot);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, TopicsInfoItem.OptionlistBean data, int pos) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            if (data != null) {
                TextView view_tv_test_subtitle = ((BaseRecyclerViewHolder) holder).getView(R.id.view_tv_test_subtitle);
                // Selection is looked up by option id, not by position, so options sharing an id
                // show the same state.
                if (null == mSelectSet.get(data.getId()) ) {
                    view_tv_test_subtitle.setSelected(false);
                } else {
                    view_tv_test_subtitle.setSelected(true);
                }
                view_tv_test_subtitle.setText(data.getContent());
            }
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            if (null != mHeaderView) {
                // Gives the header full list width and content height, since it was inflated
                // without a parent and carries no RecyclerView layout params.
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onItemClick(View view, int pos, long id) {
            TopicsInfoItem.OptionlistBean item = getItem(pos);
            if (item == null) {
                return;
            }
            // In single choice the array is cleared before adding, so it holds at most one option;
            // tapping the selected option removes it and leaves the array empty.
            if (null == mSelectSet.get(item.getId())) {
                if (mSelectType == SINGLE_CHOICE_TYPE) {
                    mSelectSet.clear();
                }
                mSelectSet.put(item.getId(), item);
            } else {
                mSelectSet.remove(item.getId());
            }

            if (null != mCallSelectBack) {
                // The callback gets the live array itself, and the outer view keeps that reference
                // for onSubmit.
                mCallSelectBack.onChanged(mSelectSet);
            }
            // The whole list is rebound so that, in single choice, the row that lost its selection
            // is redrawn as well.
            notifyDataSetChanged();
        }

        interface CallSelectBack {
            void onChanged(SparseArray<TopicsInfoItem.OptionlistBean> set);
        }
    }

    /**
     * Receives the answer to one question: its position, the selected options (possibly null), the
     * trimmed text and the item.
     */
    public interface onSubmitCallBack {
        void onSubmit(int pos, SparseArray<TopicsInfoItem.OptionlistBean> set, String suggest, TopicsInfoItem item);
    }
}
