// Stand-in for a telephony fetcher of the AppMetrica analytics SDK's internals
// (com.yandex.metrica.impl.ob), written from its one caller, SubscriptionInfoHelper: reads the
// active subscriptions of the real SubscriptionManager.
package com.yandex.metrica.impl.ob;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;
import java.util.function.Function;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public final class TelephonyServiceFetcher implements Function<SubscriptionManager, List<SubscriptionInfo>> {
    public static final TelephonyServiceFetcher INSTANCE = new TelephonyServiceFetcher();

    private TelephonyServiceFetcher() {
    }

    @SuppressLint("MissingPermission")
    @Override
    public List<SubscriptionInfo> apply(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getActiveSubscriptionInfoList();
    }
}
