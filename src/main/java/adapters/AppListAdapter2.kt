package adapters

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.LoadingItemBinding
import bindings.NavNotificationItemBinding
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.ChatActivity
import entities.NavNotification

class AppListAdapter2(
    private val context: Context,
    appList: List<NavNotification?>,
    private val listener: AppSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var apps: MutableList<NavNotification?> = appList.toMutableList()

    override fun getItemCount(): Int {
        return apps.size
    }

    // Null entries are shown as loading placeholders (view type 1).
    override fun getItemViewType(position: Int): Int {
        return if (apps[position] == null) 1 else 0
    }


    fun replaceData(data: List<NavNotification?>){
        apps.clear()
        apps.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is AppListViewHolder) {
            val notification = apps[position]
            notification?.let {
                try {
                    holder.binding.ivAppIcon.setImageDrawable(
                        context.packageManager.getApplicationIcon(notification.pkgName)
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    // An uninstalled app's row does not keep the icon of the row it was before.
                    holder.binding.ivAppIcon.setImageDrawable(context.packageManager.defaultActivityIcon)
                }

                holder.binding.tvTitle.text = notification.title
                holder.binding.tvSubtitle.text = notification.body
                holder.binding.tvInfo.text = notification.posttime

                holder.itemView.setOnClickListener { onAppClicked(this, notification, it) }
            }

        } else if (holder is BindingViewHolder && holder.itemView.tag == null) {
            holder.itemView.tag = position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType != 1) {
            val itemBinding: NavNotificationItemBinding =
                NavNotificationItemBinding.inflate(inflater, parent, false)
            return AppListViewHolder(itemBinding)

        } else {
            val binding = LoadingItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }


    }

    inner class AppListViewHolder(val binding: NavNotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        class BindingViewHolder(private val binding: LoadingItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        private fun onAppClicked(adapter: AppListAdapter2, app: NavNotification, view: View) {
            adapter.listener.onChatOpened()
            val intent = Intent(adapter.context, ChatActivity::class.java)
            intent.putExtra("title", app.title)
            intent.putExtra("package_name", app.pkgName)
            intent.putExtra("is_notification", true)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            adapter.context.startActivity(intent)
        }
    }

    interface AppSelectionListener {
        fun onChatOpened()
    }
}
