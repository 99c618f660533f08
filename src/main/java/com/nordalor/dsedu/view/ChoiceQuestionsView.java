/*
 * One selectable option of a choice question. Every constructor inflates the layout and installs a
 * tap toggle. A tap flips the selected state and a marker view, then reports the new state and the
 * option's QuestionItem to ICallBack. setContent and setQuestionItems set the selection from a map
 * of chosen items, matched by id.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.QuestionItem;
import com.nordalor.dsedu.utils.Logger;

import java.util.HashMap;

/**
 * 选择题
 */

public class ChoiceQuestionsView extends RelativeLayout {
    private Context mContext;
    private View mView;
    private TextView view_tv_label;
    private View view_origin;
    private QuestionItem mQuestionItem;

    public ChoiceQuestionsView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChoiceQuestionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ChoiceQuestionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private ICallBack mICallBack;

    public void setICallBack(ICallBack iCallBack) {
        mICallBack = iCallBack;
    }

    /**
     * Stores the item even when it is null, then stops. The view ends selected only if some map
     * value has the same id: with value ids 3 and 5 and item 5, 3 clears the state, then 5 sets it
     * and breaks. A null or empty map leaves the state unchanged.
     */
    public void setContent(QuestionItem questionItem, HashMap<Integer, QuestionItem> map) {
        mQuestionItem = questionItem;
        if (mQuestionItem == null) {
            return;
        }
        if (map != null) {
            for (QuestionItem qi : map.values()) {
                if (qi != null) {
                    if (qi.getId() == mQuestionItem.getId()) {
                        mView.setSelected(true);
                        view_origin.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        mView.setSelected(false);
                        view_origin.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (view_tv_label != null) {
            Logger.d("............");
            view_tv_label.setText(mQuestionItem.getName());
        }
    }


    /**
     * Same id-based selection sync as setContent, without touching the label; it does nothing
     * until setContent has stored an item.
     */
    public void setQuestionItems(HashMap<Integer, QuestionItem> map) {
        if (map == null) {
            return;
        }
        if (mQuestionItem == null) {
            return;
        }
        for (QuestionItem qi : map.values()) {
            if (qi != null) {
                if (qi.getId() == mQuestionItem.getId()) {
                    mView.setSelected(true);
                    view_origin.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mView.setSelected(false);
                    view_origin.setVisibility(View.GONE);
                }
            }
        }
    }


    private void init() {
        // With this view as root, the layout is attached to it and the call returns this view, so
        // mView is the option view itself.
        mView = View.inflate(mContext, R.layout.view_choice_questions, this);
        view_tv_label = mView.findViewById(R.id.view_tv_label);
        view_origin = mView.findViewById(R.id.view_origin);
        mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view state changes before the callback runs, so the listener sees the new
                // selection.
                if (mView.isSelected()) {
                    mView.setSelected(false);
                    view_origin.setVisibility(GONE);
                    if (mICallBack != null) {
                        mICallBack.onItemClick(false, mQuestionItem);
                    }
                } else {
                    mView.setSelected(true);
                    view_origin.setVisibility(VISIBLE);
                    if (mICallBack != null) {
                        mICallBack.onItemClick(true, mQuestionItem);
                    }
                }
            }
        });

    }


    /**
     * Tells the owner when an option is selected or deselected, along with its QuestionItem.
     */
    public interface ICallBack {
        public void onItemClick(boolean isSel, QuestionItem qi);
    }
}
