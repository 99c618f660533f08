/*
 * Shows a "my baby" titled screen that hosts EditBabyInfoFragment, passing along an optional
 * BabyItem from the launching intent as the fragment's argument under the same key.
 */
package com.nordalor.dsedu.mvp.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.mvp.info.fragment.EditBabyInfoFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

public class EditBabyInfoActivity extends BackActivity {

    public static final String KEY_BABY_ITEM = "key_baby_item";
    /**
     * A null context makes this a no-op. A null item adds no extra, so the fragment receives an
     * empty bundle.
     */
    public static void show(Context context, BabyItem babyItem){
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, EditBabyInfoActivity.class);
        if (babyItem != null){
            intent.putExtra(KEY_BABY_ITEM, babyItem);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_baby_info);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.my_baby), R.color.navigate_tabitem_text);
        EditBabyInfoFragment fragment = new EditBabyInfoFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent == null){
            finish();
            return;
        }
        Serializable babyItem = intent.getSerializableExtra(KEY_BABY_ITEM);
        // An extra that is not a BabyItem is dropped, so the fragment sees the same empty bundle
        // as when none was passed.
        if (babyItem instanceof BabyItem){
            bundle.putSerializable(KEY_BABY_ITEM, babyItem);
        }
        fragment.setArguments(bundle);
        addFragment(R.id.rootContents, fragment);
    }
}
