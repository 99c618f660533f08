package com.nordalor.dsedu.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * BaseFragment that inflates getLayoutId() once and runs initView(view) and initData() on it;
 * later onCreateView calls return the same root.
 */
public abstract class BasicUpgradeFragment extends BaseFragment {

    /**
     * The host activity, set in onAttach.
     */
    protected FragmentActivity mAudioActivity;

    private View mRoot;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            mAudioActivity = (FragmentActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mInflater = inflater;
            mRoot = inflater.inflate(getLayoutId(), container, false);
            initView(mRoot);
            initData();
        }
        return mRoot;
    }

    /**
     * Leaving this fragment closes its screen.
     *
     * @return true when the host may close; subclasses that consume the press return false
     */
    public boolean onBackPressed() {
        if (mAudioActivity != null && !mAudioActivity.isFinishing()) {
            mAudioActivity.finish();
        }
        return true;
    }

    /**
     * A view of this fragment's layout, or null before onCreateView.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return mRoot == null ? null : (V) mRoot.findViewById(id);
    }
}
