package com.nordalor.dsedu.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.view.WebContentView2;

/**
 * A row of rich text (an HTML string), shown in the row's {@link WebContentView2}. Items of any
 * other type leave the row unchanged.
 */
public class WebDetailsHolder extends BaseViewHolder {

    private final WebContentView2 mContentView;
    private String mContent;

    public WebDetailsHolder(View itemView) {
        super(itemView);
        mContentView = findContentView(itemView);
    }

    static WebContentView2 findContentView(View view) {
        if (view instanceof WebContentView2) {
            return (WebContentView2) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebContentView2 found = findContentView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void update(Object data, int position, int extra, boolean flag) {
        if (!(data instanceof String) || mContentView == null) {
            return;
        }
        // A rebind with the same text keeps the page as loaded.
        if (data.equals(mContent)) {
            return;
        }
        mContent = (String) data;
        mContentView.setContent(mContent);
    }
}
