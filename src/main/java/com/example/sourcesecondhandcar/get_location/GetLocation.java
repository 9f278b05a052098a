/*
 * Answers a Flutter "getCity" call by starting a Baidu location fix, then sends the resulting city
 * name back as a "returnProvince" call on the "get_location" channel. The LocationClient is built
 * on first use and kept in a field. Its listener stops the client after each fix, so each later
 * "getCity" only restarts it.
 */
package com.example.sourcesecondhandcar.get_location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class GetLocation implements MethodChannel.MethodCallHandler {

    private MethodChannel methodChannel;
    private LocationClient locationClient = null;
    private Context context;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), "get_location");
        // Using the application context keeps the location client from holding on to the activity.
        channel.setMethodCallHandler(new GetLocation(registrar.activity().getApplicationContext(), channel));
    }

    private GetLocation(Context context, MethodChannel methodChannel) {
        this.context = context;
        this.methodChannel = methodChannel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getCity")) {
            if (locationClient == null) {
                locationClient = new LocationClient(this.context);
                LocationClientOption option = new LocationClientOption();
                // Address lookup must be enabled, or the fix carries no city for getCity to
                // return.
                option.setIsNeedAddress(true);
                option.setOpenGps(true);
                locationClient.setLocOption(option);
                locationClient.registerLocationListener(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        String city = bdLocation.getCity();
                        methodChannel.invokeMethod("returnProvince", city);
                        // Stopping here makes each start produce one update rather than continuous
                        // tracking.
                        locationClient.stop();
                    }
                });
            }
            locationClient.start();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
