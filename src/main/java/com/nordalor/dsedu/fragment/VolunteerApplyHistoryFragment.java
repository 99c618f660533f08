/*
 * Shows one list of volunteer application history records, filtered by a type code passed in
 * through the fragment arguments. The factory stores the type, and on view creation the fragment
 * reads it back, shows a loading state and requests the first 100 records. Pull-to-refresh repeats
 * the same request with the stored type. A non-empty result replaces the adapter contents and
 * shows the list, while an empty, null or failed result shows the empty-state image.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.VolunteerApplyHistoryBinder;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.databinding.FragmentVolunteerApplyHistoryBinding;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolunteerApplyHistoryFragment extends Fragment implements OnRefreshListener {
    private FragmentVolunteerApplyHistoryBinding binding;
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();

    /**
     * Factory used by the tab host; the type is put in the arguments bundle so it is still there
     * when the system recreates the fragment.
     */
    public static VolunteerApplyHistoryFragment getInstance(int type){
        VolunteerApplyHistoryFragment fragment = new VolunteerApplyHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVolunteerApplyHistoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Type code read from the arguments in onViewCreated and reused by every pull-to-refresh.
     */
    private int type;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the binder that renders VolunteerItem rows; items of any other class would
        // have no binder.
        adapter.addItemBinder(VolunteerItem.class, new VolunteerApplyHistoryBinder());
        binding.rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvRecyclerview.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this);

        Bundle bundle = getArguments();
        // Without arguments, type stays 0 and no initial load or loading state happens; a refresh
        // would then request type 0.
        if(bundle!=null){
            type = bundle.getInt("type");
            getRegistrationApplyHistoryList(type);
            binding.loadingview.showLoading();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getRegistrationApplyHistoryList(type);
    }

    /**
     * Always asks for page 1 with 100 rows, so at most the first 100 records are shown, and each
     * successful result replaces the list instead of appending.
     */
    private void getRegistrationApplyHistoryList(int type){
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("rows", "100");
        map.put("type", String.valueOf(type));
        map.put("frontUserId", ""+ AccountUtils.getUserId());
        disposable.add(CommApiWrapper.getInstance().getRegistrationApplyHistoryList(map)
                .subscribe(new Consumer<Optional2<List<VolunteerItem>>>() {
                    @Override
                    public void accept(Optional2<List<VolunteerItem>> listOptional2) throws Exception {
                        // Ends the pull-to-refresh animation on both success and error, so a
                        // refresh never leaves the spinner running.
                        binding.refreshLayout.finishRefresh();
                        if(listOptional2!=null){
                            List<VolunteerItem> stateList = listOptional2.get();
                            if(stateList!=null&&stateList.size()>0){
                                adapter.setList(stateList);
                                binding.loadingview.showContent();
                            }else {
                                // Empty or null data shows the empty image, and the adapter keeps
                                // whatever list it held before.
                                binding.loadingview.showEmpty(R.drawable.icon_volunteer_empty);
                            }
                        }else {
                            binding.loadingview.showEmpty(R.drawable.icon_volunteer_empty);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.refreshLayout.finishRefresh();
                        binding.loadingview.showEmpty(R.drawable.icon_volunteer_empty);
                    }
                }));
    }

    /**
     * Cancels any pending request so its result is not delivered after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
