/*
 * Opens the transfer list, a two-page pager built by BasePagerActivity with downloads first and
 * uploads second. getFragments and getTitles supply the pages and their labels by position.
 * initData styles the root and action bar and records system UI flags for the video player, and
 * the player's back handling takes precedence in onBackPressed.
 */
package com.nordalor.dsedu.module.netdisc;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.netdisc.fragment.NetdiscDownFragment;
import com.nordalor.dsedu.module.netdisc.fragment.NetdiscTagFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description  : 传输列表（下载、上传）.</p>
 */
public class UploadTagActivity extends BasePagerActivity {

    /**
     * 打开传输列表页面
     *
     * @param context   启动页面的上下文
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UploadTagActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        JZUtils.SYSTEM_UI = getWindow().getDecorView().getSystemUiVisibility();
        mView_base_root.setBackgroundResource(R.color.item_text53);
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK
                , 0, "传输列表",R.color.navigate_tabitem_text);
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected List<Fragment> getFragments() {
        // The order here must match transmission_list_items: index 0 is the download page and
        // index 1 is the upload page. Both receive -1 where the category screen passes a category
        // id.
        List<Fragment> fragments = new ArrayList<>();
        //下载
        fragments.add(NetdiscDownFragment.getInstance(-1));
        //上传
        fragments.add(NetdiscTagFragment.getInstance(-1));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.transmission_list_items);
    }
}
