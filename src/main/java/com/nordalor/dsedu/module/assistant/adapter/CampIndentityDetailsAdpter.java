/*
 * Supplies the pages of a ViewPager2 for one camp member, turning each position into a new
 * fragment whose arguments come from the ClassDetailsItem given at construction. The page count is
 * whatever setSize last stored. The pager therefore shows no pages until the hosting fragment
 * calls setSize; CampIdentityDetailsFragment passes the size of its four-entry title list.
 */
package com.nordalor.dsedu.module.assistant.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.assistant.fragment.CampExpensesRecordFragment;
import com.nordalor.dsedu.module.assistant.fragment.CampIdentityInfoFragment;
import com.nordalor.dsedu.module.school.fragment.IdentityConfusedFragment;
import com.nordalor.dsedu.module.school.fragment.QuestionnaireRecordFragment;
import com.nordalor.dsedu.module.school.fragment.SchoolRemarksFragment;

public class CampIndentityDetailsAdpter extends FragmentStateAdapter {

    /**
     * Page count returned by getItemCount; it starts at 0, so the pager stays empty until setSize
     * runs.
     */
    private int mSize ;

    private ClassDetailsItem mClassDetailsItem ;


    public CampIndentityDetailsAdpter(@NonNull Fragment fragment,ClassDetailsItem classDetailsItem) {
        super(fragment);
        this.mClassDetailsItem = classDetailsItem ;
    }

    /**
     * Stores the new page count and calls notifyDataSetChanged so ViewPager2 rebuilds its pages
     * for that count.
     */
    public void setSize(int size) {
        this.mSize = size ;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 3 each map to their own fragment. Position 0 passes the whole item under
        // key_jump_serializable as it is. Positions 1 to 3 pass only its front user id, and a null
        // item leaves their bundle empty, so Bundle.getLong on that key yields 0.
        switch (position) {
            case 0:
                CampIdentityInfoFragment identityInfoFragment = new CampIdentityInfoFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("key_jump_serializable",mClassDetailsItem);
                identityInfoFragment.setArguments(bundle1);
                return identityInfoFragment;
            case 1:
                IdentityConfusedFragment identityConfusedFragment = new IdentityConfusedFragment();
                Bundle bundle2 = new Bundle();
                if (mClassDetailsItem != null) {
                    // The confused tab gets the user id under type_comment_id, not under
                    // key_user_id as positions 2 and 3 do.
                    bundle2.putLong("type_comment_id", mClassDetailsItem.getFrontUserId());
                }
                identityConfusedFragment.setArguments(bundle2);
                return identityConfusedFragment;
            case 2:
                QuestionnaireRecordFragment questionnaireRecordFragment = new QuestionnaireRecordFragment();
                Bundle bundle3 = new Bundle();
                if (mClassDetailsItem != null) {
                    bundle3.putLong("key_user_id", mClassDetailsItem.getFrontUserId());
                }
                questionnaireRecordFragment.setArguments(bundle3);
                return questionnaireRecordFragment;
            case 3:
                CampExpensesRecordFragment expensesRecordFragment = new CampExpensesRecordFragment();
                Bundle bundle4 = new Bundle();
                if (mClassDetailsItem != null) {
                    bundle4.putLong("key_user_id", mClassDetailsItem.getFrontUserId());
                }
                expensesRecordFragment.setArguments(bundle4);
                return expensesRecordFragment;
        }
        // Any position from 4 up lands here; with the count of four set by
        // CampIdentityDetailsFragment, the pager never asks for such a position.
        SchoolRemarksFragment fragment = new SchoolRemarksFragment();
        Bundle bundle = new Bundle();
        if (mClassDetailsItem != null) {
            bundle.putSerializable("key_jump_serializable",mClassDetailsItem);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return mSize;
    }
}
