/*
 * Static helpers for input checks, partial text styling, hiding the soft keyboard and building the
 * privacy page address. Each returns quietly, or returns false, on null or empty input.
 */
package com.nordalor.dsedu.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;

import java.util.regex.Pattern;

/**
 * Input checks, highlighted text and the privacy policy address.
 */
public class CommonUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(CharSequence number) {
        // Surrounding spaces are trimmed before matching, so " 13912345678 " passes.
        return !TextUtils.isEmpty(number) && MOBILE.matcher(number.toString().trim()).matches();
    }

    public static boolean isEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.toString().trim()).matches();
    }

    /**
     * The privacy policy page on the API host.
     */
    public static String getPrivacyUrl() {
        // The file name is appended directly, with no separator added.
        return HttpRetrofitClient.BASE_URL_DEFAULT + "privacy.html";
    }

    public static void hideInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token picks the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows text with the last occurrence of part in color.
     */
    public static void setHighLight(TextView view, String text, String part, int color) {
        if (view == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // For text "ab ab" and part "ab", the last occurrence starts at 3, so the span covers 3 to
        // 5. If part is absent, the text is shown unstyled.
        int start = TextUtils.isEmpty(text) || TextUtils.isEmpty(part) ? -1 : text.lastIndexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    /**
     * Shows text with the first occurrence of part in color and at sizeSp.
     */
    public static void setDiffHighLight(TextView view, String text, String part, int color, int sizeSp) {
        if (view == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int start = TextUtils.isEmpty(text) || TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Passing true makes the span scale the size by screen density.
            spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }
}
