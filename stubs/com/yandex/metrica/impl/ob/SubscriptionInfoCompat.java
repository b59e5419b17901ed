// Stand-in for a compatibility helper of the AppMetrica analytics SDK's internals
// (com.yandex.metrica.impl.ob), written from its one caller, SubscriptionInfoHelper: from API 29
// the MCC and MNC are strings, read here as numbers.
package com.yandex.metrica.impl.ob;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

@TargetApi(Build.VERSION_CODES.Q)
@DoNotInline
public final class SubscriptionInfoCompat {
    private SubscriptionInfoCompat() {
    }

    public static Integer getMcc(SubscriptionInfo info) {
        String mcc = info.getMccString();
        return mcc == null ? null : Integer.valueOf(mcc);
    }

    public static Integer getMnc(SubscriptionInfo info) {
        String mnc = info.getMncString();
        return mnc == null ? null : Integer.valueOf(mnc);
    }
}
