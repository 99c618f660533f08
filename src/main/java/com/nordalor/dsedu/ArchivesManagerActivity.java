/*
 * Lists the current user's psychology consultation records, filtered by a state chosen in a
 * spinner and an optional name. loadData builds the uid, state and name parameters and cancels any
 * request still running. It then fills the adapter, or on failure shows an error view whose retry
 * calls it again. It runs on create, on every onResume, on a spinner change and on search, and the
 * last two also show a loading dialog. The title bar's right button opens a web page for the same
 * user.
 */
package com.nordalor.dsedu;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.adapter.ArchivesManagerBinder;
import com.nordalor.dsedu.data.ArchivesManagerItem;
import com.nordalor.dsedu.databinding.ActivityArchivesManagerBinding;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.DialogHelpers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class ArchivesManagerActivity extends AppCompatActivity {

    private ActivityArchivesManagerBinding binding;
    /**
     * Rows are ArchivesManagerItem objects, drawn by the ArchivesManagerBinder registered in
     * onCreate.
     */
    private BaseBinderAdapter adapter = new BaseBinderAdapter();

    /**
     * Sent as a string; -1 matches spinner position 0 and is the start value.
     */
    private int state = -1;
    /**
     * Holds only the latest request, so each loadData disposes the previous one before starting.
     */
    private Disposable subscribe;
    protected Dialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityArchivesManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.rlTitleBar)
                .statusBarColorInt(Color.WHITE)
                .init();

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the web URL from the default base URL, a fixed path and the user id, and
                // opens it in WebActivity.
                String url = HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline?#/consult/psychology/id/0/uid/" + AccountUtils.getUserId();
                WebActivity.show(binding.getRoot().getContext(), url, "咨询档案");
            }
        });


        binding.viewNiceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Maps spinner positions to state values: 0 gives -1, 1 gives 1, and any other
                // position gives 0, so position 2 sends 0.
                switch (position) {
                    case 0:
                        state = -1;
                        break;
                    case 1:
                        state = 1;
                        break;
                    default:
                        state = 0;
                        break;
                }
                loadData();
                // The dialog is shown after the request starts, but results are delivered later on
                // the main thread, so the dismissal still comes after the show.
                showLoadingDialog();
            }
        });

        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before searching so the list is not covered.
                CommonUtil.hideInputMethod(ArchivesManagerActivity.this, binding.etName);
                loadData();
                showLoadingDialog();
            }
        });

        binding.recylcerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.addItemBinder(ArchivesManagerItem.class, new ArchivesManagerBinder());
        binding.recylcerview.setAdapter(adapter);

        // The full-page loading state is used only for the first load.
        binding.loadingview.showLoading();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, this call disposes the request onCreate just started
        // and replaces it; returning from another screen reloads the list.
        loadData();
    }

    private void loadData() {
        HashMap<String, String> keyValueParam = new HashMap<>();
        keyValueParam.put("uid", String.valueOf(AccountUtils.getUserId()));
        keyValueParam.put("state", String.valueOf(state));
        String name = binding.etName.getText().toString();
        // A name is sent only when it is not blank after trimming, but the untrimmed text is what
        // gets sent.
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            keyValueParam.put("name", name);
        }

        if (subscribe != null) {
            subscribe.dispose();
        }
        subscribe = CommApiWrapper.getInstance().getPsychologyList(keyValueParam).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<List<ArchivesManagerItem>>>() {
                    @Override
                    public void accept(Optional2<List<ArchivesManagerItem>> listOptional2) throws Exception {
                        dismissLoadingDialog();
                        binding.loadingview.showContent();
                        List<ArchivesManagerItem> list = listOptional2.get();
                        // A null list leaves the rows already shown in place.
                        if (list != null) {
                            adapter.setList(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        // The retry from the error view reloads without the loading dialog.
                        binding.loadingview.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscribe.dispose();
    }

    protected void showLoadingDialog() {
        // Each call builds a new dialog and replaces the reference, so only the latest one can be
        // dismissed.
        mLoadDialog = DialogHelpers.getLoadingDialog(this, "is_loading_ui",
                getString(R.string.common_loading_more));
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        if (mLoadDialog != null) {
            mLoadDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }
}
