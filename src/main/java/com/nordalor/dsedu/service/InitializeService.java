/*
 * Runs app-wide start-up work as a one-off JobScheduler job: execute schedules it, and onStartJob
 * does the work on a new thread and reports completion with jobFinished. The work itself,
 * doGlobalInitialize, only calls MainApplication.getInstance. The class also carries helpers that
 * parse the bundled province, city and district JSON with Gson and load the results, plus an
 * initialized flag, into the AddressManager singleton.
 */
package com.nordalor.dsedu.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.utils.GetJsonDataUtil;
import com.nordalor.dsedu.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InitializeService extends JobService {
    private static final String TAG = MainApplication.TAG("InitializeService");

    /**
     * Uses job id 1, so scheduling again replaces a pending job with the same id. The job may
     * start after 500 ms, and setOverrideDeadline lets it run at 1000 ms even if other constraints
     * are unmet. Any failure, such as a missing scheduler, is printed and swallowed.
     */
    public static void execute(Context context, PersistableBundle extras) {
        try {
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, InitializeService.class))
                    .setRequiresCharging(false)
                    .setMinimumLatency(500L)
                    .setOverrideDeadline(1000L);
            if (extras != null) {
                builder.setExtras(extras);
            }

            JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            js.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "Start global job service");
                doGlobalInitialize();
                InitializeService.this.jobFinished(params, false);
                Logger.d(TAG, "Finish global job service");
            }
        });

        thread.start();

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {

        return false;
    }

    private void initJsonData() {
    }
    /**
     * Fills AddressManager from the bundled china_city_data.json. The city and district setters
     * are called once per province with that province's lists. setInitialized(true) runs only after
     * every province has been processed. Any exception, such as a null city list, sets it to
     * false.
     */
    private void initJsonData2() {//解析数据

        Logger.d("WheelView initJsonData2");
        try {
            String json = new GetJsonDataUtil().getJson(this, "china_city_data.json");
            // A TypeToken keeps the ArrayList<ProvinceBean> element type, which erasure would
            // otherwise lose.
            Type listType = new TypeToken<ArrayList<ProvinceBean>>() {}.getType();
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
                // A city whose districts all have null names still ends up with an empty list,
                // because the null-name check below skips them and the empty-string entry is only
                // added here.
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
                // Entry c of province_AreaList matches entry c of cityList, which keeps the two
                // lists aligned by index.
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
     * Parses each array element with Gson one at a time. On any error it returns what it parsed so
     * far and marks AddressManager uninitialized. For example, in a three-element array whose
     * second element is a number, optJSONObject returns null, toString throws, and one province is
     * returned.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<ProvinceBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AddressManager.getInstance().setInitialized(false);
        }
        return detail;
    }

    /**
     * Calls MainApplication.getInstance only for what that call does; the returned instance is
     * discarded.
     */
    private void doGlobalInitialize() {
       MainApplication.getInstance();
    }
}
