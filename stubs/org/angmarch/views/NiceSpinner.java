package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for NiceSpinner (org.angmarch.views): a text view that shows the selected item; a
 * tap opens a drop-down list of the items (from attachDataSource, or the string array named by
 * the layout's "entries" attribute), and a pick shows that item and tells the listener its
 * position.
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<Object> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private OnSpinnerItemSelectedListener mListener;
    private ListPopupWindow mPopup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    /**
     * No drop-down arrow is drawn here, unlike the library's spinner, which shows one unless it is
     * hidden.
     */
    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("entries".equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    if (res != 0) {
                        mItems.addAll(Arrays.asList(context.getResources().getTextArray(res)));
                    }
                }
            }
        }
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
        showSelected();
    }

    public <T> void attachDataSource(List<T> list) {
        mItems.clear();
        mItems.addAll(list);
        mSelectedIndex = 0;
        showSelected();
    }

    public void setSelectedIndex(int position) {
        if (position >= 0 && position < mItems.size()) {
            mSelectedIndex = position;
            showSelected();
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    private void showSelected() {
        if (mSelectedIndex < mItems.size()) {
            setText(String.valueOf(mItems.get(mSelectedIndex)));
        }
    }

    private void showDropDown() {
        if (mItems.isEmpty()) {
            return;
        }
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedIndex = position;
                    showSelected();
                    mPopup.dismiss();
                    if (mListener != null) {
                        mListener.onItemSelected(NiceSpinner.this, view, position, id);
                    }
                }
            });
        }
        // Lists every item, the selected one included, whereas the library's drop-down leaves out
        // the item already shown.
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        mPopup.show();
    }
}
