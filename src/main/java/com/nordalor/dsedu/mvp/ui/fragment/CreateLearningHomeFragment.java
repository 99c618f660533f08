/*
 * Fragment with one button that asks the server, through addFamily, to create a family for the
 * signed-in user id. A success hands the unwrapped result to the hosting LearningHomeActivity
 * through addFamilySuccess. A failure only closes the loading dialog and enables the button again.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.LearningHomeActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shown while the user has no learning home: one button creates it, after which the host
 * queries the family again and shows the member list.
 */
public class CreateLearningHomeFragment extends BaseFragment {

    private View mCreateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.views_fragment_create_learning_home, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        mCreateButton = view.findViewById(R.id.views_create_learning_home);
        mCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createHome();
            }
        });
    }

    private void createHome() {
        // Disabled before the request so a second tap cannot send a duplicate. Only the error path
        // enables it again.
        mCreateButton.setEnabled(false);
        showLoadingDialog();
        CommApiWrapper.getInstance().addFamily(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the Disposable in the base fragment's composite lets the
                        // request be disposed together with the fragment.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {
                        // The dialog is closed before the host is told, so the host's next screen
                        // does not open under it.
                        dismissLoadingDialog(true);
                        FragmentActivity activity = getActivity();
                        // Only a LearningHomeActivity host gets the result. Under any other host
                        // the result is dropped and the button stays disabled.
                        if (activity instanceof LearningHomeActivity) {
                            ((LearningHomeActivity) activity).addFamilySuccess(optional.getIncludeNull());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        // The null check guards the callback in case the view reference is gone.
                        if (mCreateButton != null) {
                            mCreateButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
