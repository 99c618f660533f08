/*
 * Fills country rows in a RecyclerView. Each AreaCodeItem's country sets a name view and a
 * dial-code view from view_country_list_item. The class supplies the layout id, the holder factory
 * and the bind step it overrides from SimpleRecyclerViewAdapter.
 */
package com.nordalor.dsedu.module.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;

/**
 * 字母索引适配器
 */
public class AreaCodeAdapter extends SimpleRecyclerViewAdapter<AreaCodeItem, AreaCodeAdapter.ViewHolder> {
    @Override
    public int getViewHolderLayoutResId() {
        return R.layout.view_country_list_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void bindView(ViewHolder holder, AreaCodeItem data) {

        Country s =data.data;
        // Items without a country leave the row's text as it was.
        if (s!=null){
            holder.textArea.setText(s.name);
            // The code gets a plus prefix, so 44 shows as +44.
            holder.textCode.setText("+"+s.code);

        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textArea;
        TextView textCode;


        ViewHolder(View view) {
            super(view);
            textArea = (TextView) view.findViewById(R.id.tv_name);
            textCode = (TextView) view.findViewById(R.id.tv_code);

        }
    }
}
