/*
 * A boy/girl selector built like BabyCheckLayout but on view_baby_check2, and it can be preset
 * either from a BabyItem or from a UserItem. Every selection, whether from a tap or a preset, ends
 * in showBoy, which shows one indicator, hides the other and reports TYPE_BOY or TYPE_GIRL to a
 * registered callback. The two preset methods read different codings: BabyItem.sex uses 0 and 1,
 * while UserItem.getSex uses the strings "1" and "2".
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.data.UserItem;

public class BabyCheckLayout2 extends RelativeLayout implements View.OnClickListener {

    /**
     * These are the callback values; they are independent of how either preset method codes sex.
     */
    public static final int TYPE_BOY = 0;
    public static final int TYPE_GIRL = 1;

    private ImageView mBoyitem1;
    private ImageView mGirlitem1;
    private View mView;
    private CallBack mCallBack;
    private Context mContext;
    private TextView mTextView;
    private TextView mTextView2;

    public void setBabyItem(BabyItem mBabyItem) {

        if (mBabyItem == null) {
            return;
        }

        // Sex 0 selects boy and 1 selects girl, so an item with sex 1 shows the girl indicator;
        // any other value changes nothing.
        if (mBabyItem.sex == 0) {
            showBoy(true);
        } else if (mBabyItem.sex == 1) {
            showBoy(false);
        }

    }

    public void setUserItem(UserItem mBabyItem) {

        mTextView.setText(mContext.getString(R.string.info_male));
        mTextView2.setText(mContext.getString(R.string.info_female));
        // The labels are set before the null check, so even a null user gets them.
        // TextUtils.equals returns false for a null getSex(), and then neither branch runs.
        if (mBabyItem == null) {
            return;
        }
        if (TextUtils.equals("1", mBabyItem.getSex())) {
            showBoy(true);
        } else if (TextUtils.equals("2", mBabyItem.getSex())) {
            showBoy(false);
        }

    }

    public void setBg(int resId) {
        mView.setBackgroundResource(resId);
    }

    public BabyCheckLayout2(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BabyCheckLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BabyCheckLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // As in the other selector, inflating with this as root makes mView this layout, so setBg
        // colours the whole view.
        mView = View.inflate(mContext, R.layout.view_baby_check2, this);
        initView(mView);
    }

    private void initView(View mView) {

        mView.findViewById(R.id.viewBoyLayout).setOnClickListener(this);
        mView.findViewById(R.id.viewGirlLayout).setOnClickListener(this);
        mBoyitem1 = (ImageView) mView.findViewById(R.id.viewBoyItem);
        mGirlitem1 = (ImageView) mView.findViewById(R.id.viewGirlItem);
        mTextView = (TextView) mView.findViewById(R.id.viewboy);
        mTextView2 = (TextView) mView.findViewById(R.id.viewGrid);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewBoyLayout) {
            showBoy(true);
        } else if (id == R.id.viewGirlLayout) {
            showBoy(false);
        }
    }

    /**
     * This is the single switch for both indicators: the chosen one becomes VISIBLE and the other
     * GONE.
     */
    private void showBoy(boolean isBoy) {

        if (isBoy) {
            mBoyitem1.setVisibility(VISIBLE);
            mGirlitem1.setVisibility(GONE);
            // This fires for presets as well as taps, as long as a callback was registered
            // earlier.
            if (mCallBack != null) {
                mCallBack.setBabyGender(TYPE_BOY);
            }
        } else {
            mBoyitem1.setVisibility(GONE);
            mGirlitem1.setVisibility(VISIBLE);
            if (mCallBack != null) {
                mCallBack.setBabyGender(TYPE_GIRL);
            }
        }
    }

    public void setOnCallback(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack {
        void setBabyGender(int type);
    }
}
