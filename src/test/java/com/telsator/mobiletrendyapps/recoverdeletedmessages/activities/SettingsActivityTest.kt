/*
 * Opens SettingsActivity and checks its preference screen: the default of each key, that clicking
 * two switches writes to the store returned by Preferences.getInstance(), and that the toolbar's
 * back button finishes the activity.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import l9.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun showsTheKeysTheAppReadsAndStoresThemWhereTheServiceReads() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The screen is the fragment in the R.id.settings container; the cast fails if another
        // fragment sits there.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        val master = screen.findPreference<SwitchPreferenceCompat>("master_control")!!
        val sms = screen.findPreference<SwitchPreferenceCompat>("sms_alert")!!
        assertTrue(master.isChecked)
        assertFalse(sms.isChecked)
        assertFalse(screen.findPreference<SwitchPreferenceCompat>("listen_messages_text")!!.isChecked)
        assertEquals(
            "com.google.android.apps.messaging",
            screen.findPreference<EditTextPreference>("default_messgageing_app")!!.text
        )

        master.performClick()
        sms.performClick()
        // Each default is the opposite of the expected value, so the checks pass only when the
        // click stored one.
        assertFalse(Preferences.getInstance().getBoolean("master_control", true))
        assertTrue(Preferences.getInstance().getBoolean("sms_alert", false))

        val back = ArrayList<View>()
        // Finds the navigation button by its "Back" content description; single() fails unless
        // exactly one view matches.
        activity.findViewById<Toolbar>(R.id.toolbar).findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        back.single().performClick()
        assertTrue(activity.isFinishing)
    }
}
