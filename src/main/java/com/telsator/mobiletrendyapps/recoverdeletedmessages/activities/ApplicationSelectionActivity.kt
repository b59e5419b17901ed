package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.fragments.AppsFragment
import app.fragments.SelectedAppsFragment
import base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

/**
 * Choose the monitored apps: tab "All apps" (AppsFragment) and tab "Selected apps"
 * (SelectedAppsFragment). With extra isOnboarding (first run) a Continue button leads on to the
 * tutorial once an app is selected.
 */
class ApplicationSelectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_application_selection)
        findViewById<View>(R.id.iv_back).setOnClickListener { goBack() }

        val pager = findViewById<ViewPager2>(R.id.app_selection_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) AppsFragment.newInstance() else SelectedAppsFragment()
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.app_selection_tabs), pager) { tab, position ->
            tab.setText(if (position == 0) R.string.all_apps else R.string.selected_apps)
        }.attach()

        val continueButton = findViewById<View>(R.id.btn_continue)
        if (intent.getBooleanExtra("isOnboarding", false)) {
            continueButton.visibility = View.VISIBLE
            continueButton.setOnClickListener { continueOnboarding() }
        } else {
            continueButton.visibility = View.GONE
        }
    }

    /** AppsFragment keeps extra_has_selected_apps in this activity's intent. */
    private fun continueOnboarding() {
        if (intent.getBooleanExtra("extra_has_selected_apps", false)) {
            startActivity(Intent(this, TutorialActivity::class.java))
            finish()
        } else {
            Toast.makeText(this, R.string.select_an_app, Toast.LENGTH_SHORT).show()
        }
    }
}
