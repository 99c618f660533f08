/*
 * Models a three-level region tree of provinces, cities and districts for a picker; each level
 * exposes its name, and a province also supplies its picker text.
 */
package com.nordalor.dsedu.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceBean implements IPickerViewData {

    /**
     * At every level the id field has no getter and no setter in this code; only name and the
     * child list can be read.
     */
    private String id;
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class DistrictBean {

        private String id;
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class CityBean {

        private String id;
        private String name;
        private List<DistrictBean> district;

        public String getName() {
            return name;
        }

        /**
         * Returns this city's district list; the method has the same name as the province accessor
         * one level up.
         */
        public List<DistrictBean> getCityList() {
            return district;
        }
    }
}
