/*
 * Gathers the data for a share action as public fields: title, description, link, icon and poster
 * settings. The constructor fills only the description from app resources, and setDefault then
 * overwrites title, description, url and icon together.
 */
package com.nordalor.dsedu.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;

public class ShareBean {

    public String title;
    public Bitmap icon;
    public String description;
    public String url = "https://www.share.example/yc-pc/";

    public String iconUrl;
    public int activityId = -1;

    public boolean isOpenPoster;
    public int posterType;
    public String posterUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefault(Context context, String url) {
        this.title = context.getString(R.string.share_title);
        this.description = context.getString(R.string.share_description);
        this.url = url;

        // The logo drawable must be a BitmapDrawable; any other drawable type makes this cast
        // throw ClassCastException before icon is set.
        BitmapDrawable iconDatilian = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_logo);
        this.icon = iconDatilian.getBitmap();
    }

    /**
     * Reads the description through MainApplication.getInstance(), so constructing a ShareBean
     * requires that instance to be available first.
     */
    public ShareBean() {
        this.description = MainApplication.getInstance().getString(R.string.share_description);
    }

    @Override
    public String toString() {
        // Lists only title, icon, description and url; iconUrl, activityId and the poster fields
        // do not appear in the output.
        return "ShareBean{" +
                "title='" + title + '\'' +
                ", icon=" + icon +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
