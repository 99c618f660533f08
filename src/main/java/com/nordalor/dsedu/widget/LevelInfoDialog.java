/*
 * A full-height dialog that lists volunteer levels in a vertical RecyclerView, opens with a scale
 * animation, and closes when cl_level_up is tapped. The constructor casts its context to Activity
 * for ImmersionBar, so it must be given an Activity.
 */
package com.nordalor.dsedu.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.VolunteerLevelBinder;
import com.nordalor.dsedu.data.VolunteerLevelItem;

import java.util.List;

public class LevelInfoDialog extends BaseDialog {
    private RecyclerView rv_level;
    /**
     * Field initialisers run after the BaseDialog constructor has already called initView, so the
     * adapter exists only afterwards; that is why setLevelList, not initView, attaches it.
     */
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();

    public LevelInfoDialog(Context context) {
        super(context);
        ImmersionBar.with((Activity) context, this).init();
    }

    @Override
    protected int getHeight() {
        // Height matches the screen height, so together with BaseDialog's full width the dialog
        // covers the whole screen.
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_level_info;
    }

    @Override
    protected void initView() {
        rv_level = findViewById(R.id.rv_level);
        rv_level.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.cl_level_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setLevelList(List<VolunteerLevelItem> levelList) {
        // Each call registers the binder, attaches the adapter and then sets the data; setList
        // replaces whatever items were shown before.
        adapter.addItemBinder(VolunteerLevelItem.class, new VolunteerLevelBinder());
        rv_level.setAdapter(adapter);
        adapter.setList(levelList);
    }

    @Override
    protected int getWindowAnim() {
        return R.style.dialog_style_scale_in;
    }
}
