/*
 * Builds a dialog from the dialogs_custom layout with a title header, a replaceable content area
 * and up to three footer buttons. Title, button texts, button messages and user data live in
 * mDataBank, so Builder.apply and the setters can run before the dialog is shown. onCreate then
 * calls createDialogView, which inflates the layout, reads mDataBank, arranges the footer in
 * updateAllButtons and calls the onPostCreate hook, where subclasses add content. A button click
 * sends a copy of that button's stored Message, then message 1 through mHandler while
 * mDismissDialog is true. Methods that touch views directly need onCreate to have run first.
 */
package com.nordalor.dsedu.dialogs;

import com.nordalor.dsedu.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalor.dsedu.dialogs.data.dialogs.Models;

/**
 * 可以内部可以完全自定义样式的自定义Dialog，可在xml中定义其样式，而无需拘泥于系统样式
 */
public class CustomDialog extends Dialog {
    /**
     * The panel inside the inflated decor. makePupulateVision casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    private   LinearLayout mTotalRoot;      // xml总布局
    protected ViewGroup    mHeaderRoot;     // 头布局
    /**
     * Stays null until createDialogView, so setContentView calls made before that are dropped.
     * Each setContentView clears it before adding, so it holds one content view from that path.
     */
    protected ViewGroup    mContentRoot;    // 内容区域
    private   TextView     mTitleView;      // 标题

    /* footer area */
    private LinearLayout mButtonALLLayout;    // 底部按钮的布局
    /**
     * The three button fields stay null until createDialogView binds them, so getButton returns
     * null before onCreate.
     */
    private Button       mButtonPositive;     // 肯定按钮
    private Button       mButtonNeutral;      // 中间按钮
    private Button       mButtonNegative ;    // 否定按钮

    /**
     * Children of the footer only in row mode; in column mode updateAllButtons rebuilds the footer
     * without them.
     */
    private View mBtnDividerNN ;              // 否定按钮后面的分割线(按钮都在同一排显示时使用)
    private View mBtnDividerNP ;              // 肯定按钮后面的分割线(按钮都在同一排显示时使用)

    private View mBtnVDividerNN ;             // 否定按钮后面的分割线(按钮都垂直方向显示时使用)
    private View mBtnVDividerNP ;             // 肯定按钮后面的分割线(按钮都垂直方向显示时使用)


    private View mTitleDivider ;              //标题下面的分割线


    private View mBtnTopDivider ;            //按钮上面的分割线


    protected Context                mContext;
    /**
     * Keeps the values set before the views exist; createDialogView reads the title and button
     * texts from here.
     */
    protected Models.DataBank        mDataBank;
    /**
     * Created with this dialog. It supplies the per-button Messages in setButton and receives
     * message 1 after a click while mDismissDialog is true.
     */
    protected Models.ButtonHandler   mHandler;
    /**
     * Shared by all three buttons and, when cancel on outside touch is on, by the decor view. A
     * decor tap matches none of the button fields, so it only leads to message 1.
     */
    protected final View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Message m = null;
            if (view == mButtonPositive) {
                m = mDataBank.getButtonPositiveMessage();
                if (m != null) {
                    // A copy is sent instead of the stored Message, because a sent Message is
                    // handed to its target's queue; the stored one stays reusable for the next
                    // click.
                    m = Message.obtain(m);
                }
            } else if (view == mButtonNegative) {
                m = mDataBank.getButtonNegativeMessage();
                if (m != null) {
                    m = Message.obtain(m);
                }
            } else if (view == mButtonNeutral) {
                m = mDataBank.getButtonNeutralMessage();
                if (m != null) {
                    m = Message.obtain(m);
                }
            }
            if (m != null) {
                m.sendToTarget();
            }

