package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: up to three linked option wheels; the
 * second shows the options under the first's pick, the third those under the first two. On
 * confirm the select listener gets the three indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // This stub passes index 0 for the second and third wheels when the first one
                // turns. The library by default keeps their current index, cut down to the size of
                // the new list.
                refreshLinked(newVal, 0, 0);
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Here too the third wheel gets index 0. The library by default keeps its index
                // within the new list.
                refreshLinked(mWheel1.getValue(), newVal, 0);
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        setWheelItems(mWheel1, texts(mOptions1), mOptions.option1);
        refreshLinked(mWheel1.getValue(), mOptions.option2, mOptions.option3);
    }

    private void refreshLinked(int index1, int index2, int index3) {
        List<T> second = mOptions2 != null && index1 < mOptions2.size() ? mOptions2.get(index1) : null;
        mWheel2.setVisibility(mOptions2 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        setWheelItems(mWheel2, texts(second), index2);
        List<List<T>> thirdGroup = mOptions3 != null && index1 < mOptions3.size() ? mOptions3.get(index1) : null;
        List<T> third = thirdGroup != null && mWheel2.getValue() < thirdGroup.size() ? thirdGroup.get(mWheel2.getValue()) : null;
        mWheel3.setVisibility(mOptions3 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        setWheelItems(mWheel3, texts(third), index3);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void onSubmit() {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(),
                    mOptions2 == null ? 0 : mWheel2.getValue(), mOptions3 == null ? 0 : mWheel3.getValue(), mClickView);
        }
    }
}
