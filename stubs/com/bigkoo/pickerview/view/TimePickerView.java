package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView: wheels for the date/time fields chosen by
 * setType, kept inside the range given; every change goes to the change listener, and confirm
 * gives the date to the select listener.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mCurrent = Calendar.getInstance();
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate;
        mEnd = options.endDate;
        if (options.date != null) {
            mCurrent.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
        for (int i = 0; i < 6; i++) {
            if (options.type == null || (i < options.type.length && options.type[i])) {
                final int field = i;
                mWheels[i] = addWheel();
                mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // The wheel shows indexes; its tag holds the field value of index 0.
                        onWheelChanged(field, newVal + (Integer) picker.getTag());
                    }
                });
            }
        }
        refreshWheels();
    }

    private void onWheelChanged(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            // Keeps the day valid in the new month.
            int day = mCurrent.get(Calendar.DAY_OF_MONTH);
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
            mCurrent.set(field, value);
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mCurrent.set(field, value);
        }
        clamp();
        refreshWheels();
        if (mOptions.timeSelectChangeListener != null) {
            mOptions.timeSelectChangeListener.onTimeSelectChanged(mCurrent.getTime());
        }
    }

    private void clamp() {
        if (mStart != null && mCurrent.before(mStart)) {
            mCurrent.setTimeInMillis(mStart.getTimeInMillis());
        }
        if (mEnd != null && mCurrent.after(mEnd)) {
            mCurrent.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /** Whether the current date agrees with the bound on every field before index. */
    private boolean sameUpTo(Calendar bound, int index) {
        if (bound == null) {
            return false;
        }
        for (int i = 0; i < index; i++) {
            if (mCurrent.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int min;
            int max;
            if (field == Calendar.YEAR) {
                min = mStart != null ? mStart.get(Calendar.YEAR) : 1900;
                max = mEnd != null ? mEnd.get(Calendar.YEAR) : 2100;
            } else {
                min = mCurrent.getActualMinimum(field);
                max = mCurrent.getActualMaximum(field);
                if (sameUpTo(mStart, i)) {
                    min = Math.max(min, mStart.get(field));
                }
                if (sameUpTo(mEnd, i)) {
                    max = Math.min(max, mEnd.get(field));
                }
            }
            // A null label shows no unit text in this stub, while the library falls back to its
            // own built-in unit label for that wheel.
            String label = mOptions.labels != null && i < mOptions.labels.length && mOptions.labels[i] != null ? mOptions.labels[i] : "";
            String[] items = new String[Math.max(0, max - min + 1)];
            for (int v = min; v <= max; v++) {
                int shown = field == Calendar.MONTH ? v + 1 : v;
                items[v - min] = (field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown)) + label;
            }
            wheel.setTag(min);
            setWheelItems(wheel, items, mCurrent.get(field) - min);
        }
    }

    @Override
    protected void onSubmit() {
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), mClickView);
        }
    }
}
