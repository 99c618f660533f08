package com.nordalor.dsedu.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for amounts: at most the given number of digits after the decimal point, and no
 * leading point.
 */
public class MyInputFilter implements InputFilter {

    private final int mDecimals;

    public MyInputFilter(int decimals) {
        mDecimals = decimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.startsWith(".")) {
            return "";
        }
        int point = result.indexOf('.');
        if (point >= 0 && (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > mDecimals)) {
            return "";
        }
        return null;
    }
}
