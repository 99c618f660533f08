/*
 * Lets the user choose between two area labels and confirm the choice. The chosen label's text is
 * then handed to MainActivity.updateArea and the fragment is dismissed. initView wires the close,
 * confirm and both option views to one click handler. Picking an option stores it in mSelectType,
 * marks it selected and enables the confirm view. On the first pick only, it also animates the
 * confirm background from one color to another.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;

public class ChangeAddressFragment extends BaseCommonFragment implements View.OnClickListener {
    private TextView mView_tv_address_left;
    private TextView mView_tv_address_right;
    private View mView_tv_address_ok;
    /**
     * 1 after the left option is picked and 2 after the right one; 0 until either is picked.
     */
    private int mSelectType;
    /**
     * Set on the first pick, so the color animation runs once per fragment instance and not on
     * every switch between options.
     */
    private boolean mIsSelectColor;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chanage_address;
    }

    @Override
    protected void initView(View view) {
        mView_tv_address_left = view.findViewById(R.id.view_tv_address_left);
        mView_tv_address_right = view.findViewById(R.id.view_tv_address_right);
        View view_iv_address_close = view.findViewById(R.id.view_iv_address_close);
        view_iv_address_close.setOnClickListener(this);
        mView_tv_address_ok = view.findViewById(R.id.view_tv_address_ok);
        mView_tv_address_ok.setOnClickListener(this);


        mView_tv_address_left.setOnClickListener(this);
        mView_tv_address_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close dismisses without passing a choice on. dismissAllowingStateLoss avoids the
            // exception that a state-saving dismiss throws after onSaveInstanceState.
            case R.id.view_iv_address_close:
                dismissAllowingStateLoss();
                break;

            case R.id.view_tv_address_left:
                mSelectType = 1;
                // Only one option is selected at a time: picking one clears the other.
                mView_tv_address_right.setSelected(false);
                mView_tv_address_left.setSelected(true);
                mView_tv_address_ok.setEnabled(true);
                if (!mIsSelectColor) {
                    Integer startColor = 0xffbdbdbd;
                    Integer endColor = 0xfffeb745;
                    mIsSelectColor = true;
                    // ArgbEvaluator blends the alpha, red, green and blue channels from the start
                    // color to the end color. Each frame writes the result to the confirm view's
                    // background, over 500 ms in total.
                    ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
                    colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            int color = (int) animator.getAnimatedValue();
                            if (mView_tv_address_ok != null) {
                                mView_tv_address_ok.setBackgroundColor(color);
                            }
                        }
                    });
                    colorAnim.setDuration(500);
                    colorAnim.start();
                }
                break;

            case R.id.view_tv_address_right:
                // Mirrors the left option but with mSelectType 2. Because mIsSelectColor is
                // shared, whichever side is picked first runs the animation.
                mSelectType = 2;
                mView_tv_address_right.setSelected(true);
                mView_tv_address_left.setSelected(false);
                mView_tv_address_ok.setEnabled(true);
                if (!mIsSelectColor) {
                    Integer startColor = 0xffbdbdbd;
                    Integer endColor = 0xfffeb745;
                    mIsSelectColor = true;
                    ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
                    colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            int color = (int) animator.getAnimatedValue();
                            if (mView_tv_address_ok != null) {
                                mView_tv_address_ok.setBackgroundColor(color);
                            }
                        }
                    });
                    colorAnim.setDuration(500);
                    colorAnim.start();
                }
                break;


            case R.id.view_tv_address_ok:
                // The chosen label's text is passed only when the host is MainActivity. An
                // mSelectType of 1 sends the left text and any other value sends the right text.
                // The fragment is dismissed either way.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).updateArea(mSelectType == 1 ? mView_tv_address_left.getText() : mView_tv_address_right.getText());
                }
                dismissAllowingStateLoss();

                break;
        }
    }
}
