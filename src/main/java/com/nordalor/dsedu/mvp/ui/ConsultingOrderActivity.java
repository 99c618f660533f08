/*
 * Builds a two-tab order screen: the pager base class takes its pages from getFragments and its
 * tab labels from getTitles. Each page is a ConsultingOrderFragment that receives the identity
 * from the launching intent and its tab index as the order type. parsingParameters reads the
 * identity and chooses the action bar title. Because mIdentity is copied into each page's
 * arguments when the fragments are built, its value at that moment is what the pages get.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.mvp.ui.fragment.ConsultingOrderFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:
 * 我的订单
 *
 */
public class ConsultingOrderActivity  extends BasePagerActivity {

    /**
     * These keys name the intent extra and the fragment arguments alike.
     */
    public static final String KEY_ORDER_TYPE = "key_order_type";
    public static final String KEY_ORDER_IDENTITY = "key_order_identity";

    /**
     * The identity travels as an int extra. No new-task flag is added, unlike the case list's show
     * method.
     */
    public static void show(Context context,int identity) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ConsultingOrderActivity.class);
        intent.putExtra(KEY_ORDER_IDENTITY,identity);
        context.startActivity(intent);
    }

    private int mIdentity;

    @Override
    public void initView() {
        super.initView();
        if (mView_base_root != null) {
            mView_base_root.setBackgroundResource(R.color.item_text36);
        }
    }

    @Override
    protected void parsingParameters(Intent intent) {
        super.parsingParameters(intent);
        // A missing extra yields -1, which falls into the else branch below and gets the
        // consulting-order title.
        mIdentity = intent.getIntExtra(KEY_ORDER_IDENTITY,-1);
        if (mActionBarView != null) {
            if (mIdentity == 0) {//辅导员
                mActionBarView.initialize(ActionBarView.TYPE_TITLE,ActionBarView.FLAG_BACK,0,
                        getString(R.string.consultant_order_title), R.color.navigate_tabitem_text);
            } else {
                mActionBarView.initialize(ActionBarView.TYPE_TITLE,ActionBarView.FLAG_BACK,0,
                        getString(R.string.consulting_order_title), R.color.navigate_tabitem_text);
            }

        }
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Tab indices 0 and 1 become the order type. Their order has to line up with the entries
        // of the consulting_order_items string array returned by getTitles.
        fragments.add(getConsultingOrderFragment(0));
        fragments.add(getConsultingOrderFragment(1));
        return fragments;
    }


    private ConsultingOrderFragment getConsultingOrderFragment(int type) {
        ConsultingOrderFragment orderFragment = new ConsultingOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ORDER_IDENTITY, mIdentity);
        bundle.putInt(KEY_ORDER_TYPE, type);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.consulting_order_items);
    }
}
