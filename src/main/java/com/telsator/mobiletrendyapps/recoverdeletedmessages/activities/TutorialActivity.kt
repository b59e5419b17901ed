/*
 * Runs the onboarding as a ViewPager2 over a list of fragment factories, one page per entry. The
 * adapter's count and both last-page tests read pages.size, so adding or removing a factory needs
 * no other change. A page-change callback labels the button Finish on the last page and Next
 * elsewhere. A click on that button either moves one page forward or, on the last page, finishes
 * the activity.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.fragments.AllDoneFragment
import app.fragments.DisclaimerFragment
import app.fragments.HelloFragment
import app.fragments.NotificationPermissionFragment
import app.fragments.RememberFragment
import base.PermissionRequester
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

/**
 * The onboarding pages: Hello, Disclaimer, NotificationPermission, Remember and AllDone. Next
 * turns the page; on the last page Finish closes the tutorial.
 */
class TutorialActivity : PermissionRequester() {

    /**
     * These are factories rather than fragments because FragmentStateAdapter calls createFragment
     * whenever a page has to be built, so each call must return a new fragment instance.
     */
    private val pages: List<() -> Fragment> = listOf(
        { HelloFragment.newInstance() },
        { DisclaimerFragment.newInstance() },
        { NotificationPermissionFragment.newInstance() },
        { RememberFragment.newInstance() },
        { AllDoneFragment.newInstance() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        val pager = findViewById<ViewPager2>(R.id.tutorial_pager)
        val nextButton = findViewById<Button>(R.id.btn_next)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            // position runs from 0 to pages.size - 1, so with five entries index 4 invokes the
            // AllDoneFragment factory.
            override fun createFragment(position: Int): Fragment = pages[position]()
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With five pages, position 4 shows R.string.finish and positions 0 to 3 show
                // R.string.next.
                nextButton.setText(if (position == pages.size - 1) R.string.finish else R.string.next)
            }
        })
        nextButton.setOnClickListener {
            // The click reads pager.currentItem, the page actually shown, rather than a stored
            // position. Setting currentItem + 1 moves the pager, whose callback then relabels the
            // button; on index pages.size - 1 the activity closes instead.
            if (pager.currentItem == pages.size - 1) finish() else pager.currentItem = pager.currentItem + 1
        }
    }
}
