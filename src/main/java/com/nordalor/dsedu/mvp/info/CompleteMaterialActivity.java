/*
 * Loads a user's profile and lets them edit real name, birthday, occupation and education, and
 * opens the address, service questionnaire and share screens. initData fetches the profile through
 * getManFile into mUserInfoItem and fills the rows. onClick opens a text editor, date picker or
 * options picker per row, and each choice is sent through one of the two editManFile overloads.
 * mUserInfoItem is the local copy they share: birthday and education change it before the request,
 * while name and occupation change it only after success. The questionnaire row's label follows
 * the hasFile flag and is refreshed by an RxBus event.
 */
package com.nordalor.dsedu.mvp.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserInfoItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.UserQuestionnaireBean;
import com.nordalor.dsedu.event.ServiceQuestionnaireSuccessEvent;
import com.nordalor.dsedu.module.archives.ServiceQuestionnaireActivity;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.mvp.config.InfoOptions;
import com.nordalor.dsedu.mvp.ui.EditInfoActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.InfoSettingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the click listener for every editable row, so onClick branches on the view id.
 * Each network or event subscription is added to mCompositeDisposable from BackActivity.
 */
public class CompleteMaterialActivity extends BackActivity implements View.OnClickListener{

    private InfoSettingView mView_setting_info_name;
    private InfoSettingView mView_setting_info_birthday;
    private InfoSettingView mView_setting_info_occupation;
    private InfoSettingView mView_setting_info_education;
    private InfoSettingView mView_setting_info_address;
    private View mView_ll_service_questionnaire;
    private TextView mView_tv_service_questionnaire;
    /**
     * Created on the first birthday tap and then reused, so its date range and starting date are
     * fixed at that moment.
     */
    private TimePickerView pvTime;
    /**
     * Set only by getManFile: the response value, or an empty UserInfoItem when the response is
     * null or fails. It is null only until the first load finishes. The edit callbacks check for
     * null because a tap can come before that.
     */
    private UserInfoItem mUserInfoItem;
    private OptionsPickerView mPvOptions;
    /**
     * Filled from the education_info_items array on the first education tap. Each bean's id is its
     * array index, which matches the options1 position the picker reports.
     */
    private ArrayList<EducationBean> mCardBeans = new ArrayList<>();//教育模型的数据组


    /**
     * A null context is ignored. No extras are passed, because the screen loads its own data.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, CompleteMaterialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_material);

        mActionBarView = getActionBarView();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0, getString(R.string.individual_complete_material_title),
                R.color.navigate_tabitem_text);
        // initView must run before initData, because initData writes to the row views that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();

        mView_setting_info_name = findViewById(R.id.view_setting_info_name);
        mView_setting_info_birthday = findViewById(R.id.view_setting_info_birthday);
        mView_setting_info_occupation = findViewById(R.id.view_setting_info_occupation);
        mView_setting_info_education = findViewById(R.id.view_setting_info_education);
        mView_setting_info_address = findViewById(R.id.view_setting_info_address);
        mView_ll_service_questionnaire = findViewById(R.id.view_ll_service_questionnaire);
        mView_tv_service_questionnaire = findViewById(R.id.view_tv_service_questionnaire);

        // Every row sends its taps to the same onClick, which tells them apart by view id.
        mView_setting_info_address.setOnClickListener(this);
        mView_setting_info_education.setOnClickListener(this);
        mView_setting_info_occupation.setOnClickListener(this);
        mView_setting_info_birthday.setOnClickListener(this);
        mView_setting_info_name.setOnClickListener(this);
        mView_ll_service_questionnaire.setOnClickListener(this);
        findViewById(R.id.view_tv_service_share).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The share helper is bound to this activity before the share row can be tapped.
        ShareUtils.getInstance().init(this);

        // Labels and placeholders are set first. getManFile only overwrites a row when the loaded
        // field is non-empty or positive, so an unset field keeps its placeholder.
        mView_setting_info_name.setInfoName(getString(R.string.info_name));
        mView_setting_info_birthday.setInfoName(getString(R.string.common_setting_birthday_title));
        mView_setting_info_occupation.setInfoName(getString(R.string.anwser_service_info_career));
        mView_setting_info_education.setInfoName(getString(R.string.common_setting_education_title));
        mView_setting_info_name.setInfoDescription(getString(R.string.common_setting_edit_name));
        mView_setting_info_birthday.setInfoDescription(getString(R.string.common_setting_edit_birthday));
        mView_setting_info_occupation.setInfoDescription(getString(R.string.common_setting_edit_occupation));
        mView_setting_info_education.setInfoDescription(getString(R.string.common_please_choose));
        mView_setting_info_address.setInfoName(getString(R.string.common_setting_adress_title));

        // getManFile is asynchronous. The questionnaire row below is set from the cached account
        // user, not from this request.
        getManFile();
        UserItem user = AccountUtils.getUser();
        if (user != null) {
            getInfoData(user.getData());
        }
        // When a questionnaire submission event arrives, a new bean with hasFile 1 is built only
        // to switch the row label to the view text.
        Disposable disposable = RxBus.getInstance().toObservable(ServiceQuestionnaireSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ServiceQuestionnaireSuccessEvent>() {
                    @Override
                    public void accept(ServiceQuestionnaireSuccessEvent event) throws Exception {
                        if (event == null) {
                            return;
                        }
                        UserQuestionnaireBean userQuestionnaireBean = new UserQuestionnaireBean();
                        userQuestionnaireBean.setHasFile(1);
                        userQuestionnaireBean.setHasFileTime(System.currentTimeMillis());
                        getInfoData(userQuestionnaireBean);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Does nothing when no bean is given; otherwise it shows the row. A hasFile of 0 or less picks
     * the create label and anything above picks the view label. For example, the bean built for
     * the submission event has hasFile 1 and gives the view label.
     */
    private void getInfoData(UserQuestionnaireBean userQuestionnaireBean) {
        if (userQuestionnaireBean == null) {
            return;
        }
        mView_ll_service_questionnaire.setVisibility(View.VISIBLE);

        if (userQuestionnaireBean != null) {
            mView_ll_service_questionnaire.setVisibility(View.VISIBLE);
            if (userQuestionnaireBean.getHasFile() <= 0) {
                mView_tv_service_questionnaire.setText(getString(R.string.create_my_service_questionnaire));
            } else {
                mView_tv_service_questionnaire.setText(getString(R.string.view_my_service_questionnaire));
            }
        }
    }

