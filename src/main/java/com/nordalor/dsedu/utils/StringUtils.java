package com.nordalor.dsedu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.nordalor.dsedu.MainApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Text helpers: amounts, durations, masking and spans.
 */
public class StringUtils {

    public static boolean hasLength(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * The view's text without leading and trailing blanks; "" for a null view or text.
     */
    public static String getContentText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /**
     * An amount with two decimals, e.g. 150 gives "150.00".
     */
    public static String format2(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A value with at most two decimals and no trailing zeros, e.g. 12.5 gives "12.5" and 3.0
     * gives "3".
     */
    public static String format3(double value) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.toPlainString();
    }

    /**
     * Milliseconds as "mm:ss", or "H:mm:ss" from one hour on; negative values count as 0.
     */
    public static String parseDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    /**
     * A phone number with its middle four digits hidden, e.g. "138****5678"; shorter numbers
     * are returned unchanged.
     */
    public static String getMaskedNumber(String number) {
        if (TextUtils.isEmpty(number) || number.length() < 11) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    /**
     * Only the last four digits of a card number, e.g. "**** **** **** 1234".
     */
    public static String getMaskedBankCard(String cardNo) {
        if (TextUtils.isEmpty(cardNo) || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /**
     * A name with all but its last character hidden, e.g. "*三" for a two-character name.
     */
    public static String getMaskedRealName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }

    public static void copyTextToBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) MainApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }

    /**
     * Scales every occurrence of keyword in text (the content of spannable) by proportion.
     */
    public static void setRelativeSize(SpannableString spannable, String text, String keyword, float proportion) {
        if (spannable == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            spannable.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
    }

    /**
     * Scales the text from the last occurrence of keyword to the end, e.g. the decimals of
     * "¥12.50" with keyword ".".
     */
    public static void setLastRelativeSize(SpannableString spannable, String text, String keyword, float proportion) {
        if (spannable == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return;
        }
        int start = text.lastIndexOf(keyword);
        if (start >= 0) {
            spannable.setSpan(new RelativeSizeSpan(proportion), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Colours the last occurrence of keyword in text.
     */
    public static void setSearchLastTextColor(SpannableString spannable, String text, String keyword, int color) {
        if (spannable == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return;
        }
        int start = text.lastIndexOf(keyword);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
