/*
 * Lets the user open a location in an installed map app. showMap checks which of two map packages
 * are present and lists them as radio items in a CommonAlertDialog. On selection it calls
 * openGaoDeMap or openBaiDuMap, which build a deep-link Intent and start it. Coordinates arrive as
 * strings. The baidu link uses them as given, while the gaode route first parses them and converts
 * them from the BAIDU coordinate type through bdToGaoDe.
 */
package com.nordalor.dsedu.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Any exception from getPackageInfo, including the one thrown for a package that is not
     * installed, yields false.
     */
    public static boolean isInstallPackage(String packageName){
        PackageInfo packageInfo = null;
        try {
            packageInfo = MainApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static void showMap(final FragmentActivity context, final String title , final String lat, final String lon) {
        // A null activity or one being destroyed or finishing cannot host the dialog, so nothing
        // is shown.
        if(context == null || context.isDestroyed() || context.isFinishing()){
            return;
        }
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(context);
        List<String> list = new ArrayList<>();
        String gaoDe = context.getString(R.string.common_map_gaode);
        String baiDu = context.getString(R.string.common_map_baidu);
        if(isInstallPackage("com.autonavi.minimap")){
            list.add(gaoDe);
        }
        if(isInstallPackage("com.baidu.BaiduMap")){
            list.add(baiDu);
        }
        // With neither app installed the method returns silently, with no dialog or message.
        if(list.size() <= 0){
            return;
        }
        builder.setTitle( context.getString(R.string.common_select_map) );
        // -1 preselects no item. The chosen label is matched against the gaoDe and baiDu strings
        // rather than a fixed index, because positions shift: with only the baidu app installed,
        // list is [baiDu] and which 0 must open baidu.
        builder.setRadioItems(list.toArray(new String[list.size()]), -1,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which >= 0 && which < list.size()) {
                    String selectMap = list.get(which);
                    if(TextUtils.equals(selectMap,gaoDe)){
                        openGaoDeMap(context, title, lat, lon);
                    }else if(TextUtils.equals(selectMap,baiDu)){
                        openBaiDuMap(context, title, lat, lon);
                    }
                }
            }
        });
        builder.show();
    }

    private static void openBaiDuMap(Context context, String title , String lat, String lon){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The strings are joined unparsed, so malformed coordinates are not detected here. The
            // src parameter carries this app's package name.
            String location = lat + "," + lon; //纬度,经度
            intent.setData(Uri.parse(String.format("baidumap://map/marker?location=%1$s&title=%2$s&src=%3$s",
                    location,Uri.encode(title),context.getPackageName())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent); // 启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openGaoDeMap(Context context, String title , String lat, String lon){
        try {
            // parseDouble throws NumberFormatException on a bad string, and a conversion failure
            // also throws. Both land in the catch below, which prints the trace, so no map opens.
            DPoint dPoint = bdToGaoDe(context,Double.parseDouble(lat),Double.parseDouble(lon));
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(String.format("androidamap://viewMap?sourceApplication=%1$s&poiname=%2$s&lat=%3$s&lon=%4$s&dev=0",
                    context.getPackageName(),Uri.encode(title),dPoint.getLatitude(),dPoint.getLongitude())));
            // setPackage limits the intent to the gaode app. FLAG_ACTIVITY_NEW_TASK lets a
            // non-activity context start it.
            intent.setPackage("com.autonavi.minimap");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent); // 启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将百度地图经纬度坐标系转换为高德地图坐标系
     */
    public static DPoint bdToGaoDe(Context context, double lat,double lon) throws Exception {
        DPoint sourceLatLng = new DPoint(lat, lon);
        // A new converter is built from the given context on each call. Any exception from convert
        // propagates to the caller through the throws clause.
        CoordinateConverter converter = new CoordinateConverter(context);
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // sourceLatLng待转换坐标点
        converter.coord(sourceLatLng);
        // 执行转换操作
        return converter.convert();
    }
}
