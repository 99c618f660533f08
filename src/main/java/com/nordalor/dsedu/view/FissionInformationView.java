/*
 * Shows up to three labelled counts for agent places, in one of three layouts chosen by an integer
 * style attribute when the view is inflated. init reads a text color and that mode, colors the
 * three number fields, and hides rows and sets labels to suit the mode. setAgentPlacesBean then
 * fills the numbers from a CommunityItem.AgentPlacesBean according to the same stored mode. The
 * mode is fixed after construction; any value other than 1, 2 or 3 keeps the layout's defaults and
 * ignores incoming data.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.databinding.ViewFissionInformationItemBinding;

/**
 * 裂变信息的 view
 */
public class FissionInformationView extends LinearLayout {
    private ViewFissionInformationItemBinding mBinding;
    private Context mContext;

    // 1:VIP卡; 2:推广名额; 3:裂变名额
    private int mInteger;

    public static final int KEY_TYPE_ONE = 1;
    public static final int KEY_TYPE_TWO = 2;
    public static final int KEY_TYPE_THREE = 3;

    public FissionInformationView(Context context) {
        this(context, null);
    }

    public FissionInformationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FissionInformationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflates the generated binding with this view as parent and attaches it, so the
        // binding's views become children of this layout.
        mBinding = ViewFissionInformationItemBinding.inflate(LayoutInflater.from(context), this, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FissionInformationView);

        // Attributes are read by raw position in the styleable array: index 0 is the number color,
        // with a fixed fallback color when the attribute is unset.
        int typeNum = ta.getColor(0, 0xFFEC3430);

        // Index 1 selects the mode; when unset it defaults to -1, which matches no case below and
        // leaves every row as the layout defines it.
        mInteger = ta.getInteger(1, -1);

        // Recycled once both values are read; the TypedArray must not be used after this.
        ta.recycle();

        mBinding.viewFissionNumberOne.setTextColor(typeNum);
        mBinding.viewFissionNumberTwo.setTextColor(typeNum);
        mBinding.viewFissionNumberThree.setTextColor(typeNum);

        switch (mInteger) {
            case KEY_TYPE_ONE:
                mBinding.viewFissionBar.setVisibility(GONE);
                mBinding.viewFissionNameOne.setText("VIP卡");
                mBinding.viewFissionNameTwo.setText("VIP分享卡");
                mBinding.viewFissionNameThree.setText("裂变分享卡");
                break;
            case KEY_TYPE_TWO:
                mBinding.viewFissionTitle.setText("推广名额");
                mBinding.viewFissionLlFirst.setVisibility(GONE);
                mBinding.viewFissionLlSecond.setVisibility(GONE);
                mBinding.viewFissionDivider.setVisibility(GONE);
                mBinding.viewDivider.setVisibility(GONE);
                mBinding.viewFissionNameThree.setText("智慧领袖");
                break;
            case KEY_TYPE_THREE:
                mBinding.viewFissionDivider.setVisibility(GONE);
                mBinding.viewFissionLlThree.setVisibility(GONE);
                mBinding.viewFissionTitle.setText("裂变名额");
                mBinding.viewFissionNameOne.setText("喜悦领袖");
                mBinding.viewFissionNameTwo.setText("幸福领袖");
                break;
            default:
                break;
        }
    }

    /**
     * Mode 1 shows num as the first count even when data is null; modes 2 and 3 ignore num and
     * leave the numbers unchanged when data is null. Mode 3 fills only two counts, matching the
     * third row it hides in init.
     */
    public void setAgentPlacesBean(CommunityItem.AgentPlacesBean data, int num) {
        switch (mInteger) {
            case KEY_TYPE_ONE:
                mBinding.viewFissionNumberOne.setText(String.valueOf(num));
                if (data != null) {
                    mBinding.viewFissionNumberTwo.setText(String.valueOf(data.getShareVipNum()));
                    mBinding.viewFissionNumberThree.setText(String.valueOf(data.getFissionVipNum()));
                }
                break;
            case KEY_TYPE_TWO:
                if (data != null) {
                    mBinding.viewFissionNumberOne.setText(String.valueOf(data.getShareXiyueNum()));
                    mBinding.viewFissionNumberTwo.setText(String.valueOf(data.getShareXingfuNum()));
                    mBinding.viewFissionNumberThree.setText(String.valueOf(data.getShareZhihuNum()));
                }
                break;
            case KEY_TYPE_THREE:
                if (data != null) {
                    mBinding.viewFissionNumberOne.setText(String.valueOf(data.getFissionXiyueNum()));
                    mBinding.viewFissionNumberTwo.setText(String.valueOf(data.getFissionXingfuNum()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites the first count whatever the mode.
     */
    public void setNumVip(int num) {
        mBinding.viewFissionNumberOne.setText(String.valueOf(num));
    }


    public void setItemListener(View.OnClickListener listener) {
        mBinding.viewAgentHelp.setOnClickListener(listener);
    }
}
