/*
 * Shows a question page hosted by ExclusiveChoiceActivity, built the same way as the second page
 * but with three rows. Rows are bound in initView, filled with QuestionItems 48, 49 and 50 in
 * initData, and report checks to onItemClick, which keeps mQuestionItems keyed by id. Next hands
 * the checked ids to onSubmit instead of opening another page, and Previous goes back through
 * showSecond.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.ExclusiveChoiceActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.QuestionItem;
import com.nordalor.dsedu.view.ChoiceQuestionsView;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 第三个问题
 */
public class ThirdQuestionFragment extends BaseFragment implements ChoiceQuestionsView.ICallBack {

    /**
     * Set only when the host is an ExclusiveChoiceActivity; if it stays null, Next and Previous do
     * nothing.
     */
    private ExclusiveChoiceActivity mExclusiveChoiceActivity;

    private ChoiceQuestionsView view_label_item_1;
    private ChoiceQuestionsView view_label_item_2;
    /**
     * Only rows 1, 2 and 4 of the layout ids are looked up and used here.
     */
    private ChoiceQuestionsView view_label_item_4;

    /**
     * Checked items keyed by QuestionItem id; its key set becomes the submitted ids.
     */
    private HashMap<Integer,QuestionItem> mQuestionItems = new HashMap<>();
    private HashSet<Integer> mCids = new HashSet<>();

    public ThirdQuestionFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof ExclusiveChoiceActivity) {
            mExclusiveChoiceActivity = (ExclusiveChoiceActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_question, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view_label_item_1 = view.findViewById(R.id.view_label_item_1);
        view_label_item_2 = view.findViewById(R.id.view_label_item_2);
        view_label_item_4 = view.findViewById(R.id.view_label_item_4);
        view.findViewById(R.id.view_tv_previous).setOnClickListener(this);
        view.findViewById(R.id.view_tv_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared before the rows receive it, so any selection held here is dropped whenever
        // initData runs again.
        mQuestionItems.clear();

        view_label_item_1.setContent(new QuestionItem(48,getString(R.string.question_third_item_one)), mQuestionItems);
        view_label_item_2.setContent(new QuestionItem(49,getString(R.string.question_third_item_two)), mQuestionItems);
        // view_label_item_4 carries id 50, the third of the consecutive ids 48 to 50.
        view_label_item_4.setContent(new QuestionItem(50,getString(R.string.question_third_item_four)), mQuestionItems);


        view_label_item_1.setICallBack(this);
        view_label_item_2.setICallBack(this);
        view_label_item_4.setICallBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_tv_next:
                if (mQuestionItems == null) {
                    return;
                }
                // mCids is refilled from the current keys, so it holds exactly the checked ids;
                // with nothing checked an empty set is submitted, and the same set instance is
                // reused on each press.
                mCids.clear();
                mCids.addAll(mQuestionItems.keySet());
                if (mExclusiveChoiceActivity != null) {
                    mExclusiveChoiceActivity.onSubmit(mCids);
                }
                break;
            case R.id.view_tv_previous:
                if (mExclusiveChoiceActivity != null) {
                    // Going back passes null rather than the ids chosen here.
                    mExclusiveChoiceActivity.showSecond(null);
                }
                break;
        }
    }

    @Override
    public void onItemClick(boolean isChecked, QuestionItem item) {
        if (mQuestionItems == null || item == null) {
            return;
        }

        if (isChecked) {
            // A repeated check replaces the entry for that id; unchecking an id that is absent
            // changes nothing.
            mQuestionItems.put(item.getId(), item);
        } else {
            mQuestionItems.remove(item.getId());
        }
    }
}
