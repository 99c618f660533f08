/*
 * Serializable school record that also acts as a picker entry. getPickerViewText returns name,
 * alongside id and long class and student counts.
 */
package com.nordalor.dsedu.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class SchoolInfoBean implements Serializable, IPickerViewData {

    private int id;
    private String name;
    private long classCount;
    private long stuCount;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getClassCount() {
        return classCount;
    }

    public long getStuCount() {
        return stuCount;
    }
}
