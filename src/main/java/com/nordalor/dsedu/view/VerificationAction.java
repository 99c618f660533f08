package com.nordalor.dsedu.view;

/**
 * 输入验证码
 */
public interface VerificationAction {

    /**
     * 设置监听器
     *
     * @param listener OnVerificationCodeChangedListener
     */
    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    /**
     * 控制器
     */
    interface OnVerificationCodeChangedListener {
        /**
         * 监听输入值改变的回调
         *
         * @param s      {@link CharSequence}
         * @param start  start
         * @param before before
         * @param count  count
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 当输入完成时回调
         *
         * @param verCode 输入完成的Code
         */
        void onInputCompleted(CharSequence verCode);
    }

    /**
     * 设置验证码数量
     *
     * @param figures 验证码位数
     */
    void setFigures(int figures);

    /**
     * 设置线条平时的颜色
     *
     * @param normalColor Res
     */
    void setBottomNormalColor(int normalColor);

    /**
     * 设置线条选择时的颜色
     *
     * @param mColorBottomSelected ColorRes
     */
    void setBottomSelectedColor(int mColorBottomSelected);

    /**
     * 设置线条UI的高度
     *
     * @param height size
     */
    void setBottomLineHeight(int height);

    /**
     * 设置选择时背景颜色
     *
     * @param bgColor ColorRes
     */
    void setSelectedBackgroundColor(int bgColor);

    /**
     * 设置间距的边距
     *
     * @param margin dimen
     */
    void setVerCodeMargin(int margin);
}
