/*
 * Builds a screen with a banner and four course sections. Each section is a RecyclerView with its
 * own BaseBinderAdapter that renders CampItem rows. onCreateView inflates the view binding and
 * wires the adapters and "more" links, then onActivityCreated fires five independent Rx requests
 * and styles the status bar. Each list request carries a type number from 4 to 7, and that same
 * number picks which container and adapter get the result and which list MoreListActivity opens. A
 * section appears only when its request returns items and hides on error, while the banner hides
 * on an empty or failed result.
 */
package com.nordalor.dsedu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.MoreListActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ConsultantClassBinder;
import com.nordalor.dsedu.adapter.GrowSelfBinder;
import com.nordalor.dsedu.adapter.MirrorStudyBinder;
import com.nordalor.dsedu.adapter.RecommendProgramBinder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.databinding.FragmentAdvanceGrowBinding;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvanceGrowFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by initView and every network callback, so the callbacks rely
     * on the view still existing when results arrive.
     */
    private FragmentAdvanceGrowBinding binding;

    /**
     * Each section has its own adapter, created with the fragment, and initView registers a single
     * CampItem binder on it, so that binder alone decides the row layout for its section.
     */
    private BaseBinderAdapter mirrorStudyAdapter = new BaseBinderAdapter();
    private BaseBinderAdapter growSelfAdapter = new BaseBinderAdapter();
    private BaseBinderAdapter consultantClassAdapter = new BaseBinderAdapter();
    private BaseBinderAdapter instructorClassAdapter = new BaseBinderAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, and the root becomes the fragment's view; initView must run
        // after this because it reads binding fields.
        binding = FragmentAdvanceGrowBinding.inflate(inflater);
        View view = binding.getRoot();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onCreateView, so the adapters and layout managers set
        // in initView are already attached when results come back.
        initData();
        // titleBarMarginTop pushes tv_title below the status bar, and a white bar with dark font
        // keeps the status icons readable.
        ImmersionBar.with(this).titleBarMarginTop(R.id.tv_title).statusBarColorInt(Color.WHITE).statusBarDarkFont(true).init();
    }


    @Override
    public void initView(View view) {
        // Only the mirror-study list scrolls horizontally; the other three use vertical
        // LinearLayoutManagers.
        mirrorStudyAdapter.addItemBinder(CampItem.class, new MirrorStudyBinder(false));
        binding.rvMirrorStudy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvMirrorStudy.setAdapter(mirrorStudyAdapter);

        growSelfAdapter.addItemBinder(CampItem.class, new GrowSelfBinder());
        binding.rvGrowSelf.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvGrowSelf.setAdapter(growSelfAdapter);

        consultantClassAdapter.addItemBinder(CampItem.class, new ConsultantClassBinder());
        binding.rvConsultantClass.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvConsultantClass.setAdapter(consultantClassAdapter);


        instructorClassAdapter.addItemBinder(CampItem.class, new RecommendProgramBinder());
        binding.rvInstructorClass.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvInstructorClass.setAdapter(instructorClassAdapter);

        // Each "more" link passes the same type number its section requests in initData (4 mirror,
        // 5 grow-self, 6 consultant, 7 instructor), so the full list matches the preview.
        binding.tvMirrorMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreListActivity.startMoreListActivity(getActivity(), 4);
            }
        });
        binding.tvGrowSelfMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreListActivity.startMoreListActivity(getActivity(), 5);
            }
        });
        binding.tvConsultantClassMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreListActivity.startMoreListActivity(getActivity(), 6);
            }
        });
        binding.tvInstructorClassMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreListActivity.startMoreListActivity(getActivity(), 7);
            }
        });

    }

    @Override
    public void initData() {
        // The five requests run concurrently and may finish in any order. Each callback touches
        // only its own section, so the order does not matter.
        getBannerData();
        // Each section previews five rows from the first page, for example type 4 sends page=1,
        // rows=5, type=4.
        getGrowUpList(4,5);
        getGrowUpList(5,5);
        getGrowUpList(6,5);
        getGrowUpList(7,5);
    }


    /**
     * Fetches one page of CampItem entries for a section type and routes the result by type. A
     * type outside 4..7 is still requested, but both switches ignore its result and its error.
     */
    private void getGrowUpList(int type,int rows) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(rows));
        map.put("type", String.valueOf(type));
        // The request runs on the io scheduler and the callbacks on the main thread, which the
        // callbacks need because they change views.
        CommApiWrapper.getInstance()
                .getAdvanceGrowUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.CampBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the base fragment's composite lets this request
                        // be cancelled along with the fragment's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.CampBean> t) {
                        // getIncludeNull can yield null, so the check below covers a null body,
                        // null items and an empty list.
                        Entities.CampBean data = t.getIncludeNull();
                        // An empty or missing list leaves the section's visibility unchanged, so a
                        // section hidden in the layout stays hidden; only non-empty data makes it
                        // visible.
                        if (data != null && data.items != null && data.items.size() > 0) {
                            List<CampItem> list = data.items;
                            switch (type) {
                                case 4:
                                    binding.clMirror.setVisibility(View.VISIBLE);
                                    mirrorStudyAdapter.setList(list);
                                    break;
                                case 5:
                                    binding.clGrowSelf.setVisibility(View.VISIBLE);
                                    growSelfAdapter.setList(list);
                                    break;
                                case 6:
                                    binding.clConsultantClass.setVisibility(View.VISIBLE);
                                    consultantClassAdapter.setList(list);
                                    break;
                                case 7:
                                    binding.clInstructorClass.setVisibility(View.VISIBLE);
                                    instructorClassAdapter.setList(list);
                                    break;
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides that section's container, and the adapter keeps
                        // whatever list it already had.
                        switch (type) {
                            case 4:
                                binding.clMirror.setVisibility(View.GONE);
                                break;
                            case 5:
                                binding.clGrowSelf.setVisibility(View.GONE);
                                break;
                            case 6:
                                binding.clConsultantClass.setVisibility(View.GONE);
                                break;
                            case 7:
                                binding.clInstructorClass.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads up to ten banner entries from page 1 with growUpType 2 and hands the whole BannerBean
     * to the banner view.
     */
    private void getBannerData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(10));
        map.put("growUpType", String.valueOf(2));
        CommApiWrapper.getInstance()
                .getGrowUpBannerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BannerBean> t) {
                        Entities.BannerBean data = t.getIncludeNull();
                        // Visibility depends on total rather than on an item list, so any response
                        // with total above zero is passed to update as it is.
                        if (data != null && data.total > 0) {
                            binding.bannerview.update(data);
                        } else {
                            // An empty result hides the banner the same way an error does, and
                            // nothing in this fragment shows it again.
                            binding.bannerview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.bannerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
