package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import bindings.LoadingItemBinding
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.DeletedMessagesActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.CategoryModel
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.MessageModel
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnreadModel
import viewmodels.MessageListViewModel
import viewmodels.NotificationsListViewModel
import viewmodels.SpecificNotificationListViewModel

class AppNotificationAdapter(
    data: MutableList<CategoryModel?>,
    private val onItemClick: (() -> Unit) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var messageListViewModel: MessageListViewModel
    private lateinit var notificationsListViewModel: NotificationsListViewModel
    private lateinit var specificNotificationListViewModel: SpecificNotificationListViewModel

    private var categories: MutableList<CategoryModel?> = data

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.iv_noti_app_icon)
        val appName: AppCompatTextView = itemView.findViewById(R.id.tv_app_name)
        val lastSenderName: AppCompatTextView = itemView.findViewById(R.id.tv_last_sender_name)
        val lastMessage: AppCompatTextView = itemView.findViewById(R.id.tv_last_msg_content)
        val unreadCount: AppCompatTextView = itemView.findViewById(R.id.tv_unread_msgs_count)

        // What this row observes, by kind, so that a new binding stops the earlier one's updates.
        val observed = mutableMapOf<String, LiveData<*>>()
    }

    // Null entries are shown as loading placeholders (view type 1).
    override fun getItemViewType(position: Int): Int {
        return if (categories[position] == null) 1 else 0

    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppViewHolder) {
            val category = categories[position]
            messageListViewModel = MessageListViewModel(context.applicationContext as App)
            notificationsListViewModel =
                NotificationsListViewModel(context.applicationContext as App)
            specificNotificationListViewModel =
                SpecificNotificationListViewModel(context.applicationContext as App)

            category?.let { bindCategory(holder, it) }
            category?.let { setClickListener(holder, it, position) }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        if (viewType != 1) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.apps_notification_list_item, parent, false)
            return AppViewHolder(view)

        } else {
            val binding = LoadingItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

    }

    private fun bindCategory(holder: AppViewHolder, category: CategoryModel) {
        holder.appName.text = category.messenger_name

        // A recycled row stops observing the category it showed before.
        holder.observed.remove("messages")?.removeObservers(context as LifecycleOwner)
        notificationsListViewModel.getUnreadCount(category.messenger_package_name)
            .also { replaceObserved(holder, "count", it) }
            .observe(context as LifecycleOwner) { count -> updateUnreadCount(holder, count) }

        specificNotificationListViewModel.getUnreadNotifications(category.messenger_package_name)
            .also { replaceObserved(holder, "titles", it) }
            .observe(context as LifecycleOwner) { unreadModels ->
                bindUnreadTitle(holder, category, unreadModels)
            }

        holder.icon.setImageDrawable(category.messenger_image)
    }

    /** Keeps data as what the row observes of this kind, and stops the row's earlier one. */
    private fun replaceObserved(holder: AppViewHolder, kind: String, data: LiveData<*>) {
        holder.observed.put(kind, data)?.removeObservers(context as LifecycleOwner)
    }

    private fun updateUnreadCount(holder: AppViewHolder, count: Int) {
        count.takeIf { it > 0 }?.let {
            holder.unreadCount.text = it.toString()
            holder.unreadCount.visibility = View.VISIBLE
        } ?: run { holder.unreadCount.visibility = View.GONE }
    }

    private fun bindUnreadTitle(
        holder: AppViewHolder,
        category: CategoryModel,
        unreadModels: List<UnreadModel>
    ) {
        holder.lastSenderName.visibility = View.VISIBLE
        if (unreadModels.isNotEmpty()) {
            holder.lastSenderName.text = unreadModels[0].title
            messageListViewModel.getMessages(unreadModels[0].title, category.messenger_package_name)
                .also { replaceObserved(holder, "messages", it) }
                .observe(context as LifecycleOwner) { messages ->
                    bindLastMessageBody(holder, messages)
                }
        } else {
            holder.observed.remove("messages")?.removeObservers(context as LifecycleOwner)
            holder.lastSenderName.visibility = View.INVISIBLE
            holder.lastMessage.text =
                holder.lastMessage.context.getString(R.string.no_new_message_title)
        }
    }

    private fun bindLastMessageBody(holder: AppViewHolder, messages: List<MessageModel>) {
        holder.lastMessage.visibility = View.VISIBLE
        if (messages.isNotEmpty()) {
            holder.lastMessage.text = messages.last().body
        } else {
            holder.lastMessage.text =
                holder.lastMessage.context.getString(R.string.no_new_message_title)
        }
    }

    private fun setClickListener(holder: AppViewHolder, category: CategoryModel, position: Int) {
        holder.itemView.setOnClickListener {
            onItemClicked(this, position, category, it)
        }
    }

    fun replaceData(dataList: List<CategoryModel?>) {
        categories.clear()
        categories.addAll(dataList)
        notifyDataSetChanged()
    }


    companion object {
        class BindingViewHolder(private val binding: LoadingItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        private fun onItemClicked(
            adapter: AppNotificationAdapter,
            position: Int,
            category: CategoryModel,
            view: View
        ) {
            adapter.onItemClick {
                val intent = Intent(adapter.context, DeletedMessagesActivity::class.java)
                intent.putExtra("position", position)
                intent.putExtra("package", category.messenger_package_name)
                intent.putExtra("appname", category.messenger_name)
                adapter.context.startActivity(intent)
            }
        }
    }
}
