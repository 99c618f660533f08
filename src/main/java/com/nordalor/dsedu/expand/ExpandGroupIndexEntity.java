package com.nordalor.dsedu.expand;

/**
 * Where one adapter position falls: the group index and the child index inside it.
 */
public class ExpandGroupIndexEntity {

    private int groupIndex;
    private int childIndex;

    private int childCount;

    /**
     * childIndex is -1 for the group row itself.
     */
    public ExpandGroupIndexEntity(int groupIndex, int childIndex, int childCount) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.childCount = childCount;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }
}
