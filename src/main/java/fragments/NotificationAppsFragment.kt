package fragments

import adapters.AppNotificationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppFragment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.CategoryModel

/**
 * The monitored installed apps that MainActivity builds, handed to page 0 (activity-scoped).
 */
class CategoriesViewModel : ViewModel() {
    val categories = MutableLiveData<List<CategoryModel>>()
}

/**
 * Page 0 of the main screen: each monitored app with its unread count, last sender and last
 * message. Tapping an app opens its conversations.
 */
class NotificationAppsFragment : AppFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = AppNotificationAdapter(mutableListOf()) { openApp -> openApp() }
        view.findViewById<RecyclerView>(R.id.rv_notification_apps).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        ViewModelProvider(requireActivity()).get(CategoriesViewModel::class.java)
            .categories.observe(viewLifecycleOwner) { adapter.replaceData(it) }
    }
}
