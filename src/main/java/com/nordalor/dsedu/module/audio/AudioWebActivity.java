/*
 * Shows a book's description text in a DetailesContentView, under a back-button title bar. show()
 * stores the BookItem under "KEY_ACTIVITY_SERIALIZABLE", and initData reads it back from there.
 */
package com.nordalor.dsedu.module.audio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.DetailesContentView;

public class AudioWebActivity extends BaseNavigationActivity {
    /**
     * 详情内容控件
     */
    private DetailesContentView mDetailesContentView;

    public static void show(Context context, BookItem bookItem) {
        // A null context makes show a silent no-op.
        if (context == null)
            return;
        Intent intent = new Intent(context, AudioWebActivity.class);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", bookItem);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_web;
    }

    @Override
    public void initView() {
        super.initView();
        mDetailesContentView = findViewById(R.id.viewDetailes_Content);
    }

    @Override
    public void initData() {
        super.initData();
        // The title bar is set up before the Intent check, so it appears even when there is no
        // Intent or book.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "课程内容", R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        if (null == intent)
            return;
        BookItem bookItem = (BookItem) intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
        // The content view is only made visible and filled when both the book and the view exist;
        // otherwise it keeps its layout state.
        if (bookItem != null && mDetailesContentView != null) {
            mDetailesContentView.setVisibility(View.VISIBLE);
            mDetailesContentView.setContent(bookItem.bookDescription);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view's onBackPressed is called during teardown, after the base class's onDestroy.
        if (mDetailesContentView != null) {
            mDetailesContentView.onBackPressed();
        }
    }
}
