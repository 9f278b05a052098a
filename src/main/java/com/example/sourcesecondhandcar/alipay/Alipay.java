/*
 * Bridges a Flutter "AliPay" method channel to the Alipay SDK. A "pay" call passes the order
 * string as "payInfo", and the blocking payment runs on a new thread. The SDK's result map then
 * goes to a Handler, which sends it back over the same channel as a "payResult" call.
 */
package com.example.sourcesecondhandcar.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class Alipay implements MethodChannel.MethodCallHandler {

    private MethodChannel methodChannel;
    private Activity activity;
    private Handler handler;

    public static void registerWith(Activity activity, PluginRegistry.Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), "AliPay");
        channel.setMethodCallHandler(new Alipay(activity, channel));
    }

    @SuppressLint("HandlerLeak")
    private Alipay(Activity activity, MethodChannel methodChannel) {
        this.activity = activity;
        this.methodChannel = methodChannel;
        // A Handler built without arguments binds to the looper of the thread that creates it.
        // Here that is the main thread, through onCreate, so invokeMethod runs on the platform
        // thread as channel calls require.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        methodChannel.invokeMethod("payResult", msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The call is answered at once. The outcome reaches Flutter later as a separate
        // "payResult" call.
        if (call.method.equals("pay")) {
            final String payInfo = call.argument("payInfo");
            // payV2 blocks until the user finishes or leaves the Alipay screen, so it must run off
            // the main thread.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(activity);
                Map<String, String> resultMap = alipay.payV2(payInfo, true);
                // The HashMap is what crosses the channel, and the standard codec encodes it as a
                // Flutter map.
                Map<String, String> returnMap = new HashMap<String, String>(resultMap);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = returnMap;
                handler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
