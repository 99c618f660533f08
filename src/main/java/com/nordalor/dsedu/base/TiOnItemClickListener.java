package com.nordalor.dsedu.base;

import android.view.View;

/**
 * Click on a list row, with the row's item.
 */
public interface TiOnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
