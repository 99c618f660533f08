/*
 * Shows the first page of a choice questionnaire inside ExclusiveChoiceActivity. It binds three
 * option views to QuestionItems with the fixed ids 36, 37 and 38, and passes each view the shared
 * map of checked items. The views report each toggle through onItemClick, which adds or removes
 * that item under its id. Next copies the checked ids into a set and hands them to the activity's
 * second step. Previous returns to baby selection.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.ExclusiveChoiceActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.QuestionItem;
import com.nordalor.dsedu.view.ChoiceQuestionsView;

import java.util.HashMap;
import java.util.HashSet;

public class FirstQuestionFragment extends BaseFragment implements ChoiceQuestionsView.ICallBack {

    private ChoiceQuestionsView view_label_item_1;
    private ChoiceQuestionsView view_label_item_2;
    private ChoiceQuestionsView view_label_item_3;

    /**
     * Keyed by question id, so checking the same item twice replaces it instead of adding a
     * duplicate.
     */
    private HashMap<Integer,QuestionItem> mQuestionItems = new HashMap<>();
    /**
     * Reused on every Next press and cleared first, so it holds only the current selection.
     */
    private HashSet<Integer> mCids = new HashSet<>();

    private ExclusiveChoiceActivity mExclusiveChoiceActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the host is another activity the field stays null, and both buttons then do
        // nothing.
        FragmentActivity mFragmentActivity = getActivity();
        if (mFragmentActivity instanceof ExclusiveChoiceActivity){
            mExclusiveChoiceActivity = (ExclusiveChoiceActivity) mFragmentActivity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_question, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is loaded here, after onCreateView has run initView, so the three views already
        // exist.
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view_label_item_1 = view.findViewById(R.id.view_label_item_1);
        view_label_item_2 = view.findViewById(R.id.view_label_item_2);
        view_label_item_3 = view.findViewById(R.id.view_label_item_3);

        view.findViewById(R.id.view_tv_previous).setOnClickListener(this);
        view.findViewById(R.id.view_tv_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing here means each load starts with nothing selected in the map that is handed to
        // the views.
        mQuestionItems.clear();

        view_label_item_1.setContent(new QuestionItem(36,getString(R.string.question_first_item_one)),mQuestionItems);
        view_label_item_2.setContent(new QuestionItem(37,getString(R.string.question_first_item_two)),mQuestionItems);
        view_label_item_3.setContent(new QuestionItem(38,getString(R.string.question_first_item_three)),mQuestionItems);

        view_label_item_1.setICallBack(this);
        view_label_item_2.setICallBack(this);
        view_label_item_3.setICallBack(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.view_tv_previous:
                if (mExclusiveChoiceActivity != null){
                    mExclusiveChoiceActivity.showChooseBaby();
                }
                break;
            case R.id.view_tv_next:
                if (mQuestionItems == null){
                    return;
                }
                mCids.clear();
                // For example, with items 36 and 38 checked the set becomes {36, 38}. With nothing
                // checked, an empty set is passed on.
                mCids.addAll(mQuestionItems.keySet());
                if (mExclusiveChoiceActivity != null){
                    mExclusiveChoiceActivity.showSecond(mCids);
                }
                break;
        }
    }

    @Override
    public void onItemClick(boolean isChecked, QuestionItem questionItem) {
        // A null item is ignored, so the map never gets a null key.
        if (mQuestionItems == null || questionItem == null){
            return;
        }
        if(isChecked){
            mQuestionItems.put(questionItem.getId(),questionItem);
        }else{
            mQuestionItems.remove(questionItem.getId());
        }
    }
}
