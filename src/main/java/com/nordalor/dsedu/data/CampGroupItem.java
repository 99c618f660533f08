/*
 * Holds a group's id and remark, and gives the picker the remark as its row text, so a list of
 * these can feed a picker directly.
 */
package com.nordalor.dsedu.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class CampGroupItem implements Serializable, IPickerViewData {

    private int id;
    private String remark;

    @Override
    public String getPickerViewText() {
        return remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
