// Stand-in for the Baidu location SDK's client (a device and its server): between start() and stop()
// it hands each of Android's fixes to its listener, with the city that Android's geocoder gives.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class LocationClient {

  private final Context context;
  private final LocationManager manager;
  private LocationClientOption option = new LocationClientOption();
  private BDAbstractLocationListener listener;
  private final LocationListener fixes = this::onFix;

  public LocationClient(Context context) {
    this.context = context;
    this.manager = context.getSystemService(LocationManager.class);
  }

  public void setLocOption(LocationClientOption option) {
    this.option = option;
  }

  public void registerLocationListener(BDAbstractLocationListener listener) {
    this.listener = listener;
  }

  public void start() {
    String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    manager.requestLocationUpdates(provider, 0, 0, fixes, Looper.getMainLooper());
  }

  public void stop() {
    manager.removeUpdates(fixes);
  }

  private void onFix(Location fix) {
    String city = null;
    if (option.needAddress) {
      try {
        List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
        if (addresses != null && !addresses.isEmpty()) city = addresses.get(0).getLocality();
      } catch (IOException e) {
        // No address service: the fix comes without a city.
      }
    }
    listener.onReceiveLocation(new BDLocation(city));
  }
}
