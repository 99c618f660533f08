/*
 * Shows a static "verifying" layout and checks the user's real-name status when the view is
 * created. The RealNameUtils result opens prompt dialogs on the host only when it is non-null and
 * its flag is set. Because initData runs from onCreateView, a new request starts each time the
 * view is rebuilt.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.utils.RealNameUtils;

import io.reactivex.disposables.Disposable;

public class AgentVerifyingFragment extends BaseFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_agent_verifying, null);
        initData();
        return convertView;
    }

    @Override
    public void initData() {
        super.initData();
        RealNameUtils.getRealNameInfo(getActivity(), new RealNameUtils.CallBack() {
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete(VerifiedItem verifiedItem) {
                // A null result or an unset flag shows nothing; errors and the start event are
                // ignored too.
                if (verifiedItem != null && verifiedItem.isFlag()) {
                    RealNameUtils.showPromptDialogs(getActivity());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription goes into the base class's mCompositeDisposable, which holds it
                // together with the fragment's other subscriptions.
                mCompositeDisposable.add(disposable);
            }
        });
    }
}
