/*
 * A debugging aid for privacy checks. hookMacAddress replaces the hidden mService field of the
 * WifiManager with a dynamic proxy of the hidden IWifiManager interface. The proxy forwards every
 * call to the original service and logs a warning with the current call stack whenever
 * getConnectionInfo is called, so the code that reads Wi-Fi connection info can be found. Any
 * reflection failure is logged, and the manager keeps its original service.
 */
package com.zenlazo.adroid.zenlazo.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 隐私合规检查：WifiManager的服务被换成代理，每次读取连接信息（含MAC地址）都打出日志和调用栈
 */
public class HookUtils {

    public static void hookMacAddress(final String tag, Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            Field serviceField = WifiManager.class.getDeclaredField("mService");
            serviceField.setAccessible(true);
            final Object service = serviceField.get(wifiManager);
            // Returning when the service is already a proxy keeps a second call from wrapping the
            // proxy again and logging each read twice.
            if (service == null || Proxy.isProxyClass(service.getClass())) {
                return;
            }
            Class<?> serviceClass = Class.forName("android.net.wifi.IWifiManager");
            Object proxy = Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                            if ("getConnectionInfo".equals(method.getName())) {
                                // The Throwable is never thrown. It only carries the current stack
                                // trace into the log.
                                Log.w(tag, "读取了MAC地址（getConnectionInfo）", new Throwable());
                            }
                            try {
                                // InvocationTargetException wraps whatever the real service threw,
                                // and rethrowing its cause gives callers the original exception.
                                return method.invoke(service, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    });
            serviceField.set(wifiManager, proxy);
        } catch (Exception e) {
            Log.w(tag, "hookMacAddress failed: " + e);
        }
    }
}
