package kotlinx.android.synthetic.main.fragment_notification_permission

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

// The views of layout fragment_notification_permission, read from the fragment's view.

val Fragment.switchButton: SwitchCompat
    get() = requireView().findViewById(R.id.switchButton)
