/*
 * Shows the second page of a choice questionnaire hosted by ExclusiveChoiceActivity. Nine
 * ChoiceQuestionsView rows each get a QuestionItem with a fixed integer id, and each row reports
 * taps back through onItemClick. Checked items are kept in mQuestionItems, keyed by id, and that
 * same map is also handed to each row by setContent. Views are bound in initView, called from
 * onCreateView, and rows are filled in initData, called from onActivityCreated, so binding comes
 * first. Next copies the selected ids into mCids and passes them to showThird; Previous calls
 * showFirst.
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
 * 第二个问题
 */
public class SecondQuestionFragment extends BaseFragment implements ChoiceQuestionsView.ICallBack {

    /**
     * Host activity, set in onCreate only when the host is an ExclusiveChoiceActivity; when it
     * stays null, both navigation buttons do nothing.
     */
    private ExclusiveChoiceActivity mExclusiveChoiceActivity;

    private ChoiceQuestionsView view_label_item_1;
    private ChoiceQuestionsView view_label_item_2;
    private ChoiceQuestionsView view_label_item_3;
    private ChoiceQuestionsView view_label_item_4;
    private ChoiceQuestionsView view_label_item_5;
    private ChoiceQuestionsView view_label_item_6;
    private ChoiceQuestionsView view_label_item_7;
    private ChoiceQuestionsView view_label_item_8;
    private ChoiceQuestionsView view_label_item_9;

    /**
     * Currently checked items keyed by QuestionItem id; checking the same id a second time
     * replaces the entry rather than adding one.
     */
    private HashMap<Integer,QuestionItem> mQuestionItems = new HashMap<>();
    /**
     * Scratch set rebuilt from the map's keys on each Next press; the same instance is passed to
     * the activity every time, so its contents change on the next press.
     */
    private HashSet<Integer> mCids = new HashSet<>();

    public SecondQuestionFragment() {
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
        View view = inflater.inflate(R.layout.fragment_second_question, null);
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
        view_label_item_3 = view.findViewById(R.id.view_label_item_3);
        view_label_item_4 = view.findViewById(R.id.view_label_item_4);
        view_label_item_5 = view.findViewById(R.id.view_label_item_5);
        view_label_item_6 = view.findViewById(R.id.view_label_item_6);
        view_label_item_7 = view.findViewById(R.id.view_label_item_7);
        view_label_item_8 = view.findViewById(R.id.view_label_item_8);
        view_label_item_9 = view.findViewById(R.id.view_label_item_9);
        view.findViewById(R.id.view_tv_previous).setOnClickListener(this);
        view.findViewById(R.id.view_tv_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing before the rows receive the map drops any selection held in this fragment
        // whenever initData runs again.
        mQuestionItems.clear();

        // The ids do not follow row order: for example, the third row carries 43 and the fifth
        // carries 41, so a row's position cannot be used as its id.
        view_label_item_1.setContent(new QuestionItem(39,getString(R.string.question_second_item_one)), mQuestionItems);
        view_label_item_2.setContent(new QuestionItem(40,getString(R.string.question_second_item_two)), mQuestionItems);
        view_label_item_3.setContent(new QuestionItem(43,getString(R.string.question_second_item_three)), mQuestionItems);
        view_label_item_4.setContent(new QuestionItem(42,getString(R.string.question_second_item_four)), mQuestionItems);
        view_label_item_5.setContent(new QuestionItem(41,getString(R.string.question_second_item_five)), mQuestionItems);
        view_label_item_6.setContent(new QuestionItem(44,getString(R.string.question_second_item_six)), mQuestionItems);
        view_label_item_7.setContent(new QuestionItem(46,getString(R.string.question_second_item_seven)), mQuestionItems);
        view_label_item_8.setContent(new QuestionItem(45,getString(R.string.question_second_item_eight)), mQuestionItems);
        view_label_item_9.setContent(new QuestionItem(47,getString(R.string.question_second_item_nine)), mQuestionItems);

        // Each of the nine rows reports checks and unchecks to onItemClick below.
        view_label_item_1.setICallBack(this);
        view_label_item_2.setICallBack(this);
        view_label_item_3.setICallBack(this);
        view_label_item_4.setICallBack(this);
        view_label_item_5.setICallBack(this);
        view_label_item_6.setICallBack(this);
        view_label_item_7.setICallBack(this);
        view_label_item_8.setICallBack(this);
        view_label_item_9.setICallBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_tv_next:
                if (mQuestionItems == null) {
                    return;
                }
                // Clear then addAll makes mCids match the current selection exactly; with nothing
                // checked, an empty set is passed on.
                mCids.clear();
                mCids.addAll(mQuestionItems.keySet());
                if (mExclusiveChoiceActivity != null) {
                    mExclusiveChoiceActivity.showThird(mCids);
                }
                break;
            case R.id.view_tv_previous:
                if (mExclusiveChoiceActivity != null) {
                    // Going back passes null instead of a set of ids.
                    mExclusiveChoiceActivity.showFirst(null);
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
            // Entries are keyed by id, so unchecking removes exactly the entry that checking
            // added; removing an id that is absent leaves the map unchanged.
            mQuestionItems.put(item.getId(), item);
        } else {
            mQuestionItems.remove(item.getId());
        }

    }
}