            // Both messages go through the handler, with the button's own message sent first.
            if(mDismissDialog) {
                // 关闭对话框
                mHandler.obtainMessage(1).sendToTarget();
            }
        }
    };

    /**
     * Defaults to true. After setDialogDisMiss(false), button and backdrop taps still send the
     * button messages but no longer send message 1.
     */
    private boolean mDismissDialog = true;

    private int mFlag;

    // Set through setCanceledOnTouchOutside; null until that is called.
    private Boolean mCanceledOnTouchOutside;

    /**
     * Also records the value so createDialogView can decide whether backdrop taps reach
     * mButtonClickListener. Builder.initialize always calls this, so builder-made dialogs never
     * fall back to mDataBank's value.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }


    public CustomDialog(Context context) {
        this(context, 0);
    }

    public CustomDialog(Context context, int flag) {
        // mDataBank and mHandler are created here so setters and Builder.apply work before any
        // view exists.
        super(context, R.style.EDialogStyle);
        mContext = context;
        mDataBank = new Models.DataBank();
        mHandler = new Models.ButtonHandler(this);
        mFlag = flag;
    }

    /**
     * 获取标题view
     *
     * @return
     */
    public TextView getTitleView() {
        return mTitleView;
    }

    //获取用户数据
    public Object getUserData() {
        return mDataBank.getUserData();
    }

    //设置用户数据
    public void setUserData(Object data) {
        mDataBank.setUserData(data);
    }

    //设置标题
    public void setTitle(CharSequence title) {
        // The title is stored first so a later createDialogView shows it. If the view already
        // exists it is updated at once, and a null or empty title hides it.
        mDataBank.setTitle(title);
        if (mTitleView != null) {
            if (!TextUtils.isEmpty(title)) {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(title);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
        }
    }

    //设置按钮
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // With a null listener no Message is stored, so the button still shows but a click only
        // leads to message 1. After onCreate only this button's text and visibility change; the
        // row or column layout and dividers chosen in updateAllButtons stay as they were.
        Message msg = null;
        if (listener != null) {
            msg = mHandler.obtainMessage(which, listener);
        }
        mDataBank.setButton(which, text, msg);
        Button button = getButton(which);
        if (button != null) {
            if (text != null) {
                button.setText(text);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Gets one of the buttons used in the dialog.
     * <p/>
     * <p>If a button does not exist in the dialog, null will be returned.
     *
     * @param whichButton The identifier of the button that should be returned.
     *                    For example, this can be
     *                    {@link DialogInterface#BUTTON_POSITIVE}.
     * @return The button from the dialog, or null if a button does not exist.
     */
    public Button getButton(int whichButton) {
        // The constants come from DialogInterface. Any other value gives null.
        switch (whichButton) {
            case BUTTON_POSITIVE:
                return mButtonPositive;
            case BUTTON_NEUTRAL:
                return mButtonNeutral;
            case BUTTON_NEGATIVE:
                return mButtonNegative;
            default:
                return null;
        }
    }


    /**
     * 设置是否播放进入动画
     *
     * @param noAnimation true：不播放动画，false：播放进入动画
     */
    public void setViewCenter(boolean noAnimation){
        // Needs mTotalRoot, so it only works after onCreate. The animation plays only when
        // noAnimation is false.
        if(!noAnimation) {
            Animation enter = AnimationUtils.loadAnimation(mContext, R.anim.dialogs_list_enter_anim);
            mTotalRoot.startAnimation(enter);
        }
    }

    /**
     * 设置dialog的显示样式
     *
     * @param atBottom true：dialog在底部显示，false：dialog居中显示
     */
    public void makePupulateVision(boolean atBottom) {
        // Bottom mode styles header and footer separately and gives the footer a 3 dp top margin.
        // Centred mode rounds the whole panel and insets it 36 dp per side, for example 72 px at
        // density 2 (72.5 truncated). Call it after onCreate and after any setFooterHeight call,
        // which replaces the footer params and would drop the margin.
        if (atBottom) {
            mHeaderRoot.setBackgroundResource(R.drawable.dialogs_bg_no_shadow);
            mButtonALLLayout.setBackgroundResource(R.drawable.dialogs_bg_no_shadow);

            LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) mButtonALLLayout.getLayoutParams();
            buttonLayoutParams.setMargins(0, dp2px(mContext, 3), 0, 0);
            mButtonALLLayout.setLayoutParams(buttonLayoutParams);

            getWindow().setGravity(Gravity.BOTTOM);

        } else {
            mTotalRoot.setBackgroundResource(R.drawable.dialogs_bg_radius);
            FrameLayout.LayoutParams totalRootLayoutParams = (FrameLayout.LayoutParams) mTotalRoot.getLayoutParams();
            totalRootLayoutParams.setMargins(dp2px(mContext, 36), 0, dp2px(mContext, 36), 0);

            getWindow().setGravity(Gravity.CENTER);
        }
    }


    /**
     * 设置底部按钮的高度
     *
     * @param height 高度
     */
    public void setFooterHeight(int height){
        // The new params replace the old ones, so a margin set earlier on the footer is lost. The
        // height is in pixels, so pass dp2px values.
        LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mButtonALLLayout.setLayoutParams(params);
    }

    /** 设置title是否是显示 */
    public void isShowTitle(Boolean flag){
        if(mTitleView != null){
            mTitleView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /** 标题是否锁定居中 */
    public void setTitleCenter(){
        // There is no null check, so mTitleView must exist, which means onCreate must have run.
        // The equal 24 dp padding on both sides centres the text within the view.
        mTitleView.setPadding(dp2px(mContext, 24), 0, dp2px(mContext, 24), 0);
        mTitleView.setGravity(Gravity.CENTER);
    }


    ///////////////// 设置内容视图 ///////////////////
    @Override
    public void setContentView(int layoutResID) {
        // Inflating without a parent ignores the layout root's own layout attributes. The
        // three-argument overload then supplies MATCH_PARENT on both axes.
        final View mContentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        setContentView(mContentView);
    }
    @Override
    public void setContentView(View contentView) {
        setContentView(contentView, null);
    }
    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        // These overrides place the view in mContentRoot, not in the window. Before
        // createDialogView the call does nothing, which is why subclasses set their content from
        // onPostCreate.
        if (contentView != null && mContentRoot != null) {
            if (params == null) {
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            }
            mContentRoot.removeAllViews();
            mContentRoot.addView(contentView, params);
        }
    }
    //////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This must come before super.setContentView below, because a window feature cannot be
        // requested once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = createDialogView(savedInstanceState);
        if (contentView != null) {
            // super is used because this class's setContentView overloads target mContentRoot,
            // while the decor itself must become the window content.
            super.setContentView(contentView);
        }
    }


    public View createDialogView(Bundle savedInstanceState) {
        View decor = LayoutInflater.from(mContext).inflate(R.layout.dialogs_custom, null);

        // 点击背景是否可取消
        boolean cancelOutside = mCanceledOnTouchOutside != null
                ? mCanceledOnTouchOutside : mDataBank.getCanceledOnTouchOutside();
        // When cancel on outside touch is on, a tap on the decor around the panel runs
        // mButtonClickListener, which dismisses only while mDismissDialog is true. When it is off,
        // no listener is set and such taps do nothing. A value from setCanceledOnTouchOutside wins
        // over mDataBank's value.
        decor.setOnClickListener(cancelOutside ? mButtonClickListener : null);
        mTotalRoot = (LinearLayout)decor.findViewById(R.id.totalRoot);
        // Taps on the dialog itself stop here, so only backdrop taps reach the decor listener.
        mTotalRoot.setClickable(true);
        mHeaderRoot = (ViewGroup) mTotalRoot.findViewById(R.id.headerRoot);
        mContentRoot = (ViewGroup) mTotalRoot.findViewById(R.id.contentRoot);


        // The stored title is applied with the same rule as setTitle: hidden when null or empty.
        final CharSequence title = mDataBank.getTitle();
        mTitleView = (TextView)mHeaderRoot.findViewById(R.id.viewTitle);
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        //添加标题下面的分割线
        mTitleDivider = mTotalRoot.findViewById(R.id.ctrl_dialogs_divider_title);

        mBtnTopDivider = mTotalRoot.findViewById(R.id.ctrl_dialogs_btn_top_divider);

        // 初始化底部按钮
        mButtonALLLayout = (LinearLayout) mTotalRoot.findViewById(R.id.ctrl_dialogs_btn_all_layout);
        mButtonPositive = (Button) mButtonALLLayout.findViewById(R.id.btnPositive);
        // One listener serves all buttons and tells them apart by comparing the clicked view with
        // these fields.
        mButtonPositive.setOnClickListener(mButtonClickListener);
        mButtonNeutral = (Button) mButtonALLLayout.findViewById(R.id.btnNeutral);
        mButtonNeutral.setOnClickListener(mButtonClickListener);
        mButtonNegative = (Button) mButtonALLLayout.findViewById(R.id.btnNegative);
        mButtonNegative.setOnClickListener(mButtonClickListener);


        //初始化底部按钮分割线(从左到右-水平方向)
        mBtnDividerNN = mButtonALLLayout.findViewById(R.id.ctrl_dialogs_btn_divider_nn);
        mBtnDividerNP = mButtonALLLayout.findViewById(R.id.ctrl_dialogs_btn_divider_np);

        //初始化底部按钮分割线(上到下-垂直方向)
        mBtnVDividerNN = mButtonALLLayout.findViewById(R.id.ctrl_dialogs_btn_v_divider_nn);
        mBtnVDividerNP = mButtonALLLayout.findViewById(R.id.ctrl_dialogs_btn_v_divider_np);

        // 判断底部按钮显示
        updateAllButtons();

        // This runs once every view field is bound and the footer is arranged, so a subclass may
        // call setContentView and the other view methods here. The window setup below follows it.
        onPostCreate(savedInstanceState);

        final Window dialogWindow = getWindow();
        // A transparent decor with zero padding lets the inflated layout draw the whole window.
        // The width is forced to MATCH_PARENT, so side gaps come only from the panel margins.
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        return decor;
    }

    public void showTitleBottomDivider(boolean show){
        if(mTitleDivider != null){
            mTitleDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showButtonTopDivider(boolean show){
        if(mBtnTopDivider != null){
            mBtnTopDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 初始化底部按钮
     */
    private void updateAllButtons(){
        // A null text means the button is absent; an empty text still counts as present.
        CharSequence positiveButtonText = mDataBank.getButtonPositiveText();
        CharSequence neutralButtonText = mDataBank.getButtonNeutralText();
        CharSequence negativeButtonText = mDataBank.getButtonNegativeText();
        // Neutral按钮出现时，改为3个按钮垂直上下出现（总高度150dp）
        if(neutralButtonText != null){
            //先全都删除子view
            mButtonALLLayout.removeAllViews();
            //设置垂直方向
            mButtonALLLayout.setOrientation(LinearLayout.VERTICAL);
            //重新按照顺序添加
            mButtonALLLayout.addView(mButtonPositive);
            // Re-adding in this order gives positive on top and negative at the bottom, each
            // vertical divider between two buttons. The row dividers are not re-added.
            mButtonALLLayout.addView(mBtnVDividerNP);
            mButtonALLLayout.addView(mButtonNeutral);
            mButtonALLLayout.addView(mBtnVDividerNN);
            mButtonALLLayout.addView(mButtonNegative);
            mBtnVDividerNP.setVisibility(View.VISIBLE);
            mBtnVDividerNN.setVisibility(View.VISIBLE);

            //设置高度
            setFooterHeight(dp2px(mContext, 150));
        }else{
            //删除垂直形式下的分割线
            mButtonALLLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The vertical dividers are taken out so that only the row dividers take part in row
            // mode.
            mButtonALLLayout.removeView(mBtnVDividerNP);
            mButtonALLLayout.removeView(mBtnVDividerNN);
            mBtnDividerNP.setVisibility(View.VISIBLE);
            mBtnDividerNN.setVisibility(View.VISIBLE);

            //设置高度
            setFooterHeight(dp2px(mContext, 50));
        }


        // 展示肯定按钮按钮
        if (positiveButtonText != null) {
            // Example: positive and negative texts with no neutral give a 50 dp row. mBtnDividerNP
            // stays visible and mBtnDividerNN is hidden at the neutral step below, so one divider
            // shows.
            mButtonPositive.setText(positiveButtonText);
            mButtonPositive.setVisibility(View.VISIBLE);
            //当取消和Neutral按钮都没有显示时，不显示左边按钮的分割线
            if(negativeButtonText == null && neutralButtonText == null){
                // With only a positive text, its divider is hidden and the button stands alone.
                mBtnDividerNP.setVisibility(View.GONE);
                mBtnDividerNP.setVisibility(View.GONE);
            }
        } else {
            mButtonPositive.setVisibility(View.GONE);
            mBtnDividerNP.setVisibility(View.GONE);
        }

        // 否定按钮
        if (negativeButtonText != null) {
            mButtonNegative.setText(negativeButtonText);
            mButtonNegative.setVisibility(View.VISIBLE);
        } else {
            mButtonNegative.setVisibility(View.GONE);
            mBtnDividerNN.setVisibility(View.GONE);
        }

        // 中间按钮
        if (neutralButtonText != null) {
            mButtonNeutral.setText(neutralButtonText);
            mButtonNeutral.setVisibility(View.VISIBLE);
        } else {
            mButtonNeutral.setVisibility(View.GONE);
            // In row mode neutral is always null, so mBtnDividerNN never shows there.
            mBtnDividerNN.setVisibility(View.GONE);
        }

        if(positiveButtonText == null
                && negativeButtonText == null
                && neutralButtonText == null){
            // Nothing here sets the footer back to VISIBLE; the method is only called from
            // createDialogView.
            mButtonALLLayout.setVisibility(View.GONE);

        }
    }


    public int dp2px(Context context, float dpVal) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5
        // px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }



    /**
     * An empty hook called by createDialogView after the views are bound; EditDialog overrides it
     * to add its content.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
    }


    public void setDialogDisMiss(boolean flag) {
        mDismissDialog = flag;
    }

    public boolean getDialogDisMiss() {
        return mDismissDialog;
    }

    /**
     * Builder模式
     */
    public static class Builder {
        /**
         * Each _DISABLE value keeps the same RGB as its full colour, with alpha 0x7F.
         */
        public static final int COLOR_STYLE_RED = 0xFFCC2414;         // 红色
        public static final int COLOR_STYLE_RED_DISABLE = 0x7FCC2414; // 红色_NO

        public static final int COLOR_STYLE_GREEN = 0xFF00701E;        // 绿色
        public static final int COLOR_STYLE_GREEN_DISABLE = 0x7F00701E;// 绿色_NO

        public static final int COLOR_STYLE_BLACK = 0xFF000000;       // 黑色

        public final Context mContext;
        /**
         * Both default to true and are always passed to the dialog by initialize.
         */
        public         boolean  mCancelable         = true;
        public         boolean  mCancelOnTouchOutside = true;
        public         CharSequence mTitle;
        public         Object                             mUserData;
        public         CharSequence mPositiveButtonText;
        public         DialogInterface.OnClickListener    mPositiveButtonListener;
        public         CharSequence mNeutralButtonText;
        public         DialogInterface.OnClickListener    mNeutralButtonListener;
        public         CharSequence mNegativeButtonText;
        public         DialogInterface.OnClickListener    mNegativeButtonListener;
        public         DialogInterface.OnCancelListener   mOnCancelListener;
        public         DialogInterface.OnDismissListener  mOnDismissListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setUserData(Object userData) {
            mUserData = userData;
            return this;
        }

        public Builder setTitle(int titleId) {
            // The resource is resolved through the context at once, when the builder is filled in.
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonTextId,
                                         DialogInterface.OnClickListener listener) {
            mPositiveButtonText = mContext.getText(positiveButtonTextId);
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            mPositiveButtonText = positiveButtonText;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonTextId,
                                         DialogInterface.OnClickListener listener) {
            mNegativeButtonText = mContext.getText(negativeButtonTextId);
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            mNegativeButtonText = negativeButtonText;
            mNegativeButtonListener = listener;
            return this;
        }


        public Builder setNeutralButton(int negativeButtonTextId,
                                        DialogInterface.OnClickListener listener) {
            mNeutralButtonText = mContext.getText(negativeButtonTextId);
            mNeutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence negativeButtonText,
                                        DialogInterface.OnClickListener listener) {
            mNeutralButtonText = negativeButtonText;
            mNeutralButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
            mCancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }


        /**
         * apply first fills the dialog's data, then the cancel settings and listeners are set. It
         * must run before show so that createDialogView reads these values when it builds and
         * arranges the views.
         */
        protected void initialize(CustomDialog dialog) {
            apply(dialog);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelOnTouchOutside);
            dialog.setOnCancelListener(mOnCancelListener);
            dialog.setOnDismissListener(mOnDismissListener);
        }

        /**
         * Only non-null values are forwarded, so fields left unset keep the dialog's defaults. A
         * button with text but no listener is still shown.
         */
        protected void apply(CustomDialog dialog) {
            if (mUserData != null) {
                dialog.setUserData(mUserData);
            }
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(CustomDialog.BUTTON_POSITIVE,
                        mPositiveButtonText, mPositiveButtonListener);
            }

            if (mNegativeButtonText != null) {
                dialog.setButton(CustomDialog.BUTTON_NEGATIVE,
                        mNegativeButtonText, mNegativeButtonListener);
            }

            if (mNeutralButtonText != null) {
                dialog.setButton(CustomDialog.BUTTON_NEUTRAL,
                        mNeutralButtonText, mNeutralButtonListener);
            }
        }
    }


}