    /**
     * Fetches the profile for the current user id behind a loading dialog, which both onNext and
     * onError dismiss. It is called from initData and again after a failed birthday or education
     * save, to restore the rows from the server.
     */
    public void getManFile() {
        Map<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance().getManFile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserInfoItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserInfoItem> userInfoItemOptional2) {
                        dismissLoadingDialog(true);
                        // getIncludeNull yields the wrapped value or null. A null is replaced
                        // below by an empty item, so the edit callbacks still have an object to
                        // update.
                        mUserInfoItem = userInfoItemOptional2.getIncludeNull();
                        if (mUserInfoItem != null) {
                            if (!TextUtils.isEmpty(mUserInfoItem.getRealName())) {
                                mView_setting_info_name.setInfoDescription(mUserInfoItem.getRealName());
                            }

                            // Birthday is kept as epoch milliseconds. A value of 0 or less counts
                            // as unset and leaves the birthday placeholder in place.
                            if(mUserInfoItem.getBirthday() > 0){
                                String str = DateUtils.convert2String(mUserInfoItem.getBirthday(), "yyyy-MM-dd");
                                mView_setting_info_birthday.setInfoDescription(DateUtils.convert2String(mUserInfoItem.getBirthday(), "yyyy-MM-dd"));
                            }
                            if (!TextUtils.isEmpty(mUserInfoItem.getProfessional())) {
                                mView_setting_info_occupation.setInfoDescription(mUserInfoItem.getProfessional());
                            }

                            if (!TextUtils.isEmpty(mUserInfoItem.getEduBack())) {
                                mView_setting_info_education.setInfoDescription(mUserInfoItem.getEduBack());
                            }
                        } else {
                            mUserInfoItem = new UserInfoItem();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        // The rows keep their placeholders, but an empty item is still stored so
                        // the later edit paths have something to write into.
                        mUserInfoItem = new UserInfoItem();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callers update the row and mUserInfoItem themselves before calling. If the save fails, a
     * message is shown, the birthday and education rows go back to their placeholders and the
     * profile is reloaded.
     */
    private void editManFile(Map<String, String> params) {
        if (params == null) {
            return;
        }
        showLoadingDialog("");
        CommApiWrapper.getInstance().editManFile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        // Success only closes the dialog, because the caller already changed the
                        // row and mUserInfoItem.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        Utils.showToast(R.string.common_server_error_description);
                        mView_setting_info_birthday.setInfoDescription(getString(R.string.common_setting_edit_birthday));
                        mView_setting_info_education.setInfoDescription(getString(R.string.common_please_choose));
                        // The reload puts back any birthday or education the server still holds. A
                        // field it lacks stays at the placeholder set just above.
                        getManFile();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Used for name and occupation. Here the row and mUserInfoItem change only after the server
     * accepts. type picks which field to update and content is the new value. On failure only the
     * dialog closes, so the old text stays on screen.
     */
    private void editManFile(Map<String, String> params, final int type,final String content) {
        if (params == null) {
            return;
        }
        showLoadingDialog("");
        CommApiWrapper.getInstance().editManFile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        dismissLoadingDialog(true);
                        if (mUserInfoItem != null) {
                            // These are the same type values passed to EditInfoActivity for
                            // name and occupation in onClick, so each success updates the matching
                            // row and field.
                            switch (type){
                                case InfoOptions.TYPE_NAME:
                                    mView_setting_info_name.setInfoDescription(content);
                                    mUserInfoItem.setRealName(content);
                                    break;
                                case InfoOptions.TYPE_OCCUPATION:
                                    mView_setting_info_occupation.setInfoDescription(content);
                                    mUserInfoItem.setProfessional(content);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_setting_info_name:
                // Starts empty so the editor still opens when the profile has not loaded yet.
                String content = "";
                if (mUserInfoItem != null) {
                   content = mUserInfoItem.getRealName();
                }
                EditInfoActivity.show(this, new InfoOptions.Builder()
                        .setType(InfoOptions.TYPE_NAME)
                        .setContent(content)
                        .setCallback(new InfoOptions.Callback() {
                            @Override
                            public void InfoSelected(String text) {
                                // Empty text and unchanged text are dropped only when a profile is
                                // loaded. Before the first load finishes, any returned text is
                                // sent, including empty text.
                                if (mUserInfoItem != null) {
                                    if (TextUtils.isEmpty(text)) {
                                        return;
                                    }
                                    if (TextUtils
                                            .equals(mUserInfoItem.getRealName(), text)) {
                                        return;
                                    }
                                }

                                Map<String, String> params = new HashMap<>();
                                params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
                                params.put("realName", text);
                                editManFile(params,InfoOptions.TYPE_NAME,text);
                            }
                        })
                        .build());
                break;
            case R.id.view_setting_info_birthday:
                // Built on the first tap with today as the starting date, then reused.
                if (pvTime == null) {
                    initTimePicker(new Date());
                }
                pvTime.show();
                break;
            case R.id.view_setting_info_occupation:
                String occupationContent = "";
                if (mUserInfoItem != null) {
                    occupationContent = mUserInfoItem.getProfessional();
                }
                EditInfoActivity.show(this, new InfoOptions.Builder()
                        .setType(InfoOptions.TYPE_OCCUPATION)
                        .setContent(occupationContent)
                        .setCallback(new InfoOptions.Callback() {
                            @Override
                            public void InfoSelected(String text) {
                                if (mUserInfoItem != null) {
                                    if (TextUtils.isEmpty(text)) {
                                        return;
                                    }
                                    if (TextUtils
                                            .equals(mUserInfoItem.getProfessional(), text)) {
                                        return;
                                    }
                                }

                                Map<String, String> params = new HashMap<>();
                                params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
                                params.put("professional", text);
                                editManFile(params,InfoOptions.TYPE_OCCUPATION,text);
                            }
                        })
                        .build());
                break;
            case R.id.view_setting_info_education:
                // The bean list is filled and the picker built only on the first tap; later taps
                // reuse both. For example, an array of three labels gives beans (0, first), (1,
                // second) and (2, third).
                if (mPvOptions == null) {
                    mCardBeans.clear();
                    String educationInfoItems[] = getResources()
                            .getStringArray(R.array.education_info_items);
                    if (educationInfoItems != null) {
                        int size = educationInfoItems.length;
                        for (int i = 0; i < size; i++) {
                            String cardNo = educationInfoItems[i];
                            mCardBeans.add(new EducationBean(i, cardNo));
                        }
                    }
                    showPickerView();
                }
                mPvOptions.show();
                break;
            case R.id.view_setting_info_address:
                // No value is shown for address on this screen. Tapping hands off to
                // AddressInfoActivity with 0 as its second argument.
                AddressInfoActivity.show(this, 0);
                break;
            case R.id.view_ll_service_questionnaire:
                // hasFile is read from the cached account user here, not from the row label. A
                // value of 0 or less opens the questionnaire form. Otherwise a web page for this
                // user is opened on BASE_URL_DEFAULT.
                UserItem user = AccountUtils.getUser();
                if (user == null) {
                    break;
                }
                if (user.getData() == null) {
                    break;
                }
                if (user.getData().getHasFile() <= 0) {
                    ServiceQuestionnaireActivity.show(CompleteMaterialActivity.this);
                } else {
                    // The current user id fills the %s in the page path.
                    WebActivity.show(CompleteMaterialActivity.this, String
                                    .format(HttpRetrofitClient.BASE_URL_DEFAULT +
                                                    "applyOffline/#/nw_user_wj/id/0/type/1/uid/%s",
                                            AccountUtils.getUserId()),
                            getString(R.string.questionnaire_details_title), 1);
                }
                break;
            case R.id.view_tv_service_share:
                ShareUtils shareUtils = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.title = getString(R.string.join_the_questionnaire_title);
                UserItem user2 = AccountUtils.getUser();
                // The description is set only when an account user exists, and the nickname fills
                // the placeholder in join_the_questionnaire.
                if (user2 != null) {
                    shareBean.description = getString(R.string.join_the_questionnaire, user2.nickName);
                }
                Drawable icDrawable = getResources().getDrawable(R.drawable.ic_agent_logo);
                // The cast requires ic_agent_logo to resolve to a bitmap drawable.
                shareBean.icon = ((BitmapDrawable) icDrawable).getBitmap();
                // The current user id fills %1$s in the return address carried by the share link.
                shareBean.url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/nw_user_m2/id/0/type/1/uid/%1$s",
                        AccountUtils.getUserId());
                shareUtils.setShareBean(shareBean);
                shareUtils.showSharedDialog();
                break;
        }
    }

    /**
     * The date parameter sets where the wheels start. The selectable range runs from 1 January
     * 1919 (Calendar months count from 0) up to the moment the picker is built.
     */
    private void initTimePicker(Date date) {

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1919, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This string is used both for the row text and for the request.
                String data = DateUtils.convert2String(date, "yyyy-MM-dd");

                mView_setting_info_birthday.setInfoDescription(data);
                if (mUserInfoItem != null && date != null) {
                    long timeLong = date.getTime();
                    mUserInfoItem.setBirthday(timeLong);
                }

                // Birthday goes to the server as a "yyyy-MM-dd" string, while the local copy keeps
                // epoch milliseconds. The row and local copy are set before the request, and a
                // failed save reloads them from the server.
                Map<String, String> params = new HashMap<>();
                params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
                params.put("birthday", data);
                editManFile(params);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setSubmitColor(0xFFFEB745)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333)
                .setContentTextSize(18)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * setPicker takes mCardBeans as it stands at build time, so the caller fills the list before
     * calling this. The picker uses a single wheel.
     */
    private void showPickerView() {

        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first wheel exists, so options1 is the index into mCardBeans. An index
                // outside the list makes getItem return null, and then nothing is shown or saved.
                EducationBean educationBean = getItem(options1);
                if (educationBean != null) {
                    String cardNo = educationBean.getCardNo();
                    mView_setting_info_education.setInfoDescription(cardNo);
                    Map<String, String> params = new HashMap<>();
                    params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
                    // The row and local copy change before the request, and a failed save reloads
                    // them from the server. The text saved as eduBack is the label itself, not its index.
                    if (mUserInfoItem != null) {
                        mUserInfoItem.setEduBack(cardNo);
                    }
                    params.put("eduBack", cardNo);
                    editManFile(params);
                }
            }
        })
                .setSubmitColor(0xFFFEB745)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333)
                .setContentTextSize(20)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        mPvOptions.setPicker(mCardBeans);
    }

    /**
     * Returns null for a negative index or one at or past the size. For example, with 5 beans
     * positions 0 to 4 return a bean and 5 returns null.
     */
    private EducationBean getItem(int position) {
        if (mCardBeans == null) {
            return null;
        }

        if (position < 0 || position >= mCardBeans.size()) {
            return null;
        }
        return mCardBeans.get(position);
    }

    /**
     * Adapts one education label to the picker. getPickerViewText makes the wheel show cardNo, and
     * id holds the label's array index.
     */
    private static class EducationBean implements IPickerViewData {
        int id;
        String cardNo;

        public EducationBean(int id, String cardNo) {
            this.id = id;
            this.cardNo = cardNo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        @Override
        public String getPickerViewText() {
            return cardNo;
        }
    }
}
