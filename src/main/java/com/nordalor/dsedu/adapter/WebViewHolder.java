/*
 * Head row of a news article. The constructor finds the rich-text view and the first TextView of
 * the row once, searching depth first. update fills both from a NewsItem and skips a rebind of the
 * same object, so the already loaded page is kept.
 */
package com.nordalor.dsedu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.NewsItem;
import com.nordalor.dsedu.view.WebContentView2;

/**
 * The head row of a news article: its title in the row's first TextView and its rich-text body
 * in the row's {@link WebContentView2}. Items other than a NewsItem are ignored.
 */
public class WebViewHolder extends BaseViewHolder {

    private final WebContentView2 mContentView;
    private final TextView mTitleView;
    private NewsItem mNewsItem;

    public WebViewHolder(View itemView) {
        super(itemView);
        mContentView = WebDetailsHolder.findContentView(itemView);
        mTitleView = findTitleView(itemView);
    }

    private static TextView findTitleView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        // The rich-text view is not searched, so a TextView inside it is never taken as the title.
        if (view instanceof ViewGroup && !(view instanceof WebContentView2)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTitleView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void update(Object data, int position, int extra, boolean flag) {
        // The comparison is by reference: a different NewsItem with equal fields is still
        // reloaded. Data that is not a NewsItem, null included, leaves the previous content shown.
        if (!(data instanceof NewsItem) || data == mNewsItem) {
            return;
        }
        mNewsItem = (NewsItem) data;
        if (mTitleView != null) {
            mTitleView.setText(mNewsItem.getTitle());
        }
        if (mContentView != null) {
            mContentView.setContent(mNewsItem.getContent());
        }
    }
}
