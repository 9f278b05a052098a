/*
 * Handles an "install" call on the "Install" channel. Its argument is an APK file path, and the
 * handler opens the system package installer for that file. It replies success as soon as the
 * activity has been started.
 */
package com.example.sourcesecondhandcar.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;

public class Install implements MethodChannel.MethodCallHandler {

    private Context context;
    private MethodChannel methodChannel;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), "Install");
        channel.setMethodCallHandler(new Install(registrar.activity().getApplicationContext(), channel));
    }

    private Install(Context context, MethodChannel methodChannel) {
        this.context = context;
        this.methodChannel = methodChannel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("install")) {
            // The argument must be a String path; any other type throws ClassCastException here.
            File file = new File((String) call.arguments);
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   // 判断安卓版本
                intent.setData(FileProvider.getUriForFile(context, "com.example.sourcesecondhandcar.flutter_downloader.provider", file));    // 7.0以上获取URI方式
            } else {
                intent.setData(Uri.fromFile(file));
            }
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);    // 开启读取权限
            // Needed because the installer is started from the application context, not an
            // activity. setFlags must come first, since called later it would wipe this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     // 在新任务中启动
            intent.setAction("android.intent.action.INSTALL_PACKAGE");    // 设置Action为安装
            context.startActivity(intent);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
