/*
 * Lets the user edit one text field of a private-info record passed in through the intent and
 * sends the whole record to the server. onCreate reads the record and picks the field to edit: the
 * first non-null of name, introduce and tel. The save click writes the edited text back into that
 * same field, then saveInfo builds the request. On success the changed record is returned to the
 * caller under the same extra key and the screen closes. On failure a toast is shown and the
 * screen stays open so the user can try again.
 */
package com.nordalor.dsedu.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.databinding.ActivityEditPrivateInfoBinding;
import com.nordalor.dsedu.personal.bean.EditPrivateInfo;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EditPrivateInfoActivity extends AppCompatActivity {

    private ActivityEditPrivateInfoBinding binding;
    /**
     * Holds the save request's subscription so onDestroy can dispose it, which keeps the callbacks
     * from touching a finished activity.
     */
    private final  CompositeDisposable dispose = new CompositeDisposable();
    /**
     * Record received from the caller. The save click mutates it in place, and the success
     * callback sends this same object back.
     */
    private EditPrivateInfo mEditPrivateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEditPrivateInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Makes the status bar white and pushes the title bar below it so the bar does not cover
        // the title.
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.rlTitleBar)
                .statusBarColorInt(Color.WHITE)
                .init();


        mEditPrivateInfo = getIntent().getParcelableExtra("edit_private_info");
        if (mEditPrivateInfo != null) {
            binding.viewTitle.setText(mEditPrivateInfo.getTitle());
            // Field priority is name, then introduce, then tel. For example, with name null and
            // introduce "abc" the editor shows "abc". If all three are null the editor stays
            // empty.
            if (mEditPrivateInfo.getName() != null) {
                binding.viewEdit.setText(mEditPrivateInfo.getName());
            }
            else if (mEditPrivateInfo.getIntroduce() != null) {
                binding.viewEdit.setText(mEditPrivateInfo.getIntroduce());
            }
            else if (mEditPrivateInfo.getTel() != null) {
                binding.viewEdit.setText(mEditPrivateInfo.getTel());
            }
        }


        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input that is empty or only whitespace returns without a request; for example "
                // " is ignored. Text that passes is stored untrimmed.
                if (binding.viewEdit.getText().toString() == null
                        || TextUtils.isEmpty(binding.viewEdit.getText().toString().trim())) {
                    return;
                }

                // Uses the same priority order as onCreate, so the field that was shown is the one
                // that gets overwritten.
                if (mEditPrivateInfo.getName() != null) {
                    mEditPrivateInfo.setName(binding.viewEdit.getText().toString());
                }
                else if (mEditPrivateInfo.getIntroduce() != null) {
                    mEditPrivateInfo.setIntroduce(binding.viewEdit.getText().toString());
                }
                else if (mEditPrivateInfo.getTel() != null) {
                    mEditPrivateInfo.setTel(binding.viewEdit.getText().toString());
                }
                saveInfo(mEditPrivateInfo);
            }
        });

    }

    /**
     * Starts the screen for a result. The caller's onActivityResult receives RESULT_OK and the
     * updated record under "edit_private_info".
     */
    public static void start (Activity activity, EditPrivateInfo editPrivateInfo, int requestCode) {
        Intent intent = new Intent(activity, EditPrivateInfoActivity.class);
        intent.putExtra("edit_private_info", editPrivateInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    private void saveInfo (EditPrivateInfo info) {

        // The id is always sent. Every other non-null field is sent too, not only the edited one,
        // so the server gets the full current record. A serviceStatus of -1 means the key is left
        // out.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(info.getId()));
        if (info.getTel() != null) {
            map.put("tel", info.getTel());
        }
        if (info.getName() != null) {
            map.put("name", info.getName());
        }
        if (info.getImagePhoto() != null) {
            map.put("imagePhoto", info.getImagePhoto());
        }
        if (info.getIntroduce() != null) {
            map.put("introduce", info.getIntroduce());
        }
        if (info.getServiceStatus() != -1) {
            map.put("serviceStatus", String.valueOf(info.getServiceStatus()));
        }

        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // they show toasts and finish the activity.
        dispose.add(CommApiWrapper.getInstance().editPrivateInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object out) throws Exception {
                        Toast.makeText(EditPrivateInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("edit_private_info", mEditPrivateInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(EditPrivateInfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }));



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any save request still in flight so its callbacks do not run after the activity
        // is destroyed.
        dispose.clear();
    }
}
