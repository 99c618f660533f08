/*
 * Builds the study tab: three RecyclerView lists (recent study, recommended camps, student
 * stories), a row of shortcut buttons that log an analytics event and open other screens, and
 * pull-to-refresh. initView registers one item binder per adapter and wires the clicks. initData,
 * run from onActivityCreated, and onRefresh both start the same three requests through CommModel.
 * Each request subscribes on its own, puts its Disposable in mCompositeDisposable, and calls
 * finishRefresh on success or error, so the refresh indicator stops when the first of the three
 * answers. A section whose request returns nothing keeps its previous contents and visibility,
 * except recent study, which swaps to an empty view.
 */
package com.nordalor.dsedu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.BookListActivity;
import com.nordalor.dsedu.CampListActivity;
import com.nordalor.dsedu.MoreListActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.RecommendProgramBinder;
import com.nordalor.dsedu.adapter.StudentStoryBinder;
import com.nordalor.dsedu.adapter.StudyBinder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.StudentStoryItem;
import com.nordalor.dsedu.data.StudyItem;
import com.nordalor.dsedu.databinding.FragmentStudyBinding;
import com.nordalor.dsedu.module.home.model.CommModel;
import com.nordalor.dsedu.mvp.ui.GrowSelfDetailsActivity;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.UmengUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class StudyFragment extends BaseFragment implements OnRefreshListener {
    /**
     * View binding set in onCreateView; initView and every request callback read it, so initView
     * must run after inflation, as onCreateView does.
     */
    FragmentStudyBinding binding;
    /**
     * One adapter per list, each created with the fragment and given exactly one item binder in
     * initView.
     */
    private BaseBinderAdapter recentStudyAdapter = new BaseBinderAdapter();
    private BaseBinderAdapter recommendProgramAdapter = new BaseBinderAdapter();
    private BaseBinderAdapter studentStoryAdapter = new BaseBinderAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStudyBinding.inflate(inflater);
        View view = binding.getRoot();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View view) {
        // Each adapter only knows its registered item class, so lists set later must hold that
        // type: StudyItem, CampItem or StudentStoryItem.
        recentStudyAdapter.addItemBinder(StudyItem.class, new StudyBinder());
        binding.rvRecentStudy.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvRecentStudy.setAdapter(recentStudyAdapter);

        recommendProgramAdapter.addItemBinder(CampItem.class, new RecommendProgramBinder());
        binding.rvRecommendProgram.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvRecommendProgram.setAdapter(recommendProgramAdapter);

        studentStoryAdapter.addItemBinder(StudentStoryItem.class, new StudentStoryBinder());
        binding.rvStudentStory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvStudentStory.setAdapter(studentStoryAdapter);

        binding.tvFreeProgram.setOnClickListener(this);
        binding.tvVipProgram.setOnClickListener(this);
        binding.tvTrainingCamp.setOnClickListener(this);
        binding.tvActionCenter.setOnClickListener(this);
        binding.tvInstructorClass.setOnClickListener(this);
        binding.tvGrowUp.setOnClickListener(this);
        binding.tvCounselor.setOnClickListener(this);
        binding.tvLecturerClass.setOnClickListener(this);
        binding.tvStudyAll.setOnClickListener(this);
        binding.tvRecommendMore.setOnClickListener(this);
        binding.tvStoryMore.setOnClickListener(this);

        // Pulling down calls onRefresh, which repeats the three loads from initData.
        binding.refreshLayout.setOnRefreshListener(this);

        // Keeps the status bar transparent with dark icons, and pushes the tv_title view down by
        // the status-bar height so the title is not drawn under it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.tv_title)
                .statusBarColorInt(Color.TRANSPARENT)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_free_program:
                // Each shortcut logs its own event name through UmengUtils before starting the
                // screen; the free and VIP buttons open the same list, with the flag true for free
                // and false for VIP.
                UmengUtils.onEvent(mContext, "study_freeCourse");
                BookListActivity.startAdvanceMoreListActivity(getActivity(), true);
                break;
            case R.id.tv_vip_program:
                UmengUtils.onEvent(mContext, "study_vipCourse");
                BookListActivity.startAdvanceMoreListActivity(getActivity(), false);
                break;
            case R.id.tv_training_camp:
                UmengUtils.onEvent(mContext, "study_camp");
                startActivity(new Intent(getActivity(), CampListActivity.class));
                break;
            case R.id.tv_action_center:
                UmengUtils.onEvent(mContext, "study_activity");
                startActivity(new Intent(getActivity(), NewActivityCenterActivity.class));
                break;
            case R.id.tv_instructor_class:
                UmengUtils.onEvent(mContext, "study_InstructorClass");
                // The four GrowSelfDetailsActivity buttons differ only by the integer passed: 2,
                // 5, 6 and 7.
                GrowSelfDetailsActivity.start(getActivity(), 2);
                break;
            case R.id.tv_grow_up:
                UmengUtils.onEvent(mContext, "study_selfGrowth");
                GrowSelfDetailsActivity.start(getActivity(), 5);
                break;
            case R.id.tv_counselor:
                UmengUtils.onEvent(mContext, "study_Consultant");
                GrowSelfDetailsActivity.start(getActivity(), 6);
                break;
            case R.id.tv_lecturer_class:
                UmengUtils.onEvent(mContext, "study_lecturer");
                GrowSelfDetailsActivity.start(getActivity(), 7);
                break;
            case R.id.tv_study_all:
                // The three "more" links log no event and pass 8, 9 or 10 to MoreListActivity.
                MoreListActivity.startMoreListActivity(getActivity(), 8);
                break;
            case R.id.tv_recommend_more:
                MoreListActivity.startMoreListActivity(getActivity(), 9);
                break;
            case R.id.tv_story_more:
                MoreListActivity.startMoreListActivity(getActivity(), 10);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status-bar setup from initView is applied again each time the fragment is shown
        // after being hidden; hiding changes nothing.
        if (!hidden) {
            ImmersionBar.with(this)
                    .titleBarMarginTop(R.id.tv_title)
                    .statusBarColorInt(Color.TRANSPARENT)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The three loads are started one after another without waiting on each other, so the
        // first response to arrive ends the refresh animation even while the others are pending.
        getRecentStudyInfo();
        getRecommendCampList();
        getStudentStory();

    }

    @Override
    public void initData() {
        getRecentStudyInfo();
        getRecommendCampList();
        getStudentStory();
    }

    /**
     * Asks for page 1 with up to 999 rows for the current user, then shows at most the first
     * three.
     */
    private void getRecentStudyInfo() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        paramMap.put("page", "1");
        paramMap.put("rows", "999");
        Disposable disposable = CommModel.getInstance().getStudyList(paramMap).subscribe(new Consumer<Optional2<Entities.StudyBean>>() {
            @Override
            public void accept(Optional2<Entities.StudyBean> t) throws Exception {
                // Stops the refresh indicator before inspecting the result, so it ends even when
                // the result is empty.
                binding.refreshLayout.finishRefresh();
                // The wrapped bean may be null; a null bean or an empty items list both lead to
                // the empty state below.
                Entities.StudyBean studyBean = t.getIncludeNull();
                if (studyBean != null && studyBean.items.size() > 0) {
                    List<StudyItem> studyItems = studyBean.items;
                    if (studyItems.size() > 3) {
                        // subList gives a view of the first three entries; for example, 10 results
                        // become items 0 to 2.
                        studyItems = studyItems.subList(0, 3);
                    }
                    recentStudyAdapter.setList(studyItems);
                    binding.groupRecentEmpty.setVisibility(View.GONE);
                    binding.rvRecentStudy.setVisibility(View.VISIBLE);
                } else {
                    // Empty result: show the empty-state group and hide the list, the reverse of
                    // the branch above.
                    binding.groupRecentEmpty.setVisibility(View.VISIBLE);
                    binding.rvRecentStudy.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // On error only the refresh indicator is stopped; the lists and empty state keep
                // what they showed before.
                binding.refreshLayout.finishRefresh();
            }
        });

        // Added to the fragment's composite so this subscription is held alongside the fragment's
        // other requests.
        mCompositeDisposable.add(disposable);
    }

    private void getRecommendCampList() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        paramMap.put("page", "1");
        // The server is asked for three rows, and the size check below still trims to three if
        // more come back.
        paramMap.put("rows", "3");
        Disposable disposable = CommModel.getInstance().getRecommendCampList(paramMap).subscribe(new Consumer<Optional2<List<CampItem>>>() {
            @Override
            public void accept(Optional2<List<CampItem>> t) throws Exception {
                binding.refreshLayout.finishRefresh();
                List<CampItem> campItems = t.getIncludeNull();
                if (campItems != null && campItems.size() > 0) {
                    if (campItems.size() > 3) {
                        campItems = campItems.subList(0, 3);
                    }
                    recommendProgramAdapter.setList(campItems);
                    // There is no else branch, so an empty or null list leaves clRecommend's
                    // visibility and the old items as they were.
                    binding.clRecommend.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                binding.refreshLayout.finishRefresh();
            }
        });

        mCompositeDisposable.add(disposable);
    }

    private void getStudentStory() {
        HashMap<String, String> paramMap = new HashMap<>();
        // No frontUserId here, unlike the other two requests; up to five stories are asked for,
        // and all returned items are shown without trimming.
        paramMap.put("page", "1");
        paramMap.put("rows", "5");

        Disposable disposable = CommModel.getInstance().getEssayStudent(paramMap).subscribe(new Consumer<Optional2<Entities.StudentStoryBean>>() {
            @Override
            public void accept(Optional2<Entities.StudentStoryBean> t) throws Exception {
                binding.refreshLayout.finishRefresh();
                Entities.StudentStoryBean studentStoryBean = t.getIncludeNull();
                if (studentStoryBean != null && studentStoryBean.items.size() > 0) {
                    List<StudentStoryItem> studentStoryItems = studentStoryBean.items;
                    studentStoryAdapter.setList(studentStoryItems);
                    // As with the camps, an empty result leaves clStudentStory unchanged rather
                    // than hiding it.
                    binding.clStudentStory.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                binding.refreshLayout.finishRefresh();
            }
        });

        mCompositeDisposable.add(disposable);
    }
}
