// Stand-in for the Aliyun push SDK's service (a push server): registering gives the device an id.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {

  private String deviceId;

  public void register(Context context, CommonCallback callback) {
    deviceId = UUID.randomUUID().toString().replace("-", "");
    // Succeeds at once, skipping the SDK's server.
    callback.onSuccess("success");
  }

  public String getDeviceId() {
    return deviceId;
  }
}
