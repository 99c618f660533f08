/*
 * Collects the baby's gender and birth date, starting from values saved in PreferencesUtils, with
 * a date picker embedded in the layout. The gender comes from the BabyCheckLayout2 callback and
 * the date from the picker's scroll events, each kept in a field. Save turns the date into whole
 * years, maps those years to one category id, stores the time and the gender, and hands the id set
 * to ExclusiveChoiceActivity.showFirst. Skip logs a UmengUtils event and calls onBackPressed on
 * the host. Both hand-offs need the host to be an ExclusiveChoiceActivity; under any other host
 * they quietly do nothing.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.nordalor.dsedu.ExclusiveChoiceActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.view.BabyCheckLayout2;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class ChooseBabyFragment extends BaseFragment {

    private TimePickerView pvTime;
    /**
     * 0 or 1 once set by the callback; the loaded preference may be out of range, and onClick
     * replaces any negative value with 0 before saving.
     */
    private int mSex = 0;
    private Date mBabyAge;
    private BabyCheckLayout2 mView_baby_check;
    /**
     * Cleared on every save, so it holds exactly one category id when passed to showFirst.
     */
    private HashSet<Integer> mCids = new HashSet<>();
    private ExclusiveChoiceActivity mExclusiveChoiceActivity;
    private FrameLayout mRootContents;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The host is checked rather than cast blindly; with another host the field stays null and
        // Save and Skip only skip the hand-off.
        if (activity instanceof ExclusiveChoiceActivity) {
            mExclusiveChoiceActivity = (ExclusiveChoiceActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_baby, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mRootContents = rootView.findViewById(R.id.rootContents);
        mView_baby_check = rootView.findViewById(R.id.view_baby_check);
        mSex = PreferencesUtils.getBabyGender();
        BabyItem babyItem = new BabyItem();
        babyItem.sex = mSex;
        mView_baby_check.setBabyItem(babyItem);
        // Any non-zero sex reported by the layout is stored as 1, so mSex stays in 0..1 after user
        // input.
        mView_baby_check.setOnCallback(new BabyCheckLayout2.CallBack() {
            @Override
            public void setBabyGender(int sex) {
                if (sex == 0) {
                    mSex = 0;
                } else {
                    mSex = 1;
                }
            }
        });

        rootView.findViewById(R.id.view_jump_over).setOnClickListener(this);

        rootView.findViewById(R.id.view_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        long babyTime = PreferencesUtils.getBabyTime();
        Date startDate = new Date();
        // A stored time of 0 or less means nothing was saved, so the picker opens on the current
        // date.
        if (babyTime > 0) {
            startDate.setTime(babyTime);
        }

        // mBabyAge is seeded here because the picker only updates it when the wheels move; saving
        // without scrolling keeps this value.
        mBabyAge = startDate;
        initTimePicker(startDate);
    }

    private void initTimePicker(Date startDate) {
        //选中时间
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(startDate);
        //起始时间
        Calendar startDate1 = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January; the range ends at the current
        // moment, so future birth dates cannot be picked.
        startDate1.set(1999, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            // Confirming does nothing; the chosen date is taken from onTimeSelectChanged, so Save
            // uses whatever the wheels last showed.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time2, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date1) {
                        // Every wheel change overwrites mBabyAge, which is the only path from the
                        // picker to the saved value.
                        mBabyAge = date1;
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(0xFF999999)
                .setContentTextSize(15)
                .setTextColorCenter(0xFFFDB441)
                .setDate(selectedDate)
                .setRangDate(startDate1, endDate)
                .setDecorView(mRootContents)//非Dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .build();
        // Together with setOutSideCancelable(false), this keeps the embedded picker from being
        // closed by the back key or a tap outside.
        pvTime.setKeyBackCancelable(false);


        pvTime.show(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_jump_over:
                UmengUtils.onEvent(mContext, "click_skip");
                showMain();
                break;
            case R.id.view_save:
                if (mSex < 0) {
                    mSex = 0;
                }
                mCids.clear();
                if (mBabyAge == null) {
                    mBabyAge = new Date();
                }
                int age = 0;
                // An exception in the age calculation falls back to age 0, which maps to category
                // 10.
                try {
                    age = getAge(mBabyAge);
                } catch (Exception ex) {
                    age = 0;
                }
                int ageIndex = getAgeIndex(age);
                mCids.add(ageIndex);
                // mBabyAge was made non-null just above, so this check always passes and the birth
                // time is always saved.
                if (mBabyAge != null) {
                    PreferencesUtils.saveBabyTime(mBabyAge.getTime());
                }
                PreferencesUtils.saveBabyGender(mSex);
                if (mExclusiveChoiceActivity != null) {
                    mExclusiveChoiceActivity.showFirst(mCids);
                }
                break;
        }
    }

    private void showMain() {
        if (mExclusiveChoiceActivity == null) return;
        mExclusiveChoiceActivity.onBackPressed();
    }

    /**
     * Counts whole years lived: the year difference, minus one when this year's birthday has not
     * yet been reached. If the birth date is later than now, it returns 0.
     */
    private int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        if (cal.before(birthDay)) {
            return 0;
        }
        int todayYear = cal.get(Calendar.YEAR);
        int todayMonth = cal.get(Calendar.MONTH) + 1;
        int todayDay = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int birthDayYear = cal.get(Calendar.YEAR);
        int birthdayMonth = cal.get(Calendar.MONTH) + 1;
        int birthdayDay = cal.get(Calendar.DAY_OF_MONTH);

        int age = todayYear - birthDayYear;

        // When today's month is earlier than the birth month, the birthday is still ahead, so one
        // year comes off. In the same month, a year comes off only if today's day is earlier, so a
        // month-3 day-5 today against a month-3 day-9 birthday loses a year, while the birthday
        // itself does not.
        if (todayMonth <= birthdayMonth) {
            if (todayMonth == birthdayMonth) {
                if (todayDay < birthdayDay) {
                    age--;
                }
            } else {
                age--;
            }
        }

        // A safety floor, so no negative age reaches getAgeIndex.
        if (age < 0) {
            age = 0;
        }

        return age;
    }

    /**
     * Maps age bands to ids: 0–6 gives 10, 7–9 gives 11, 10–15 gives 12, and 16 or more gives 7.
     * For example, age 8 gives 11. A negative age keeps the default of 10.
     */
    private int getAgeIndex(int age) {
        int cid = 10;
        if (0 <= age && age <= 6) {
            cid = 10;
        } else if (7 <= age && age <= 9) {
            cid = 11;
        } else if (10 <= age && age <= 15) {
            cid = 12;
        } else if (16 <= age) {
            cid = 7;
        }
        return cid;
    }
}
