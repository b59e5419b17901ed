package adapters

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.AppsInfo
import entities.SelectedApp
import viewmodels.SelectedAppsViewModel

/**
 * Rows of installed apps: icon, name and a switch that adds the app to the monitored apps
 * (SelectedApps) or removes it.
 */
class AppListAdapter(private val context: Context, list: List<AppsInfo>) :
    RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    private val apps: MutableList<AppsInfo> = list.toMutableList()

    private val selectedAppsViewModel = SelectedAppsViewModel(context.applicationContext as Application)

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.iv_app_icon)
        val name: AppCompatTextView = itemView.findViewById(R.id.tv_app_name)
        val added: SwitchCompat = itemView.findViewById(R.id.switch_app_added)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
        AppViewHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false))

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        holder.icon.setImageDrawable(app.icon)
        holder.name.text = app.appname
        holder.added.setOnCheckedChangeListener(null)
        holder.added.isChecked = app.isAdded
        holder.added.setOnCheckedChangeListener { _, isChecked -> setAdded(app, isChecked) }
    }

    override fun getItemCount(): Int = apps.size

    private fun setAdded(app: AppsInfo, added: Boolean) {
        app.isAdded = added
        if (added) {
            selectedAppsViewModel.addSelectedApp(SelectedApp(app.appname, app.pname, true))
        } else {
            selectedAppsViewModel.removeSelectedApp(app.pname!!)
        }
    }

    /** Shows the apps of list whose name contains the filter text, ignoring case. */
    fun getFilter(list: List<AppsInfo>): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.trim().orEmpty()
            val matches = list.filter { it.appname.orEmpty().contains(query, ignoreCase = true) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            updateList(results.values as List<AppsInfo>)
        }
    }

    /** Shows the loaded apps. */
    fun updateApps(list: List<AppsInfo>) {
        updateList(list)
    }

    /** Shows list in place of the current rows. */
    fun updateList(list: List<AppsInfo>) {
        apps.clear()
        apps.addAll(list)
        notifyDataSetChanged()
    }
}
