/*
 * Reads the device's active SIM subscriptions from the subscription system service and turns each
 * into a SimInfo holding MCC, MNC, a data-roaming flag and the carrier name. SystemServiceHelper
 * fetches the list through TelephonyServiceFetcher. On API Q and later the network codes come from
 * SubscriptionInfoCompat.
 */
package com.yandex.metrica.impl.ob;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import com.yandex.metrica.impl.ob.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
@DoNotInline
public final class SubscriptionInfoHelper {
    public static final SubscriptionInfoHelper INSTANCE = new SubscriptionInfoHelper();

    /**
     * The private constructor stops outside instantiation; callers use the static method directly.
     */
    private SubscriptionInfoHelper() {
    }

    // Returns an empty list when the subscription manager yields no active subscriptions.
    public static final List<SimInfo> getActiveSubscriptionInfos(Context ctx) {
        List list;
        List<SubscriptionInfo> subscriptions = SystemServiceHelper
                .getSystemService(TelephonyServiceFetcher.INSTANCE, ctx, Context.TELEPHONY_SUBSCRIPTION_SERVICE, "getting active subcription info list", "SubscriptionManager");
        if (subscriptions != null) {
            // The capacity is only an allocation hint from CollectionUtils.sizeOrDefault, with 10
            // as its fallback; the list still grows as needed.
            List result = new ArrayList(CollectionUtils.sizeOrDefault(subscriptions, 10));
            for (SubscriptionInfo si : subscriptions) {
                String carrierName;
                // Before Q the int getter is boxed, so the value is never null on that path.
                Integer mcc = SystemServiceHelper.isAtLeastApi(Build.VERSION_CODES.Q) ?

                        SubscriptionInfoCompat.getMcc(si) : Integer.valueOf(si.getMcc());

                Integer mnc = SystemServiceHelper.isAtLeastApi(Build.VERSION_CODES.Q) ?

                        SubscriptionInfoCompat.getMnc(si) : Integer.valueOf(si.getMnc());

                // getDataRoaming returns an int flag, and only DATA_ROAMING_ENABLE counts as
                // roaming, so any other value gives false.
                boolean dataRoaming = si.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE;

                CharSequence carrierNameChars = si.getCarrierName();
                // This check avoids calling toString on null, so a missing carrier name reaches
                // SimInfo as null.
                if (carrierNameChars != null) {
                    carrierName = carrierNameChars.toString();
                } else {
                    carrierName = null;
                }
                // Adds one SimInfo per subscription, in the order of the source list.
                result.add(new SimInfo(mcc, mnc, dataRoaming, carrierName));
            }
            list = result;
        } else {
            list = CollectionUtils.emptyList();
        }
        return list;
    }
}
