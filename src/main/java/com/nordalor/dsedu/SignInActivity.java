/*
 * Map screen where the user signs in at a place: the intent supplies a target point and range,
 * drawn as a circle, and a Baidu LocationClient reports the device position every second. Each fix
 * updates currentLatLng, but only the first fix recenters the map and places the location marker.
 * Tapping the sign-in button sends the latest coordinates as a plain sign-in, or as a volunteer
 * sign-in when both volunteer ids are nonzero; success shows a toast and closes the screen. A
 * loading dialog covers each request, and if the user closes it the screen closes too.
 */
package com.nordalor.dsedu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.databinding.ActivitySignInBinding;
import com.nordalor.dsedu.module.home.model.CommModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class SignInActivity extends AppCompatActivity {

    private ActivitySignInBinding binding;

    private BaiduMap baiduMap;

    private LocationClient locationClient;

    /**
     * Latest fix from the location listener; it stays null until the first fix, and sign-in is
     * refused while it is null or its latitude is 0.
     */
    private LatLng currentLatLng;
    /**
     * Zero means no registration and blocks both sign-in paths.
     */
    private int registrationId;

    private int registrationVolunteerId;  //志愿者id
    private int campClassPeriodId;  //课时Id


    /**
     * Holds both kinds of sign-in request and is disposed in onDestroy, so no response callback
     * runs after the screen is gone.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Replaced on every showLoadingDialog call, so it refers to the most recent loading dialog
     * only.
     */
    protected Dialog mLoadDialog;

    /**
     * Plain entry point. The volunteer extras are absent, so they read as 0 and the button uses
     * signIn.
     */
    public static void start(Context context, int registrationId, String lat, String lng, int signRange) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("registrationId", registrationId);
        intent.putExtra("signRange", signRange);
        context.startActivity(intent);
    }

    /**
     * Volunteer entry point. isStartSignIn only picks the button label, and that label is applied
     * only when both volunteer ids are nonzero.
     */
    public static void start(Context context, int registrationId, String lat, String lng, int signRange,
                             int registrationVolunteerId, int campClassPeriodId, boolean isStartSignIn) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("registrationId", registrationId);
        intent.putExtra("signRange", signRange);
        intent.putExtra("registrationVolunteerId", registrationVolunteerId);
        intent.putExtra("campClassPeriodId", campClassPeriodId);

        intent.putExtra("isStartSignIn", isStartSignIn);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySignInBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .init();
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.bgSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either id being 0 selects the plain path; volunteerSignIn repeats the same
                // checks itself.
                if (registrationVolunteerId == 0 || campClassPeriodId == 0) {
                    signIn();
                } else {
                    volunteerSignIn();
                }
            }
        });

        // Zoom 15 applies before any fix; the first fix later moves only the map centre.
        MapStatus.Builder mapStatus = new MapStatus.Builder();
        mapStatus.zoom(15);
        baiduMap = binding.bmapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus.build());
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        // Fixes arrive in bd09ll coordinates every 1000 ms with GPS enabled, and these are the
        // values sent with a sign-in.
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setScanSpan(1000);
        locationClient.setLocOption(locationClientOption);
        locationClient.registerLocationListener(new MyLocationListener());
        locationClient.start();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_sign_figure_normal);
        // In NORMAL mode the map does not follow updates; true turns on direction display with the
        // custom marker icon.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
        baiduMap.setMyLocationConfiguration(configuration);
        Intent intent = getIntent();

        registrationId = getIntent().getIntExtra("registrationId", 0);

        registrationVolunteerId = intent.getIntExtra("registrationVolunteerId", 0);
        campClassPeriodId = intent.getIntExtra("campClassPeriodId", 0);
        boolean isStartSignIn = intent.getBooleanExtra("isStartSignIn", false);
        if (registrationVolunteerId != 0 && campClassPeriodId != 0) {
            binding.tvSigntext.setText(isStartSignIn ? "开始签到" : "结束签到");
        }
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        // Without both coordinates no range circle is drawn, but sign-in still works; non-numeric
        // strings would make parseDouble throw.
        if (lng == null || lat == null) {
            return;
        }
        // Radius defaults to 10 when the extra is absent. The circle only shows the range, and no
        // distance check is made before sending.
        int signRange = intent.getIntExtra("signRange", 10);
        CircleOptions circleOptions = new CircleOptions().fillColor(Color.argb(51, 137, 170, 213))
                .center(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
                .stroke(new Stroke(1, Color.argb(204, 177, 161, 220)))
                .radius(signRange);
        baiduMap.addOverlay(circleOptions);

    }

    /**
     * Runs for every fix; after the first one only currentLatLng changes, so the marker stays at
     * the first position while sign-in sends the newest one.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && baiduMap != null) {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                //只在首次定位时移动地图中心并设置定位数据
                if (mapHasMoved) {
                    return;
                }
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(currentLatLng));
                baiduMap.setMyLocationData(locationData);
                mapHasMoved = true;
            }
        }
    }


    private boolean mapHasMoved;

    /**
     * Returns without feedback when there is no registration or no fix. A failed request only
     * closes the dialog, while volunteerSignIn also shows the error message.
     */
    private void signIn() {
        if (registrationId == 0) {
            return;
        }
        if (currentLatLng == null || currentLatLng.latitude == 0) {
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("registrationId", String.valueOf(registrationId));
        params.put("lat", String.valueOf(currentLatLng.latitude));
        params.put("lng", String.valueOf(currentLatLng.longitude));
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        disposable.add(CommModel.getInstance().signinEasy(params)
                .subscribe(new Consumer<Optional2<Object>>() {
                    @Override
                    public void accept(Optional2<Object> optional) throws Exception {
                        dismissLoadingDialog();
                        Utils.showToast("签到成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Applies signIn's checks plus both volunteer ids, and adds the two ids to the request.
     */
    private void volunteerSignIn() {
        if (registrationId == 0) {
            return;
        }
        if (currentLatLng == null || currentLatLng.latitude == 0) {
            return;
        }

        if (registrationVolunteerId == 0) {
            return;
        }
        if (campClassPeriodId == 0) {
            return;
        }

        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("registrationId", String.valueOf(registrationId));
        params.put("lat", String.valueOf(currentLatLng.latitude));
        params.put("lng", String.valueOf(currentLatLng.longitude));
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("registrationVolunteerId", registrationVolunteerId + "");
        params.put("campClassPeriodId", campClassPeriodId + "");

        disposable.add(CommApiWrapper.getInstance().volunteerSignIn(params)
                .subscribe(new Consumer<Optional2<Object>>() {
                    @Override
                    public void accept(Optional2<Object> optional) throws Exception {
                        dismissLoadingDialog();
                        Utils.showToast("签到成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        Utils.showToast(throwable.getMessage());
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume, pause and destroy calls forwarded to it.
        binding.bmapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        binding.bmapView.onPause();
    }

    /**
     * The dismiss listener finishes the screen, so if the user closes the loading dialog, for
     * example with back, the screen closes as well. The dialog is built even when the activity is
     * finishing, but it is shown only while the activity is still alive.
     */
    protected void showLoadingDialog() {
        mLoadDialog = DialogHelpers.getLoadingDialog(this, "is_loading_ui",
                getString(R.string.common_loading_more));
        if (mLoadDialog != null) {
            mLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLoadDialog != null) {
            mLoadDialog.show();
        }
    }

    /**
     * The listener is cleared before dismissing so that closing the dialog after a response does
     * not finish the screen; the success handlers call finish themselves.
     */
    protected void dismissLoadingDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.setOnDismissListener(null);
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client ends location callbacks, and disposing afterwards drops any pending
        // sign-in response.
        if (locationClient != null) {
            locationClient.stop();
        }
        binding.bmapView.onDestroy();
        disposable.dispose();
    }
}
