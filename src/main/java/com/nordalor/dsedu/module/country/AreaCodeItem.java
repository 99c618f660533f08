package com.nordalor.dsedu.module.country;

/**
 * One row of the area-code list. groupName is the index letter of its group; head is true only on
 * the first row of each group.
 */
public class AreaCodeItem extends Item<Country> {

    private final String groupName;
    private final boolean head;

    public AreaCodeItem(Country data, String groupName, boolean head) {
        super(data);
        this.groupName = groupName;
        this.head = head;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public boolean isHead() {
        return head;
    }
}
