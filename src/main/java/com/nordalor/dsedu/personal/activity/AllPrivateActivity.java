/*
 * Shows the private user records of one item as a list of services, files or comments, depending
 * on the private type passed in the intent. The full API result is kept in mPrivateUserInfos. The
 * spinner and the search button each rebuild the adapter's list from it, filtering by a state or
 * comment type plus an optional keyword. Data is fetched again on every resume and filtered by the
 * spinner's current index. The loading view switches between loading, content, empty, and error
 * with retry.
 */
package com.nordalor.dsedu.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PrivateUserInfo;
import com.nordalor.dsedu.databinding.ActivityAllPrivateBinding;
import com.nordalor.dsedu.personal.adapter.PrivateUserInfoBinder;
import com.nordalor.dsedu.personal.util.PrivateConstant;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class AllPrivateActivity extends AppCompatActivity {


    private final BaseBinderAdapter adapter = new BaseBinderAdapter();
    private int privateId;
    private int privateType;
    private int serviceStatus;
    private ActivityAllPrivateBinding binding;
    /**
     * Holds the load subscription so onDestroy can drop it.
     */
    private final CompositeDisposable dispose = new CompositeDisposable();
    /**
     * Full list from the last non-empty load; every filter reads from it and none of them changes
     * it.
     */
    private List<PrivateUserInfo> mPrivateUserInfos = new ArrayList<>();

    /**
     * Missing extras read back as 0 in onCreate.
     */
    public static void start(Context context, int id, int privateType,int serviceStatus) {
        Intent starter = new Intent(context, AllPrivateActivity.class);
        starter.putExtra("private_id", id);
        starter.putExtra("private_type", privateType);
        starter.putExtra("service_status", serviceStatus);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllPrivateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        privateId = getIntent().getIntExtra("private_id", 0);
        privateType = getIntent().getIntExtra("private_type", 0);
        serviceStatus = getIntent().getIntExtra("service_status", 0);



        ImmersionBar.with(this).titleBarMarginTop(binding.rlTitleBar)
                .statusBarColorInt(Color.parseColor("#ffffff"))
                .init();

        // Any type other than service or files gets the comment title.
        binding.viewTitle.setText(privateType == PrivateConstant.TYPE_SERVICE ? "全部服务" : privateType == PrivateConstant.TYPE_FILES ? "全部档案" : "全部评论");
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String[] commentTypes = getResources().getStringArray(R.array.cate_all_private_comment);
        // Only the comment type fills the spinner from the resource array. For the other types,
        // the index is the service state plus one, so index 0 stands for all states.
        if (privateType == PrivateConstant.TYPE_COMMENT) {
            binding.viewNiceSpinner.attachDataSource(Arrays.asList(commentTypes));
        } else {
            binding.viewNiceSpinner.setSelectedIndex(serviceStatus + 1);
        }
        binding.viewNiceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // A blank search box means no keyword; otherwise the untrimmed text is matched, so
                // " ab" also looks for the leading space. For services and files the index maps
                // back to a state, so index 3 filters state 2. For comments, index 0 means every
                // type, and any other index picks that entry of the array.
                final String keyword = TextUtils.isEmpty(binding.etName.getText().toString().trim()) ? null : binding.etName.getText().toString();
                switch (privateType) {
                    case PrivateConstant.TYPE_SERVICE:
                    case PrivateConstant.TYPE_FILES:
                        adapter.setList(filterServiceOrFiles(mPrivateUserInfos, position - 1, keyword));
                        break;
                    default:
                        adapter.setList(filterComment(mPrivateUserInfos, position == 0 ? null : commentTypes[position], keyword));
                        break;
                }
            }
        });
        // Selected again after the listener is set. mPrivateUserInfos is still empty here, so any
        // filtering this triggers yields an empty list until loadData returns.
        binding.viewNiceSpinner.setSelectedIndex(serviceStatus + 1);

        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the spinner's filter with its current index, so a changed keyword
                // applies without changing the selection.
                int position = binding.viewNiceSpinner.getSelectedIndex();
                final String keyword = TextUtils.isEmpty(binding.etName.getText().toString().trim()) ? null : binding.etName.getText().toString();
                switch (privateType) {
                    case PrivateConstant.TYPE_SERVICE:
                    case PrivateConstant.TYPE_FILES:
                        adapter.setList(filterServiceOrFiles(mPrivateUserInfos, position - 1, keyword));
                        break;
                    default:
                        adapter.setList(filterComment(mPrivateUserInfos, position == 0 ? null : commentTypes[position], keyword));
                        break;
                }
            }
        });

        binding.recylcerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The binder receives the private type, so rows are drawn for the kind of list this screen
        // shows.
        adapter.addItemBinder(PrivateUserInfo.class, new PrivateUserInfoBinder(privateType));
        binding.recylcerview.setAdapter(adapter);
        // The loading state stays until the first response from loadData replaces it.
        binding.loadingview.showLoading();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on each resume, including the first, so returning to the screen refreshes the
        // list.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Dropping the subscription keeps a late response from touching the binding of a finished
        // activity.
        dispose.clear();
        super.onDestroy();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // The API is queried by the id passed to start; the request runs on the io scheduler and
        // the result is handled on the main thread.
        params.put("id", String.valueOf(privateId));
        dispose.add(CommApiWrapper.getInstance().getPrivateUserList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<List<PrivateUserInfo>>>() {
                    @Override
                    public void accept(Optional2<List<PrivateUserInfo>> listOptional2) throws Exception {
                        List<PrivateUserInfo> item = listOptional2.get();
                        // An empty result shows the empty state and leaves the previous list
                        // unchanged.
                        if (item != null && item.size() > 0) {
                            mPrivateUserInfos.clear();
                            mPrivateUserInfos.addAll(item);
                            // The list follows the spinner's pick, which is serviceStatus + 1
                            // on the first load and the user's pick when the screen comes back.
                            // The keyword box is not applied here.
                            int position = binding.viewNiceSpinner.getSelectedIndex();
                            switch (privateType) {
                                case PrivateConstant.TYPE_SERVICE:
                                    adapter.setList(filterServiceOrFiles(item, position - 1, null));
                                    break;
                                case PrivateConstant.TYPE_FILES:
                                    adapter.setList(filterServiceOrFiles(item, position - 1, null));
                                    break;
                                default:
                                    adapter.setList(filterComment(item, position == 0 ? null : getResources().getStringArray(R.array.cate_all_private_comment)[position], null));
                                    break;
                            }
                            binding.loadingview.showContent();
                        } else {
                            binding.loadingview.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request shows the error state, with a retry that calls loadData
                        // again.
                        binding.loadingview.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }));
    }

    /**
     * description  筛查出所有该状态下的服务和档案
     */
    private List<PrivateUserInfo> filterServiceOrFiles(List<PrivateUserInfo> source, int state, String keyword) {
        // Returns a new list and leaves source unchanged. With STATE_ALL every item is kept;
        // otherwise only items whose service state equals state are kept. A non-null keyword then
        // keeps only items whose train text contains it, case-sensitive, so "Math" keeps "Math A"
        // but not "math B".
        List<PrivateUserInfo> infos = new ArrayList<>();
        if (state == PrivateConstant.STATE_ALL) {
            if (keyword == null) {
                infos.addAll(source);
            } else {
                for (PrivateUserInfo item : source) {
                    if (item.getTrain().contains(keyword)) {
                        infos.add(item);
                    }
                }
            }
        } else {
            for (PrivateUserInfo item : source) {
                if (item.getServiceState() == state) {
                    if (keyword == null) {
                        infos.add(item);
                    } else {
                        if (item.getTrain().contains(keyword)) {
                            infos.add(item);
                        }
                    }
                }
            }
        }

        return infos;

    }


    /**
     * description  筛选出某个评论类型的评论
     */
    private List<PrivateUserInfo> filterComment(List<PrivateUserInfo> source, String state, String keyword) {
        // Items with no answer never appear, even when state is null. A null state keeps every
        // answered item; otherwise the answer must equal the chosen type text exactly. The keyword
        // then applies in the same way as in filterServiceOrFiles.
        List<PrivateUserInfo> infos = new ArrayList<>();
        if (state == null) {
            for (PrivateUserInfo item : source) {
                if (item.getAnswer() != null) {
                    if (keyword == null) {
                        infos.add(item);
                    } else {
                        if (item.getTrain().contains(keyword)) {
                            infos.add(item);
                        }
                    }
                }
            }
        } else {
            for (PrivateUserInfo item : source) {
                if (item.getAnswer() != null && item.getAnswer().equals(state)) {
                    if (keyword == null) {
                        infos.add(item);
                    } else {
                        if (item.getTrain().contains(keyword)) {
                            infos.add(item);
                        }
                    }
                }
            }
        }
        return infos;
    }



}
