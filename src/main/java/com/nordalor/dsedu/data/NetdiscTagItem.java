/*
 * Serializable id-and-name pair that also acts as an entry for the picker library;
 * getPickerViewText returns name, so the picker label always matches getName.
 */
package com.nordalor.dsedu.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class NetdiscTagItem implements Serializable, IPickerViewData {

    private String name;
    private int id;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
