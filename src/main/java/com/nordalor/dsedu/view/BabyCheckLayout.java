/*
 * A two-choice boy/girl selector that inflates view_baby_check into itself, routes taps on the two
 * option areas to onClick, and shows exactly one of two indicator images. Taps and setBabyItem
 * both go through showBoy, which toggles the indicators and reports TYPE_BOY or TYPE_GIRL when a
 * callback is registered. If a callback is already set, setBabyItem also reports the preset
 * choice, so a caller who only wants user taps reported should register it after setBabyItem.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.data.UserItem;

public class BabyCheckLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * These values go to CallBack.setBabyGender and are a separate coding from BabyItem.sex, where
     * setBabyItem reads 1 as boy and 2 as girl.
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

        // If the item is null or its sex is neither 1 nor 2, the indicators keep whatever state
        // the layout gives them and no callback fires.
        if (mBabyItem == null) {
            return;
        }

        if (mBabyItem.sex == 1) {
            showBoy(true);
        } else if (mBabyItem.sex == 2) {
            showBoy(false);
        }

    }

    public void setUserItem(UserItem mBabyItem) {

        // Only the two option labels are set, to the male and female strings, and the current
        // selection is left as it is.
        mTextView.setText(mContext.getString(R.string.info_male));
        mTextView2.setText(mContext.getString(R.string.info_female));
    }

    public void setBg(int resId) {
        mView.setBackgroundResource(resId);
    }

    public BabyCheckLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BabyCheckLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BabyCheckLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated content to this layout, and inflate then
        // returns the root, so mView is this view and setBg paints the whole selector.
        mView = View.inflate(mContext, R.layout.view_baby_check, this);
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
     * All selection changes pass through here, which keeps the two indicators mutually exclusive;
     * GONE also removes the hidden one from layout.
     */
    private void showBoy(boolean isBoy) {

        if (isBoy) {
            mBoyitem1.setVisibility(VISIBLE);
            mGirlitem1.setVisibility(GONE);
            // The callback is optional and is set after construction, so a selection made before
            // setOnCallback is not reported.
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
