/*
 * Shows the VIP expiry date a user would have after redeeming a card code of a given type. When
 * the user confirms, it passes the code on to the host RedeemCardActivity. getInstance stores the
 * type and code as arguments, and onCreate reads them back. initView finds the views and wires
 * both buttons. initData computes the date and writes it into mView_tv_vip_time, so it needs
 * initView to have run first. Any click dismisses the fragment with dismissAllowingStateLoss
 * before it is handled.
 */
package com.nordalor.dsedu.module.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.ui.RedeemCardActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;

public class RedeemVipFragment extends BaseCommonFragment implements View.OnClickListener {

    public static final String KEY_JUMP_CODE = "key_jump_code";
    /**
     * Card type from the arguments: 1 adds 90 days, 2 adds 30, 3 adds 7, 6 adds 365 and 7 adds
     * 180. Any other value, including a missing argument, hides the expiry line.
     */
    private int mType;
    private String mCode;
    private TextView mView_tv_vip_cancel;
    private TextView mView_tv_vip_ok;
    private TextView mView_tv_vip_time;

    private ICallBack mICallBack;

    public void setICallBack(ICallBack iCallBack) {
        mICallBack = iCallBack;
    }

    public interface ICallBack{
        void selectOK();
    }

    /**
     * Builds an instance whose type and code survive re-creation because they are stored as
     * fragment arguments rather than set on fields.
     */
    public static RedeemVipFragment getInstance(int type, String code) {
        RedeemVipFragment fragment = new RedeemVipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", type);
        bundle.putString(KEY_JUMP_CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            // getInt returns 0 when the key is missing, which falls into the default branch of
            // initData.
            mType = args.getInt("KEY_JUMP_TYPE");
            mCode = args.getString(KEY_JUMP_CODE);
        }
    }

    @Override
    protected void initData() {
        UserItem user = AccountUtils.getUser();
        if(user != null) {
            long newTime = System.currentTimeMillis();
            long currentTime = newTime;
            // A user whose VIP type is above 0 has the card added to their stored end time, even
            // if that time has passed. Anyone else has it added to the current time.
            if(user.getVipType() > 0){
                currentTime = user.getVipEndTime();
            }
            mView_tv_vip_time.setVisibility(View.VISIBLE);
            String time = "";
            switch (mType){
                case 1:
                    // The long literal prevents int overflow. For type 6, 365*24*60*60*1000 =
                    // 31,536,000,000 ms, which is far above the int maximum of 2,147,483,647.
                    currentTime += 90L * 24 * 60 * 60 * 1000;
                    break;
                case 2:
                    currentTime += 30L * 24 * 60 * 60 * 1000;
                    break;
                case 3:
                    currentTime += 7L * 24 * 60 * 60 * 1000;
                    break;
                case 6:
                    currentTime += 365L * 24 * 60 * 60 * 1000;
                    break;
                case 7:
                    currentTime += 180L * 24 * 60 * 60 * 1000;
                    break;
                default:
                    // The view is hidden, but the text below is still formatted from the unchanged
                    // base time.
                    mView_tv_vip_time.setVisibility(View.GONE);
                    break;
            }
            time = DateUtils.convert2String(currentTime, "yyyy/MM/dd");
            mView_tv_vip_time.setText(MainApplication.getInstance().getString(R.string.use_vip_expiry_time, time));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redeem_vip;
    }

    @Override
    protected void initView(View view) {
        mView_tv_vip_cancel = view.findViewById(R.id.view_tv_vip_cancel);
        mView_tv_vip_ok = view.findViewById(R.id.view_tv_vip_ok);
        mView_tv_vip_time = view.findViewById(R.id.view_tv_vip_time);

        mView_tv_vip_cancel.setOnClickListener(this);
        mView_tv_vip_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The fragment closes on every click, so the cancel button needs no case of its own.
        dismissAllowingStateLoss();
        switch (v.getId()) {
            case R.id.view_tv_vip_ok:
                // The redeem request runs only when the host is RedeemCardActivity. Under any
                // other host, OK just closes the fragment.
                if(getActivity() instanceof RedeemCardActivity){
                    ((RedeemCardActivity)getActivity()).exchangeCard(mCode, 1);
                }
                break;
        }
    }
}
