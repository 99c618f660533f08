/*
 * As soon as the view is created, it fetches the user's real-name verification info and shows the
 * real-name prompt dialog when the result's flag is set. The subscription is kept in
 * mCompositeDisposable, and the start and error callbacks do nothing.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.utils.RealNameUtils;

import io.reactivex.disposables.Disposable;

public class AgentPayingFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_paying, null);
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        RealNameUtils.getRealNameInfo(getActivity(), new RealNameUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(VerifiedItem result) {
                // A null result or a false flag shows no prompt and leaves only the inflated
                // layout.
                if (result != null) {
                    if (result.isFlag()) {
                        RealNameUtils.showPromptDialogs(getActivity());
                        return;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
