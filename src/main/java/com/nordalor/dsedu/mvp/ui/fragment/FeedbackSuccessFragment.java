/*
 * Inflates and returns the fragment_feedback_success layout without a parent; the fragment keeps
 * no state and handles no input of its own.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;

/**
 * desc   :问题反馈
 */
public class FeedbackSuccessFragment extends BaseFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback_success, null);
    }

}
