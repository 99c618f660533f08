/*
 * Presents one camp member's detail screen, built from the ClassDetailsItem found under
 * key_jump_serializable in the arguments. initView attaches the page adapter and the click
 * handlers. When the item is present, initData binds it, fills the listen and practice figures,
 * gives the ViewModel the member's id and item before starting its load, and wires four tab titles
 * to the ViewPager2 through a MagicIndicator navigator. The ViewModel's LiveData then drives the
 * questionnaire card and the punch-rate text, and clicks open other screens for the member's front
 * user id.
 */
package com.nordalor.dsedu.module.assistant.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.databinding.FragmentIdentityDetailsBinding;
import com.nordalor.dsedu.module.assistant.adapter.CampIndentityDetailsAdpter;
import com.nordalor.dsedu.module.assistant.viewmodel.CampIdentityDetailsViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.record.adapter.TabNavigatorAdapter;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.MagicIndicatorUtils;
import com.nordalor.dsedu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CampIdentityDetailsFragment extends BaseMvvmFragment<FragmentIdentityDetailsBinding, CampIdentityDetailsViewModel>
        implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate and may stay null; initData then sets nothing, and the
     * pager keeps zero pages.
     */
    private ClassDetailsItem mClassDetailsItem ;

    /**
     * Created in initView with the same item, then sized in initData to the tab count.
     */
    private CampIndentityDetailsAdpter mIdentityDetailsAdapter ;

    /**
     * Latest UserDetailsItem from the ViewModel; it is null until the first value arrives, and
     * setQuestStyle does nothing while it is null.
     */
    private UserDetailsItem mDetailsItem ;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_identity_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mClassDetailsItem = (ClassDetailsItem) bundle.getSerializable("key_jump_serializable");
        }
    }

    @Override
    protected void initView() {
        // The adapter receives mClassDetailsItem here, so the item read in onCreate is what the
        // pages get as arguments.
        mIdentityDetailsAdapter = new CampIndentityDetailsAdpter(this,mClassDetailsItem);
        mBinding.viewViewPager2.setAdapter(mIdentityDetailsAdapter);
        mBinding.viewCvQuestionnaire.setOnClickListener(this);
        mBinding.viewDetailsHomePage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (mClassDetailsItem != null) {
            String classInfo = "" ;
            // Data binding fills the layout's classDetailsItem fields, and executePendingBindings
            // applies them now, before the manual texts set below.
            mBinding.setVariable(BR.classDetailsItem,mClassDetailsItem);
            mBinding.executePendingBindings();
            String[] identityArr = mFragmentActivity.getResources().getStringArray(R.array.school_class_det_identity);
            // Identity types are 1-based against the string array, so type 1 reads index 0. Type
            // 0, negatives and values past the array's end are left out by the range check.
            int identityPos = mClassDetailsItem.getIdentityType() - 1;
            if (identityArr != null && identityPos >= 0 && identityPos < identityArr.length) {
                classInfo += "家长身份：".concat(identityArr[identityPos]).concat("        ");
            }
            if (!TextUtils.isEmpty(mClassDetailsItem.getClassName())) {
                classInfo+="所在班级/组别：".concat(mClassDetailsItem.getClassName());
            }

            mBinding.viewTvStatisticsState.setVisibility(View.GONE);

            mBinding.viewTvStatisticsName.setText(mClassDetailsItem.getCname());
            if (mClassDetailsItem.getTotalListenTimes() > 0) {
                // Integer division by 60, with text set only when the quotient is positive: 150
                // gives 2 and the text 2分, while 59 gives 0 and leaves the view unchanged.
                long time = mClassDetailsItem.getTotalListenTimes() / 60;
                if (time > 0) {
                    String timeStr = time + "分";
                    SpannableString spannableString = new SpannableString(timeStr);
                    // The unit character 分 and the factor 0.5f go to StringUtils.setRelativeSize,
                    // so the unit is sized apart from the number.
                    StringUtils.setRelativeSize(spannableString, timeStr,"分", 0.5f);
                    mBinding.viewTvStatisticsListen.setText(spannableString);
                }
            }

            // The practice count is shown only when positive: 7 becomes 7次, with the same 0.5f
            // sizing on 次, and 0 leaves the view untouched.
            if (mClassDetailsItem.getTotalPracticeTimes() > 0) {
                String averageStr = mClassDetailsItem.getTotalPracticeTimes() + "次";
                SpannableString spannableString2 = new SpannableString(averageStr);
                StringUtils.setRelativeSize(spannableString2,averageStr ,"次", 0.5f);
                mBinding.viewTvStatisticsRank.setText(spannableString2);
            }

            // The user id and item are handed over before initData, the call that starts the
            // ViewModel's work. Its results come back through the observers set in initObservable.
            mViewModel.setUserId(mClassDetailsItem.getFrontUserId());
            mViewModel.setClassDetailsItem(mClassDetailsItem);
            mViewModel.initData();



            // Title i labels pager page i, and the list size also sets how many pages the adapter
            // reports.
            List<String> titleList = new ArrayList<>();

            titleList.add(MainApplication.getInstance().getString(R.string.common_practice_records_tab));
            titleList.add(MainApplication.getInstance().getString(R.string.common_growth_confused_title));
            titleList.add(MainApplication.getInstance().getString(R.string.questionnaire_record_tab_title));
            titleList.add(MainApplication.getInstance().getString(R.string.camp_identity_details_tab_four));

            // An offscreen limit equal to the page count keeps all four tab fragments alive once
            // created, so switching tabs does not rebuild them.
            mBinding.viewViewPager2.setOffscreenPageLimit(titleList.size());
            // setSize triggers notifyDataSetChanged, so the pages appear only from this point.
            mIdentityDetailsAdapter.setSize(titleList.size());

            CommonNavigator commonNavigator = new CommonNavigator(mFragmentActivity);
            TabNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter(titleList, mBinding.viewViewPager2);
            commonNavigator.setAdapter(tabNavigatorAdapter);
            mBinding.viewMagicIndicator.setNavigator(commonNavigator);
            // The indicator is linked to the pager after its navigator has been set.
            MagicIndicatorUtils.bind(mBinding.viewMagicIndicator,mBinding.viewViewPager2);

        }
    }

    /**
     * Shows the questionnaire row as soon as details exist, but restyles the card only when
     * getHasFile is positive. For that, the card colour and the text colours are picked by level
     * score.
     */
    private void setQuestStyle() {
        if (mDetailsItem == null) {
            return;
        }
        mBinding.viewLlServiceLevelQuestionnaire.setVisibility(View.VISIBLE);

        if (mDetailsItem.getHasFile() > 0) {
            int textId = R.color.item_text43;
            int endLinkId = R.color.item_text3;
            int bgId ;
            // Scores 1, 2 and 3 set message and date colours to item_text4, with card backgrounds
            // item_text45, item_text46 and item_text47. Score 0, or any other value, keeps the
            // item_text43 message and item_text3 date colours on an item_text4 card. Score 2, for
            // example, gives an item_text46 card with item_text4 text.
            switch (mDetailsItem.getLevelScore()) {
                case 1:
                    textId = R.color.item_text4;
                    endLinkId = R.color.item_text4;
                    bgId = R.color.item_text45;
                    break;
                case 2:
                    textId = R.color.item_text4;
                    endLinkId = R.color.item_text4;
                    bgId = R.color.item_text46;
                    break;
                case 3:
                    textId = R.color.item_text4;
                    endLinkId = R.color.item_text4;
                    bgId = R.color.item_text47;
                    break;
                case 0:
                default:
                    bgId = R.color.item_text4;
                    break;
            }

            mBinding.viewCvQuestionnaire.setCardBackgroundColor(ContextCompat.getColor(mFragmentActivity,bgId));

            mBinding.viewTvQuestionnaireMessage.setText(getString(R.string.view_questionnaire_details));

            mBinding.viewTvQuestionnaireMessage.setTextColor(ContextCompat.getColor(mFragmentActivity,textId));

            // The date line is filled only for a positive getHasFileTime. It is formatted as
            // yyyy-MM-dd by DateUtils.convert2String and takes the colour chosen by the level
            // switch.
            if (mDetailsItem.getHasFileTime() > 0) {
                mBinding.viewTvQuestionnaireTime.setText(DateUtils.convert2String(mDetailsItem.getHasFileTime(),"yyyy-MM-dd"));
                mBinding.viewTvQuestionnaireTime.setTextColor(ContextCompat.getColor(mFragmentActivity,endLinkId));

            }
        }
    }

    @Override
    protected void initObservable() {
        // Each new details value replaces mDetailsItem and restyles the card, so the card follows
        // the latest value.
        mViewModel.getDetailsItemMutableLiveData().observe(this, new Observer<UserDetailsItem>() {
            @Override
            public void onChanged(UserDetailsItem userDetailsItem) {
                mDetailsItem = userDetailsItem;
                setQuestStyle();
            }
        });

        mViewModel.getRateMutableLiveData().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float rate) {
                // Only positive rates are shown, formatted by StringUtils.format3 with a trailing
                // % under the same 0.5f sizing; 0 or below keeps whatever text the view had.
                float rateValue = rate;
                if (rateValue > 0) {
                    String rateStr = StringUtils.format3(rateValue) + "%";
                    SpannableString spannableString = new SpannableString(rateStr);
                    StringUtils.setRelativeSize(spannableString,rateStr,"%",0.5f);
                    mBinding.viewTvPunchRate.setText(spannableString);
                }
            }
        });

        mViewModel.getMutableLiveData().observe(this, new Observer<ClassSerItem>() {
            @Override
            public void onChanged(ClassSerItem classSerItem) {

            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // Uses the shared ViewModelFactory built on the application instance to create the
        // ViewModel.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<CampIdentityDetailsViewModel> onBindViewModel() {
        return CampIdentityDetailsViewModel.class;
    }

    @Override
    public void onClick(View view) {
        // Both targets need mClassDetailsItem, and a click does nothing while it is null. The
        // questionnaire card opens EvaluationTopicsActivity with the front user id and the fixed
        // argument 1. The home-page view opens HomePageActivity for the same id.
        switch (view.getId()) {
            case R.id.view_cv_questionnaire:
                if (mClassDetailsItem != null)
                 EvaluationTopicsActivity.show(getActivity(),mClassDetailsItem.getFrontUserId(),1);
                break;
            case R.id.view_details_home_page:
                if (mClassDetailsItem != null) {
                    HomePageActivity.show(getActivity(),mClassDetailsItem.getFrontUserId());
                }
                break;
        }

    }
}
