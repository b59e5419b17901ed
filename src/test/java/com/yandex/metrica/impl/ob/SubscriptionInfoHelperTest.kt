/*
 * Checks SubscriptionInfoHelper.getActiveSubscriptionInfos against subscriptions placed in
 * Robolectric's shadow SubscriptionManager. Each active subscription becomes one entry, in the
 * order given, with numeric MCC and MNC, its data-roaming flag and its carrier name. A null list
 * gives an empty result.
 */
package com.yandex.metrica.impl.ob

import android.content.Context
import android.telephony.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class SubscriptionInfoHelperTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * This is fetched on each use from the current application's manager.
     */
    private val subscriptions get() = shadowOf(context.getSystemService(SubscriptionManager::class.java))

    /**
     * When carrier is null, setCarrierName is skipped, so the built info has no name.
     */
    private fun sim(id: Int, mcc: String, mnc: String, roaming: Int, carrier: String?) = SubscriptionInfoBuilder.newBuilder()
        .setId(id).setMcc(mcc).setMnc(mnc).setDataRoaming(roaming)
        .apply { if (carrier != null) setCarrierName(carrier) }
        .buildSubscriptionInfo()

    @Test
    fun listsEachActiveSubscriptionOrNone() {
        subscriptions.setActiveSubscriptionInfos(sim(1, "250", "01", SubscriptionManager.DATA_ROAMING_DISABLE, "MTS"), sim(2, "310", "260", SubscriptionManager.DATA_ROAMING_DISABLE, "T-Mobile"))
        val sims = SubscriptionInfoHelper.getActiveSubscriptionInfos(context)
        // The MCC and MNC strings come back as numbers, so "01" becomes 1.
        assertEquals(listOf(250 to 1, 310 to 260), sims.map { it.mcc to it.mnc })
        assertEquals(listOf("MTS", "T-Mobile"), sims.map { it.carrierName })

        // A null list from the system gives an empty list, not null.
        subscriptions.setActiveSubscriptionInfoList(null)
        assertTrue(SubscriptionInfoHelper.getActiveSubscriptionInfos(context).isEmpty())
    }

    @Test
    fun roamingFlagAndMissingCarrierName() {
        subscriptions.setActiveSubscriptionInfos(sim(1, "250", "01", SubscriptionManager.DATA_ROAMING_ENABLE, "MTS"), sim(2, "250", "02", SubscriptionManager.DATA_ROAMING_DISABLE, null))
        // The destructuring relies on the result keeping the order of the subscriptions.
        val (roaming, home) = SubscriptionInfoHelper.getActiveSubscriptionInfos(context)
        assertTrue(roaming.isDataRoaming)
        assertFalse(home.isDataRoaming)
        assertEquals("MTS", roaming.carrierName)
        assertNull(home.carrierName)
    }
}
