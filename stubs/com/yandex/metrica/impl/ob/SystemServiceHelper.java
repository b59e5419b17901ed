// Stand-in for a system-service helper of the AppMetrica analytics SDK's internals
// (com.yandex.metrica.impl.ob), written from its one caller, SubscriptionInfoHelper.
package com.yandex.metrica.impl.ob;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.function.Function;

public final class SystemServiceHelper {
    private static final String TAG = "SystemServiceHelper";

    private SystemServiceHelper() {
    }

    /**
     * Gets the system service named serviceName and runs the fetcher on it. Returns null when the
     * service is missing or the fetcher throws; whatFor and serviceClassName only word the log.
     */
    @SuppressWarnings("unchecked")
    public static <S, T> T getSystemService(Function<S, T> fetcher, Context ctx, String serviceName,
                                            String whatFor, String serviceClassName) {
        Object service = ctx.getSystemService(serviceName);
        if (service == null) {
            Log.w(TAG, serviceClassName + " is null: failed " + whatFor);
            return null;
        }
        try {
            return fetcher.apply((S) service);
        } catch (Throwable t) {
            Log.w(TAG, "Failed " + whatFor + " from " + serviceClassName, t);
            return null;
        }
    }

    public static boolean isAtLeastApi(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
