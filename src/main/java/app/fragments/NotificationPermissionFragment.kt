/*
 * Shows a switch reflecting whether the notification service is running. When the user turns the
 * switch on while the service is not running, it asks the hosting activity to request the
 * permission. onResume re-reads that state each time the fragment comes to the front, so the
 * switch follows changes made elsewhere.
 */
package app.fragments

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import base.PermissionRequester
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import kotlinx.android.synthetic.main.fragment_notification_permission.*
import logging.AnalyticsLogger
import utils.AppSorter

class NotificationPermissionFragment : Fragment() {

    companion object {
        fun newInstance(): Fragment = NotificationPermissionFragment()
    }

    private fun requestPermission() {
        // The host activity must implement PermissionRequester or the cast throws; only
        // ActivityNotFoundException from the request becomes a toast.
        try {
            (requireActivity() as PermissionRequester).requestPermission()
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(App.getContext(), R.string.phone_not_support, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_permission, null)
    }

    override fun onResume() {
        super.onResume()

        val isPermissionEnabled = AppSorter.isNotificationServiceRunning()
        if (isPermissionEnabled) {
            // Checked and then disabled, so a running service cannot be switched off here; the
            // listener ignores this change because the service is running.
            switchButton.isEnabled = true
            switchButton.isChecked = true
            switchButton.isEnabled = false
        } else {
            switchButton.isEnabled = true
            switchButton.isChecked = false
            AnalyticsLogger.log("Permission Not Granted")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !AppSorter.isNotificationServiceRunning()) requestPermission()
        }
    }
}
