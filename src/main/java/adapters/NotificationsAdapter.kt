package adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.ChatActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnreadModel

/**
 * The conversations of one app: one row per title with its unread count (UnreadModel.isRead holds
 * the count). Tapping a row opens that conversation in ChatActivity.
 */
class NotificationsAdapter(list: MutableList<UnreadModel>, private val packageName: String) :
    RecyclerView.Adapter<NotificationsAdapter.ConversationViewHolder>() {

    private val conversations: MutableList<UnreadModel> = list

    class ConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: AppCompatTextView = itemView.findViewById(R.id.tv_title)
        val unreadCount: AppCompatTextView = itemView.findViewById(R.id.tv_unread_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder =
        ConversationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.conversation_item, parent, false)
        )

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val conversation = conversations[position]
        holder.title.text = conversation.title
        holder.unreadCount.text = conversation.isRead.toString()
        holder.unreadCount.visibility = if (conversation.isRead > 0) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, ChatActivity::class.java)
            intent.putExtra("title", conversation.title)
            intent.putExtra("package_name", packageName)
            it.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = conversations.size

    fun updateList(list: List<UnreadModel>) {
        conversations.clear()
        conversations.addAll(list)
        notifyDataSetChanged()
    }
}
