/*
 * Fills TimeAxisAdapter rows from TimeInfo entries. Each row's TimeAxisView gets big and small
 * text and a circle shape from the entry's state. An optional image is loaded from a URL, and the
 * message goes into tv_content. mDataSource and the view lookups come from the base adapter, and
 * the second constructor passes a layout resource id through.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TimeInfo;
import com.nordalor.dsedu.view.TimeAxisView;

import java.util.List;

@SuppressWarnings("ALL")
public class ListAdapter extends TimeAxisAdapter<TimeInfo> {
    public ListAdapter(List<TimeInfo> dataList, Context context) {
        super(dataList, context);
    }

    public ListAdapter(List<TimeInfo> dataList, Context context,int resID) {
        super(dataList, context,resID);
    }

    @Override
    protected void initView(CommonViewHolder holder, int position) {
        TimeInfo timeInfo = mDataSource.get(position);
        TimeAxisView timeAxisView=(TimeAxisView)holder.getView(R.id.tav_line);
        timeAxisView.setBigText(timeInfo.getBigText());
        timeAxisView.setSmallText(timeInfo.getSmallText());
        // State 1 draws a solid circle, 0 a ring, and any other value a hollow one.
        if(timeInfo.getState() == 1) {
            timeAxisView.setCircleShape(TimeAxisView.SHAPE_SOLID);
        }else if (timeInfo.getState() == 0) {
            timeAxisView.setCircleShape(TimeAxisView.SHAPE_RING);
        }else {
            timeAxisView.setCircleShape(TimeAxisView.SHAPE_HOLLOW);
        }
        ImageView imgContent =(ImageView)holder.getView(R.id.img_content);
        // getImagePath must not be null. An empty path hides the image, and the else branch shows
        // it again because a recycled row may have hidden it.
        if (timeInfo.getImagePath().isEmpty()){
            imgContent.setVisibility(View.GONE);
        }
        else{
            imgContent.setVisibility(View.VISIBLE);
            holder.setImageByUrl(R.id.img_content,timeInfo.getImagePath());
        }

        holder.setText(R.id.tv_content,timeInfo.getMsg());
    }

}
