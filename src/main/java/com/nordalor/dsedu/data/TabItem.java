/*
 * Describes one tab: label text, icon resource id, a dynamic type and an unread counter. The id
 * goes to BaseDataItem through the constructor.
 */
package com.nordalor.dsedu.data;

import com.nordalor.dsedu.base.BaseDataItem;

public class TabItem extends BaseDataItem {
    public static int TYPE_NO = 0;//普通栏目
    public static int TYPE_AUTHORIZED = 1;//认证栏目
    public static int TYPE_PERMANENT = 2;//认证栏目 并且不可更换和删除

    private String mText;
    private int mIconResId;

    /**
     * Has a getter but no setter, so it keeps the value given to the constructor for the life of
     * the object.
     */
    private int mDynamicType;

    public int getDynamicType() {
        return mDynamicType;
    }

    private int mUnReadCount;//未读消息数量

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    /**
     * This is the only constructor, so every TabItem needs all five values up front.
     */
    public TabItem(int id, String text, int iconResId, int dynamicType, int unReadCount) {
        super(id);
        mText = text;
        mIconResId = iconResId;
        mDynamicType = dynamicType;
        mUnReadCount = unReadCount;
    }

    /**
     * 获取未读数量
     */
    public int getUnReadCount() {
        return mUnReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        mUnReadCount = unReadCount;
    }
}
