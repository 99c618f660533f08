/*
 * One row of a baby profile form, made of an icon, a title and an EditText; setStyle makes it a
 * free-text nickname field, a birth-date field filled from a wheel picker, or a gender field
 * filled from a pop-up BabyCheckLayout dialog. setStyle must run before setBabyItem, because
 * setBabyItem fills the field according to the stored type. The date and gender styles make the
 * field non-typeable and open their picker on click. The date picker writes its text into the
 * field as the wheels move, and the gender dialog writes a label and records sex 1 or 2 in the
 * held BabyItem. getText returns whatever the field shows at the time.
 */
package com.nordalor.dsedu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class BabyEditLayout extends LinearLayout {

    /**
     * These are the values setStyle accepts. The default mType is 0, which matches no case, so
     * setStyle and setBabyItem leave the row untouched until one of these is set.
     */
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_AGE = 2;
    public static final int TYPE_GENDER = 3;

    private int mType;
    private Context mContext;
    private View mView;
    private ImageView mImageView;
    private TextView mTextView;
    private EditText mEditText;
    /**
     * The gender dialog may create this item or write sex into it, so it is the row's working copy
     * of the choice.
     */
    private BabyItem mBabyItem;
    /**
     * Only the age style builds this picker, and each call to initTimePicker replaces it.
     */
    private TimePickerView pvTime;
    private Dialog mDialog;
    private ViewGroup dialogView;

    public BabyEditLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BabyEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BabyEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mView = View.inflate(mContext, R.layout.view_edit_baby_item, this);
        mImageView = (ImageView) mView.findViewById(R.id.viewIcon);
        mTextView = (TextView) mView.findViewById(R.id.viewTitle);
        mEditText = (EditText) mView.findViewById(R.id.viewEdit);
    }

    public void setStyle(int type) {
        mType = type;
        switch (mType) {
            case TYPE_NICKNAME:
                setNickNameStyle();
                break;
            case TYPE_AGE:
                setAgeStyle();
                break;
            case TYPE_GENDER:
                setGenderStyle();
                break;
        }
    }

    private void setGenderStyle() {
        mImageView.setBackgroundResource(R.drawable.my_baby_icon_gender);
        // With focus off, the field cannot be typed into, and a tap runs the click listener
        // instead.
        mEditText.setCursorVisible(false);
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        mEditText.setText("");
        mEditText.setHint(getContext().getString(R.string.baby_select_gender));
        mTextView.setText(getContext().getString(R.string.baby_gender));
        // The field is clickable in its own right and takes taps on its own area, so both the row
        // and the field get the listener.
        mView.setOnClickListener(getL2());
        mEditText.setOnClickListener(getL2());
    }

    private void setAgeStyle() {
        mImageView.setBackgroundResource(R.drawable.my_baby_icon_age);
        mEditText.setCursorVisible(false);
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        // Age defaults to today, used both as the shown text and as the picker's starting
        // selection.
        Date date = new Date();
        mEditText.setText(DateUtils.convert2String(date, "yyyy-MM-dd"));
        mTextView.setText(getContext().getString(R.string.baby_date_of_birth));
        initTimePicker(date);
        mView.setOnClickListener(getL());
        mEditText.setOnClickListener(getL());
    }

    /**
     * This listener opens the date picker that initTimePicker built for this row.
     */
    private OnClickListener getL() {

        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show(mEditText);
            }
        };
    }

    private OnClickListener getL2() {

        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is inflated on every tap, so it always opens showing the current
                // mBabyItem.
                createDialog();
                showDialog();
            }
        };
    }

    private void setNickNameStyle() {
        mEditText.setText("");
        mEditText.setHint(getContext().getString(R.string.baby_nickname));
        mTextView.setText(getContext().getString(R.string.baby_nickname));
        mImageView.setBackgroundResource(R.drawable.my_baby_icon_name);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setEditText(String text) {
        // Null or empty text is ignored and the field stays as it was. Otherwise the cursor moves
        // to the end; for "Tom" the selection becomes 3.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mEditText.setText(text);
        mEditText.setSelection(text.length());
    }

    public void setBabyItem(BabyItem babyItem) {
        mBabyItem = babyItem;
        // With no item, the row is restyled to its defaults: age goes back to today, and nickname
        // and gender go blank.
        if (babyItem == null) {
            setStyle(mType);
        } else {
            switch (mType) {
                case TYPE_NICKNAME:
                    setEditText(babyItem.nickName);
                    break;
                case TYPE_AGE:
                    Date date = new Date();
                    // A birthDate of 0 or less counts as unset and falls back to now; a positive
                    // value is taken as epoch milliseconds.
                    if (babyItem.birthDate > 0) {
                        date.setTime(babyItem.birthDate);
                    } else {
                        date.setTime(System.currentTimeMillis());
                    }
                    setEditText(DateUtils.convert2String(date, "yyyy-MM-dd"));
                    // The picker is rebuilt so that it opens on the stored date rather than on the
                    // date used when the style was set.
                    initTimePicker(date);
                    break;
                case TYPE_GENDER:
                    // Sex 1 shows the boy label and 2 the girl label, the same coding
                    // BabyCheckLayout reads. Any other value keeps the current text.
                    if (babyItem.sex == 1) {
                        setEditText(mContext.getString(R.string.my_baby_boy));
                    } else if (babyItem.sex == 2) {
                        setEditText(mContext.getString(R.string.my_baby_girl));
                    }
                    break;
            }
        }
    }

    private void initTimePicker(Date dateC) {

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(dateC);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1999 at the current time of day.
        // endDate is the moment of the call, so the range runs up to now and no later date can be
        // picked.
        startDate.set(1999, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // The picker shows only the year, month and day wheels and has empty unit labels. Its
        // confirm callback does nothing; the field is updated by the change listener below
        // instead.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                //时间选择后回调
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // Each wheel movement writes the date into the field at once, so the new text
                    // stays even if the picker is then closed without confirming.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        mEditText.setText(DateUtils.convert2String(date, "yyyy-MM-dd"));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(0xff999999)
                .setContentTextSize(15)
                .setTextColorCenter(0xff999999)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(true)
                .build();

        // This local shadows the mDialog field: it is the picker's own dialog, while the field
        // holds the gender dialog.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The picker content is pinned to the bottom of its container at full width with no
            // side margins. The window itself is centred and full width, and its decor padding is
            // removed.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
                dialogWindow.setAttributes(lp);
            }
        }
    }

    public void createDialog() {
        dialogView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_check_gender, null, false);
        // setBabyItem runs before the callback is registered, so preselecting the stored gender
        // neither calls setBabyGender nor closes the dialog.
        BabyCheckLayout checkLayout = (BabyCheckLayout) dialogView.findViewById(R.id.viewBabyCheck);
        checkLayout.setBabyItem(mBabyItem);
        checkLayout.setOnCallback(new BabyCheckLayout.CallBack() {
            @Override
            public void setBabyGender(int type) {
                // The callback's TYPE_BOY (0) and TYPE_GIRL (1) are stored in BabyItem as 1 and 2.
                // If there is no item yet, one is created so the choice is kept and the next
                // dialog opens preselected.
                if (type == BabyCheckLayout.TYPE_BOY) {
                    setEditText(mContext.getString(R.string.my_baby_boy));
                    if (mBabyItem == null) {
                        mBabyItem = new BabyItem();
                    }
                    mBabyItem.sex = 1;
                } else {
                    setEditText(mContext.getString(R.string.my_baby_girl));
                    if (mBabyItem == null) {
                        mBabyItem = new BabyItem();
                    }
                    mBabyItem.sex = 2;
                }
                dismissDialog();
            }
        });
        if (null != dialogView) {
            dialogView.setBackgroundColor(Color.TRANSPARENT);
            // This replaces any earlier dialog reference, so showDialog and dismissDialog act only
            // on the newest one.
            mDialog = new Dialog(mContext, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(dialogView);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setAttributes(lp);
            }
        }
    }

    private void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        // Dismissal is posted through this view's handler to run 30 ms later, not done directly
        // inside the callback that showBoy fires during the click.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }, 30);
    }
}
