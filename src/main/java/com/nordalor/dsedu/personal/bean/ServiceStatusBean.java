package com.nordalor.dsedu.personal.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One choice of the service-status picker; the picker shows name.
 */
public class ServiceStatusBean implements IPickerViewData {

    private int status;

    private String name;

    public ServiceStatusBean(int status, String name) {
        this.status = status;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
