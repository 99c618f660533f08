/*
 * Runs the same start-up call as InitializeService, but as an IntentService started directly by
 * execute. onHandleIntent runs doGlobalInitialize on the service's worker thread, and the service
 * stops itself once its queued intents are handled. It also holds a copy of the Gson parsing that
 * fills AddressManager with province, city and district lists, plus a parseData that reads a JSON
 * array into JsonBean objects.
 */
package com.nordalor.dsedu.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.data.JsonBean;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.utils.GetJsonDataUtil;
import com.nordalor.dsedu.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InitializeService2 extends IntentService {

    /**
     * Each call queues another intent, and they run one after another on the single worker thread.
     */
    public static void execute(Context context) {
        context.startService(new Intent(context, InitializeService2.class));
    }

    public InitializeService2() {
        // The name passed to super names the worker thread.
        super("InitializeService2");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        doGlobalInitialize();
    }

    private void doGlobalInitialize() {

        MainApplication.getInstance();

    }

    private void initJsonData() {
    }


    /**
     * Builds, per province, a list of city names and a parallel list of district-name lists, then
     * hands both to AddressManager. setInitialized(true) follows only when every province parses;
     * any exception, such as a province with a null city list, sets it false.
     */
    private void initJsonData2() {//解析数据
        Logger.d("WheelView initJsonData2" );
        try {
            String json = new GetJsonDataUtil().getJson(this, "china_city_data.json");
            Type listType = new TypeToken<ArrayList<ProvinceBean>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<ProvinceBean> personList = gson.fromJson(json, listType);
            AddressManager.getInstance().setProvinceItems(personList);
            for (int i = 0; i < personList.size(); i++) {//遍历省份
                ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                List<ProvinceBean.CityBean> cityBeans = personList.get(i).getCityList();
                for (int c = 0; c < cityBeans.size(); c++) {//遍历该省份的所有城市
                    String CityName = cityBeans.get(c).getName();
                    cityList.add(CityName);//添加城市
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                    //无地区数据时添加空字符串
                    List<ProvinceBean.DistrictBean> arealist = cityBeans.get(c).getCityList();
                    // A city with no districts gets one empty-string entry, while a city whose
                    // districts all lack names gets an empty list.
                    if (arealist == null || arealist.isEmpty())
                        city_AreaList.add("");
                    else {
                        ArrayList<String> areaList = new ArrayList<>();
                        for (int d = 0; d < arealist.size(); d++) {//该城市对应地区所有数据
                            String areaName = arealist.get(d).getName();
                            if (areaName != null) {
                                areaList.add(areaName);
                            }

                        }
                        city_AreaList.addAll(areaList);
                    }
                    province_AreaList.add(city_AreaList);//添加该城市的地区数据
                }
                /**
                 * 添加城市数据
                 */
                AddressManager.getInstance().setOptions2Items(cityList);


                // 添加地区数据
                AddressManager.getInstance().setOptions3Items(province_AreaList);

            }
            AddressManager.getInstance().setInitialized(true);
        } catch (Exception e) {
            e.printStackTrace();
            AddressManager.getInstance().setInitialized(false);
        }

    }

    /**
     * Stops at the first element that is not a JSON object or that Gson cannot read, returning the
     * beans parsed before it and marking AddressManager uninitialized. A string that is not a JSON
     * array returns an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<JsonBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AddressManager.getInstance().setInitialized(false);
        }
        return detail;
    }
}
