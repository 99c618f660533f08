/*
 * Shows the audio details screen for one book. The book id or BookItem comes from the launching
 * Intent, and the view model is asked to load that book. When the view model's LiveData delivers a
 * BookItem, the action bar is hidden and an AudioDetailsFragment is placed into rootContents,
 * carrying the book and book_cid. initData and the network-retry handler pick the id by the same
 * rule and both reload. Analytics calls pair up in onResume and onPause.
 */
package com.nordalor.dsedu.module.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.databinding.ActivityAudioSelectionBinding;
import com.nordalor.dsedu.module.audio.fragment.AudioDetailsFragment;
import com.nordalor.dsedu.module.audio.viewmodel.AuditionListViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.utils.UmengUtils;

public class AudioSelectionActivity extends BaseMvvmActivity<ActivityAudioSelectionBinding, AuditionListViewModel> {
    private int mPractice_type;
    private BookItem mBookItem;
    /**
     * Explicit book id from the Intent. When it is above zero it wins over mBookItem.id.
     */
    private int mBook_id;
    /**
     * Not used for loading; it is only handed to the details fragment as "book_cid".
     */
    private int mBookCid;
    private BookItem mNewBookItem;

    @Override
    protected void initObservable() {
        mViewModel.getBookItemMutableLiveData().observe(this, new Observer<BookItem>() {
            @Override
            public void onChanged(BookItem bookItem) {
                // Runs on every delivery, not just the first, and is skipped when the base class
                // has no action bar view.
                if (mActionBarView != null) {
                    mActionBarView.setVisibility(View.GONE);
                }
                //只在首次收到数据时加载详情页
                if (mNewBookItem == null) {
                    // mNewBookItem also serves as the "already shown" flag. initData and
                    // onNetReload clear it, so a fresh load replaces the fragment again.
                    mNewBookItem = bookItem;
                    Fragment fragment = new AudioDetailsFragment();
                    Bundle bundle = new Bundle();
                    // The fragment gets the same object the view model emitted, under the key
                    // "BookItem".
                    bundle.putSerializable("BookItem", mNewBookItem);
                    bundle.putInt("book_cid", mBookCid);
                    fragment.setArguments(bundle);
                    replaceFragment(R.id.rootContents, fragment);
                }
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
       //状态栏字体颜色为黑色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.item_text9)
                .init();
        // Scoped to rootContents, the same container the details fragment is later placed into.
        setLoadSir(mBinding.rootContents);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPause(this);

    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an Intent the method returns before the view model's initData, so nothing is
        // loaded.
        if (null == intent) return;
        mBookItem = (BookItem) intent.getSerializableExtra("BookItem");
        mPractice_type = intent.getIntExtra("practice_type", 0);
        mBook_id = intent.getIntExtra("book_id", 0);
        mBookCid = intent.getIntExtra("book_cid", 0);
        mNewBookItem = null;
        // Example: book_id 12 with a BookItem of id 7 loads 12. With book_id 0 and no BookItem,
        // setId is skipped and initData runs with whatever id the view model already holds.
        if (mBook_id > 0) {
            mViewModel.setId(mBook_id);
        } else if (null != mBookItem) {
            mViewModel.setId(mBookItem.id);
        }
        mViewModel.initData();
    }

    @Override
    protected void onNetReload(View v) {
        // Reuses the fields read in initData rather than reading the Intent again, so a retry
        // requests the same book.
        super.onNetReload(v);
        mNewBookItem = null;
        if (mBook_id > 0) {
            mViewModel.setId(mBook_id);
        } else if (null != mBookItem) {
            mViewModel.setId(mBookItem.id);
        }
        mViewModel.initData();
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // Shared factory built from the application instance, not from this activity.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<AuditionListViewModel> onBindViewModel() {
        return AuditionListViewModel.class;
    }

    @Override
    protected boolean isAudioImmersive() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_selection;
    }

}
