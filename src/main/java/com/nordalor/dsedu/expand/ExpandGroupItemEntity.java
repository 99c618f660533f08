/*
 * One group of an expandable list: a parent value, its children and an expanded flag that stays
 * false until set, plus an int type. RecyclerExpandBaseAdapter gives a group one row and, when it
 * is expanded and its child list is non-null, one more row per child.
 */
package com.nordalor.dsedu.expand;

import java.util.List;

public class ExpandGroupItemEntity<G, S> {

    private G               mParent;
    private List<S>         mChildList;
    private boolean         mExpand;
    private int             type;

    //Group对应的pk
    public G getParent() {
        return mParent;
    }

    public void setParent(G parent) {
        this.mParent = parent;
    }

    //Group对应的子集
    public List<S> getChildList() {
        return mChildList;
    }

    public void setChildList(List<S> childList) {
        this.mChildList = childList;
    }

    //默认收起
    public boolean isExpand() {
        return mExpand;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
