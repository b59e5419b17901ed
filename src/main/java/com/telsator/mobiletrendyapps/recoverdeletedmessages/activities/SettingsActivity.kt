/*
 * Hosts the settings screen. The activity inflates its layout and sends the toolbar's navigation
 * button to navigateUp. On first creation it places a SettingsFragment, which loads its
 * preferences from root_preferences.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceFragmentCompat
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import base.BaseActivity

class SettingsActivity : BaseActivity() {

    val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            navigateUp()
        }
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment already in R.id.settings, so skipping the transaction keeps that restored
        // instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        var viewCache: MutableMap<Int, View> = mutableMapOf()
        override fun onDestroyView() {
            super.onDestroyView()
            // Empties this fragment's viewCache after the superclass call.
            clearViews()
        }


        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // A non-null rootKey makes the nested PreferenceScreen with that key the root; null
            // loads the whole XML hierarchy.
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }

        fun clearViews() {
            viewCache.clear()
        }

    }



}
