/*
 * Supplies the pages of a ViewPager2 from the one ClassDetailsItem given at construction. Position
 * 0 gets the whole item, positions 1 and 2 get only its front user id, and every later position
 * gets the whole item again. The page count is whatever setSize last stored, so no page exists
 * until setSize is called with a positive number.
 */
package com.nordalor.dsedu.module.school.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.school.fragment.IdentityConfusedFragment;
import com.nordalor.dsedu.module.school.fragment.IdentityInfoFragment;
import com.nordalor.dsedu.module.school.fragment.QuestionnaireRecordFragment;
import com.nordalor.dsedu.module.school.fragment.SchoolRemarksFragment;

/**
 * 身份信息
 */
public class IndentityDetailsAdpter extends FragmentStateAdapter {

    private int mSize;

    private ClassDetailsItem mClassDetailsItem;

    public IndentityDetailsAdpter(@NonNull Fragment fragment, ClassDetailsItem classDetailsItem) {
        super(fragment);
        mClassDetailsItem = classDetailsItem;
    }


    /**
     * Storing the count and calling notifyDataSetChanged makes the pager ask getItemCount again;
     * for example, setSize(4) yields pages 0 to 3, and the last of these is the remarks page.
     */
    public void setSize(int size) {
        mSize = size;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new IdentityInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_jump_serializable", mClassDetailsItem);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new IdentityConfusedFragment();
                Bundle bundle1 = new Bundle();
                // Position 0 stores the item even when it is null, but this page gets an empty
                // argument bundle when there is no item.
                if (mClassDetailsItem != null) {
                    //把当前用户的id传到下个页面
                    bundle1.putLong("type_comment_id", mClassDetailsItem.getFrontUserId());
                }
                fragment.setArguments(bundle1);
                break;
            case 2:
                fragment = new QuestionnaireRecordFragment();
                Bundle bundle2 = new Bundle();
                if (mClassDetailsItem != null) {
                    //问卷
                    bundle2.putLong("key_user_id", mClassDetailsItem.getFrontUserId());
                }
                fragment.setArguments(bundle2);
                break;
            // Every position from 3 upward lands here, so with setSize(5) pages 3 and 4 would both
            // be remarks pages.
            default:
                fragment = new SchoolRemarksFragment();
                Bundle bundle3 = new Bundle();
                if (mClassDetailsItem != null) {
                    bundle3.putSerializable("key_jump_serializable", mClassDetailsItem);
                }
                fragment.setArguments(bundle3);
                break;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return mSize;
    }
}
