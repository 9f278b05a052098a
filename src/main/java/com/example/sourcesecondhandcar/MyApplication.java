/*
 * Runs at process start: it registers the device with Alibaba Cloud push and logs the outcome when
 * the service calls back. On Android 8.0 and later it also creates the high-importance
 * notification channel for vehicle messages.
 */
package com.example.sourcesecondhandcar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import io.flutter.app.FlutterApplication;

public class MyApplication extends FlutterApplication {

  @Override
  public void onCreate() {
    super.onCreate();

    /* --  初始化阿里云推  --*/
    initCloudChannel(this);

    /* -- 创建消息通道 -- */
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Notification channels exist only from API 26, so older versions skip this block. Creating
      // the channel again on each launch does no harm, since the system keeps an existing
      // channel's user-changed settings.
      NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
      // 通道id
      String channelId = "1";
      // 通道名称
      String channelName = "车辆状态消息";
      // 通道描述
      String channelDescription = "为您实时推送最新车源消息";
      // 通道重要性
      int importance = NotificationManager.IMPORTANCE_HIGH;

      // A notification must name channel id "1" to use these settings; IMPORTANCE_HIGH lets it
      // appear as a heads-up alert.
      NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
      channel.setDescription(channelDescription);

      // 设置灯光颜色（需要设备支持）
      channel.enableLights(true);
      channel.setLightColor(Color.RED);

      // 设置震动（数组内元素代表停顿时间与震动时间）
      channel.enableVibration(true);
      // Values are milliseconds and start with a wait: 100 ms pause, 200 ms buzz, 300 ms pause,
      // and so on, 2800 ms in total.
      channel.setVibrationPattern(new long[] {100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});

      manager.createNotificationChannel(channel);
    }
  }

  /* 初始化阿里云推ID */
  private void initCloudChannel(Context applicationContext) {
    PushServiceFactory.init(applicationContext);
    final CloudPushService pushService = PushServiceFactory.getCloudPushService();
    // Registration is asynchronous and both callbacks only log, so startup goes on whether it
    // succeeds or fails.
    pushService.register(applicationContext, new CommonCallback() {
      @Override
      public void onSuccess(String s) {
        Log.d("Jam", "init cloudchannel success deviceId:" + pushService.getDeviceId());
      }

      @Override
      public void onFailed(String errorCode, String errorMessage) {
        Log.d("Jam", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
      }
    });
  }
}
