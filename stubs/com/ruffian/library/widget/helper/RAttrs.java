/*
 * Reads a layout tag's attributes by their bare name, dropping any namespace prefix, instead of
 * through declared styleables and a TypedArray as the library does. An unreadable or absent value
 * gives null or the default instead of an error.
 */
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for RWidgetHelper (com.ruffian.library.widget): reads the widget
 * attributes of a layout tag by name, whatever their namespace, so the views need no styleable
 * resources of their own. Values may be literal colours/dimensions or resource references.
 */
class RAttrs {

    private static final Pattern DIMEN = Pattern.compile("(-?[0-9.]+)(dip|dp|sp|px|pt|in|mm)?");

    private final Context mContext;
    private final Map<String, Integer> mRes = new HashMap<>();
    private final Map<String, String> mValues = new HashMap<>();

    RAttrs(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null) {
                continue;
            }
            int colon = name.indexOf(':');
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0) {
                mRes.put(name, res);
            }
            mValues.put(name, attrs.getAttributeValue(i));
        }
    }

    boolean has(String name) {
        return mRes.containsKey(name) || mValues.get(name) != null;
    }

    Integer color(String name) {
        Integer res = mRes.get(name);
        try {
            if (res != null) {
                return mContext.getResources().getColor(res, mContext.getTheme());
            }
            String value = mValues.get(name);
            return value == null || !value.startsWith("#") ? null : Color.parseColor(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A drawable reference that is not a colour, or null. */
    Drawable drawable(String name) {
        Integer res = mRes.get(name);
        if (res == null) {
            return null;
        }
        try {
            Resources resources = mContext.getResources();
            if ("color".equals(resources.getResourceTypeName(res))) {
                return null;
            }
            return resources.getDrawable(res, mContext.getTheme());
        } catch (RuntimeException e) {
            return null;
        }
    }

    float dimension(String name, float defValue) {
        Integer res = mRes.get(name);
        try {
            if (res != null) {
                return mContext.getResources().getDimension(res);
            }
        } catch (RuntimeException e) {
            return defValue;
        }
        String value = mValues.get(name);
        if (value == null) {
            return defValue;
        }
        Matcher m = DIMEN.matcher(value.trim());
        if (!m.matches()) {
            return defValue;
        }
        float number = Float.parseFloat(m.group(1));
        String unit = m.group(2);
        int type = TypedValue.COMPLEX_UNIT_PX;
        if ("dip".equals(unit) || "dp".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_DIP;
        } else if ("sp".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_SP;
        } else if ("pt".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_PT;
        } else if ("in".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_IN;
        } else if ("mm".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_MM;
        }
        return TypedValue.applyDimension(type, number, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Only the literal text is read here, so a boolean resource reference comes out false, unlike
     * TypedArray.getBoolean, which resolves it.
     */
    boolean bool(String name, boolean defValue) {
        String value = mValues.get(name);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }
}
