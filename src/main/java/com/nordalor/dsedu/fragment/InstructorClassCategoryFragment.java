/*
 * Loads a list of camp items chosen by the fragment arguments and shows each one as a
 * TrainingCampDetailsFragment page in a ViewPager, with a MagicIndicator title strip above it.
 * Control runs from onActivityCreated through initData to loadData, whose success callback
 * rebuilds three parallel lists, the indicator and the pager adapter, then selects the page whose
 * item id matches the argument. share reads the item at the current pager position, builds a link,
 * and passes it to sendShare, which loads an icon bitmap before opening the share dialog. The load
 * subscription is held in a CompositeDisposable that is disposed in onDestroy.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.IFragmentPagerAdapter;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.databinding.FragmentInstructorClassCategoryBinding;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ScaleTransitionPagerTitleView;
import com.nordalor.dsedu.utils.ShareUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class InstructorClassCategoryFragment extends BaseFragment {

    private FragmentInstructorClassCategoryBinding binding;
    /**
     * Page titles, kept in the same order as mItems and mFragments, so index i in all three lists
     * refers to the same item and the same pager page.
     */
    private List<String> mDataList=new ArrayList<>();
    private List<Fragment> mFragments=new ArrayList<>();
    /**
     * Indexed by pager position in share, so it must stay aligned with the pages built in
     * loadData.
     */
    private List<CampItem> mItems=new ArrayList<>();
    /**
     * Holds the list subscription so onDestroy can cancel it.
     */
    private CompositeDisposable disposable=new CompositeDisposable();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding=FragmentInstructorClassCategoryBinding.inflate(inflater);
        View view = binding.getRoot();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has set binding, because the load callback
        // writes to binding.viewPager.
        initData();
        // Gives a white status bar with dark icons and pushes tv_title below the status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.tv_title)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        loadData();

    }

    public void share(){
        // Needs a completed load: if mItems is still empty, get(0) throws
        // IndexOutOfBoundsException.
        CampItem campItem=mItems.get(binding.viewPager.getCurrentItem());
        // Template placeholders: %1$s is the camp id, %2$s and %3$s are both the user id. With
        // camp id 7 and user id 42, the tail becomes "applyOffline/t_detail/7/fid/42/uid/42".
        String webUrl = HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" +
                HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/t_detail/%1$s/fid/%2$s/uid/%3$s";
        String s = String.format(webUrl, campItem.getId(), AccountUtils.getUserId(), AccountUtils.getUserId());
        String sharePic = campItem.getSharePic();
        // The cover image is the fallback icon when the share picture is null or empty.
        if(TextUtils.isEmpty(sharePic)) sharePic = campItem.getCover();
        // The poster option is on only when a poster URL is present, and that URL is passed
        // separately from the icon URL.
        sendShare(s,sharePic, campItem.getTitle(), campItem.getSummary(),
                campItem.getSharePoster(),!TextUtils.isEmpty(campItem.getSharePoster()),campItem.getPosterType());

    }

    /**
     * Called from the load callback after mDataList is filled, so the titles match the pages, and
     * each successful load builds a new navigator.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_12));
        commonNavigator.setLeftPadding(getResources().getDimensionPixelSize(R.dimen.dp_12));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setMinScale(1.0f);
                simplePagerTitleView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp_120));
                simplePagerTitleView.setCustomizePadding(getResources().getDimensionPixelSize(R.dimen.dp_4));
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp_12));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FDB33B"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // False switches pages at once, with no smooth scroll animation.
                        binding.viewPager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(getResources().getDimension(R.dimen.dp_1));
                indicator.setLineWidth(getResources().getDimension(R.dimen.dp_36));
                indicator.setRoundRadius(getResources().getDimension(R.dimen.dp_1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffb33c"));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Links pager scroll and selection events to the indicator so the highlighted title
        // follows the page.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }


    /**
     * Without arguments nothing loads and the pager stays empty. Bundle.getInt returns 0 for a
     * missing key, so an absent id selects no matching item.
     */
    private void loadData(){
        Bundle data=getArguments();
        if(data==null) return;

        int type=data.getInt("KEY_JUMP_TYPE");
        int id=data.getInt("key_jump_id");
        Map<String, String> map=new HashMap<>();
        map.put("page", String.valueOf(1));
        // Only the first page of at most 50 items is requested, so no more pages than that are
        // ever built.
        map.put("rows", String.valueOf(50));
        Observable<Optional2<Entities.CampBean>>observable;
        // Type 2 uses the camp list endpoint, and any other type uses the grow-up list endpoint
        // with that type passed through.
        if(type==2){
            map.put("type",String.valueOf(2));
            observable= CommApiWrapper.getInstance().getCampList(map);
        }else {
            map.put("type",String.valueOf(type));
            observable=CommApiWrapper.getInstance().getAdvanceGrowUpList(map);
        }

        if(observable!=null)
        {
            Disposable disposable=observable.subscribe(new Consumer<Optional2<Entities.CampBean>>() {
                @Override
                public void accept(Optional2<Entities.CampBean> listBeanOptional2) throws Exception {
                    // A null or empty list leaves the current pages and lists unchanged.
                    List<CampItem> list=listBeanOptional2.getIncludeNull().items;
                    if(list!=null&&list.size()>0){
                        // All three lists are cleared together before refilling so they stay in
                        // step.
                        mItems.clear();
                        mDataList.clear();
                        mFragments.clear();
                        mItems.addAll(list);

                        int currentItem=0;

                        for (int i=0;i<list.size();i++){
                            CampItem item=list.get(i);
                            // The last matching id wins, and with no match page 0 is shown.
                            // Example: ids [3, 8, 5] with id 8 gives currentItem 1.
                            if(item.getId()==id){
                                currentItem=i;
                            }

                            mDataList.add(item.getTitle());
                            Fragment fragment=new TrainingCampDetailsFragment();
                            Bundle bundle=new Bundle();
                            bundle.putInt("key_jump_id",item.getId());
                            bundle.putString("key_jump_title",item.getTitle());
                            // Each child receives the outer type, not a type taken from its own
                            // item.
                            bundle.putInt("KEY_JUMP_TYPE",type);
                            fragment.setArguments(bundle);
                            mFragments.add(fragment);
                        }
                        initMagicIndicator();
                        // The child fragment manager nests the detail pages inside this fragment's
                        // lifecycle.
                        IFragmentPagerAdapter iFragmentPagerAdapter= new IFragmentPagerAdapter(getChildFragmentManager(), mDataList,mFragments);
                        binding.viewPager.setAdapter(iFragmentPagerAdapter);
                        // This runs after the adapter is set, so the selected index falls within
                        // the new page count.
                        binding.viewPager.setCurrentItem(currentItem);

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            // The field is used here because the local variable of the same name shadows it.
            this.disposable.add(disposable);
        }

    }


    /**
     * iconUrl only supplies the bitmap shown in the dialog, while tencentIconUrl is stored as the
     * bean's iconUrl and isOpenPoster and posterType are passed through unchanged.
     */
    private void sendShare(String url,String iconUrl,String title,String desc,String tencentIconUrl,boolean isOpenPoster,int posterType){
        // The share dialog opens after the icon bitmap, loaded at 150x150, is ready, or with the
        // app logo when the load fails.
        Glide.with(this)
                .asBitmap()
                .load(iconUrl)
                .into(new SimpleTarget<Bitmap>(150,150) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ShareUtils shareUtils=ShareUtils.getInstance();
                        ShareBean shareBean=new ShareBean();
                        shareBean.setTitle(title);
                        shareBean.icon=resource;
                        shareBean.url=url;
                        shareBean.isOpenPoster=isOpenPoster;
                        shareBean.iconUrl=tencentIconUrl;
                        shareBean.posterType=posterType;
                        // An empty description leaves the bean's own default in place.
                        if(!TextUtils.isEmpty(desc)) {
                            shareBean.description = desc;
                        }
                        shareUtils.setShareBean(shareBean);
                        shareUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The logo is used as the fallback icon, passing a null transition. The
                        // cast requires ic_agent_logo to resolve to a BitmapDrawable.
                        onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });


    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending load callback from touching the pager after the fragment
        // is destroyed.
        disposable.dispose();
    }


}
