/*
 * Shows one member's details inside a class or group: a header with their identity and class,
 * listening and practice totals, a punch rate, a questionnaire card and a tab pager of records.
 * The ClassDetailsItem comes in through the fragment arguments in onCreate. initData binds it to
 * the layout and passes it to IdentityDetailsViewModel. The view model then feeds three LiveData
 * streams that initObservable watches: user details style the questionnaire card, a rate fills the
 * punch-rate text, and a ClassSerItem decides how many tabs the pager gets.
 */
package com.nordalor.dsedu.module.school.fragment;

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
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.record.adapter.TabNavigatorAdapter;
import com.nordalor.dsedu.module.school.adapter.IndentityDetailsAdpter;
import com.nordalor.dsedu.module.school.viewmodel.IdentityDetailsViewModel;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.MagicIndicatorUtils;
import com.nordalor.dsedu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Handles clicks on both the questionnaire card and the home-page view, and routes both to
 * activities keyed by the member's front user id.
 */
public class IdentityDetailsFragment extends BaseMvvmFragment<FragmentIdentityDetailsBinding, IdentityDetailsViewModel> implements View.OnClickListener {

    /**
     * Null when the arguments hold no item under the key; initData and onClick then do nothing
     * with it.
     */
    private ClassDetailsItem mClassDetailsItem;
    /**
     * Latest value from the view model's details LiveData, read by setQuestStyle.
     */
    private UserDetailsItem mDetailsItem;
    /**
     * Built in initView, and later resized by the ClassSerItem observer so its page count matches
     * the tab titles.
     */
    private IndentityDetailsAdpter mIdentityDetailsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast assumes whatever is stored under this key is a ClassDetailsItem.
            mClassDetailsItem = (ClassDetailsItem) bundle.getSerializable("key_jump_serializable");
        }
    }

    @Override
    protected void initView() {
        mIdentityDetailsAdapter = new IndentityDetailsAdpter(this, mClassDetailsItem);
        mBinding.viewViewPager2.setAdapter(mIdentityDetailsAdapter);
        mBinding.viewCvQuestionnaire.setOnClickListener(this);
        mBinding.viewDetailsHomePage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (mClassDetailsItem != null) {
            mBinding.setVariable(BR.classDetailsItem, mClassDetailsItem);
            mBinding.executePendingBindings();
            String identity = "";
            String[] idenArrays = mFragmentActivity.getResources().getStringArray(R.array.school_class_det_identity);
            // identityType is 1-based, so 2 maps to array index 1; a type of 0 or one past the
            // array length fails the range check and the identity part is left empty.
            int iden = mClassDetailsItem.getIdentityType() - 1;
            if (idenArrays != null && iden >= 0 && iden < idenArrays.length) {
                // The trailing spaces separate the identity part from the class part when both are
                // shown on the same line.
                identity = identity.concat("家长身份：").concat(idenArrays[iden]).concat("        ");
            }
            String state = identity;
            if (!TextUtils.isEmpty(mClassDetailsItem.getClassName())) {
                state = state.concat("所在班级/组别：").concat(mClassDetailsItem.getClassName());
            }
            mBinding.viewTvStatisticsState.setText(state);

            if (mClassDetailsItem.getTotalListenTimes() > 0) {
                // Integer division drops the remainder: 150 gives 2 with 30 left over, and
                // anything under 60 gives 0, so the text view keeps its layout value.
                long hour = mClassDetailsItem.getTotalListenTimes() / 60;
                if (hour > 0) {
                    String hourStr = hour + "分";
                    SpannableString spannableString = new SpannableString(hourStr);
                    // Shrinks only the suffix character to half size, so the number stays
                    // prominent.
                    StringUtils.setRelativeSize(spannableString, hourStr, "分", 0.5f);
                    mBinding.viewTvStatisticsListen.setText(spannableString);
                }
            }

            if (mClassDetailsItem.getTotalPracticeTimes() > 0) {
                String times = mClassDetailsItem.getTotalPracticeTimes() + "次";
                SpannableString spannableString2 = new SpannableString(times);
                StringUtils.setRelativeSize(spannableString2, times, "次", 0.5f);
                mBinding.viewTvStatisticsRank.setText(spannableString2);
            }
            // The user id and item are set before initData so the view model has them in place
            // when its load runs.
            mViewModel.setUserId(mClassDetailsItem.getFrontUserId());
            mViewModel.setClassDetailsItem(mClassDetailsItem);
            mViewModel.initData();
        }
    }

    /**
     * Applies in three stages: with no details it does nothing, with no file it only shows the
     * section, and otherwise it recolours the card and sets the message and date.
     */
    private void setQuestStyle(){
        if (mDetailsItem == null){
            return;
        }
        mBinding.viewLlServiceLevelQuestionnaire.setVisibility(View.VISIBLE);
        // A hasFile of zero or less leaves the card with whatever styling the layout gives it.
        if (mDetailsItem.getHasFile() <= 0){
            return;
        }
        // Card background and text colors depend on the questionnaire level
        int colorId = R.color.item_text4;
        int mesColorId = R.color.item_text43;
        int numberColorId = R.color.item_text3;
        // Levels 1 to 3 each pick a background and switch both text colours to item_text4; any
        // other level keeps the default colours set above.
        switch (mDetailsItem.getLevelScore()){
            case 1:
                colorId = R.color.item_text45;
                mesColorId = R.color.item_text4;
                numberColorId = R.color.item_text4;
                break;
            case 2:
                colorId = R.color.item_text46;
                mesColorId = R.color.item_text4;
                numberColorId = R.color.item_text4;
                break;
            case 3:
                colorId = R.color.item_text47;
                mesColorId = R.color.item_text4;
                numberColorId = R.color.item_text4;
                break;
        }
        mBinding.viewCvQuestionnaire.setCardBackgroundColor(ContextCompat.getColor(mFragmentActivity, colorId));
        mBinding.viewTvQuestionnaireMessage.setText(getString(R.string.view_questionnaire_details));
        mBinding.viewTvQuestionnaireMessage.setTextColor(ContextCompat.getColor(mFragmentActivity, mesColorId));
        // A zero or negative timestamp leaves the date text as it was, rather than formatting an
        // empty time.
        if (mDetailsItem.getHasFileTime()> 0){
            mBinding.viewTvQuestionnaireTime.setText(DateUtils.convert2String(mDetailsItem.getHasFileTime(), "yyyy-MM-dd"));
            mBinding.viewTvQuestionnaireTime.setTextColor(ContextCompat.getColor(mFragmentActivity, numberColorId));
        }
    }

    @Override
    protected void initObservable() {
        mViewModel.getDetailsItemMutableLiveData()
                .observe(this, new Observer<UserDetailsItem>() {
                    @Override
                    public void onChanged(UserDetailsItem userDetailsItem) {
                        // Stored before setQuestStyle runs because that method reads the field and
                        // not the argument.
                        mDetailsItem = userDetailsItem;
                        setQuestStyle();
                    }
                });
        mViewModel.getRateMutableLiveData().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                // Only positive rates are written, so a rate of 0 keeps the placeholder text from
                // the layout.
                if (aFloat > 0f) {
                    String rate = StringUtils.format3(aFloat) + "%";
                    SpannableString spannableString2 = new SpannableString(rate);
                    StringUtils.setRelativeSize(spannableString2, rate, "%", 0.5f);
                    mBinding.viewTvPunchRate.setText(spannableString2);
                }
            }
        });
        mViewModel.getMutableLiveData().observe(this, new Observer<ClassSerItem>() {
            @Override
            public void onChanged(ClassSerItem classSerItem) {
                // A null item leaves the pager without a navigator or updated size.
                if (classSerItem != null) {
                    List<String> tabTitles = new ArrayList<>();
                    tabTitles.add(MainApplication.getInstance().getString(R.string.common_practice_records_tab));
                    tabTitles.add(MainApplication.getInstance().getString(R.string.common_growth_confused_title));
                    tabTitles.add(MainApplication.getInstance().getString(R.string.questionnaire_record_tab_title));
                    // Identity types 1, 3 and 4 get a fourth tab; any other type shows only the
                    // first three.
                    if (classSerItem.getIdentityType() == 1 || classSerItem.getIdentityType() == 3 || classSerItem.getIdentityType() == 4) {
                        tabTitles.add(MainApplication.getInstance().getString(R.string.remark_record_message));
                    }
                    // Setting the offscreen limit to the tab count keeps every page alive, so
                    // switching tabs does not rebuild pages.
                    mBinding.viewViewPager2.setOffscreenPageLimit(tabTitles.size());
                    // Must match the titles list so that each tab in the indicator has a page in
                    // the pager.
                    mIdentityDetailsAdapter.setSize(tabTitles.size());
                    CommonNavigator commonNavigator = new CommonNavigator(mFragmentActivity);
                    TabNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter(tabTitles, mBinding.viewViewPager2);
                    commonNavigator.setAdapter(tabNavigatorAdapter);
                    mBinding.viewMagicIndicator.setNavigator(commonNavigator);
                    // Links the indicator and the pager so scrolling one moves the other; the
                    // navigator must be set first.
                    MagicIndicatorUtils.bind(mBinding.viewMagicIndicator, mBinding.viewViewPager2);
                }
            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // Uses the shared factory built from the application instance.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<IdentityDetailsViewModel> onBindViewModel() {
        return IdentityDetailsViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_identity_details;
    }

    @Override
    public void onClick(View v) {
        // Both branches need mClassDetailsItem, because the target activity is opened for its
        // front user id.
        switch (v.getId()) {
            case R.id.view_cv_questionnaire:
                if (mClassDetailsItem != null){
                    // The third argument is passed as the literal 1.
                    EvaluationTopicsActivity.show(getActivity(), mClassDetailsItem.getFrontUserId(), 1);
                }
                break;
            case R.id.view_details_home_page:
                if (mClassDetailsItem != null){
                    HomePageActivity.show(getActivity(), mClassDetailsItem.getFrontUserId());
                }
                break;
        }
    }
}
