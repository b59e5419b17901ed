package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.MessageModel

class MessageListAdapter(data: MutableList<MessageModel>) :
    RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {

    private var onCopyListener: ((String) -> Unit)? = null
    private var onShareListener: ((String) -> Unit)? = null

    private lateinit var context: Context

    private var messages: MutableList<MessageModel> = data

    abstract class MessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class DateSeparatorViewHolder(itemView: View) :
        MessageViewHolder(itemView) {
        val date: AppCompatTextView = itemView.findViewById(R.id.tv_date)
    }

    inner class MessageItemViewHolder(itemView: View) :
        MessageViewHolder(itemView) {
        val body: AppCompatTextView = itemView.findViewById(R.id.tv_message_body)
        val time: AppCompatTextView = itemView.findViewById(R.id.tv_message_time)
    }

    private fun bindDateHeader(holder: DateSeparatorViewHolder, model: MessageModel) {
        holder.date.text = "${model.postdate} ${formatTime(model.posttime)}"
    }

    private fun bindMessage(holder: MessageListAdapter.MessageItemViewHolder, model: MessageModel) {
        holder.body.text = model.body
        holder.time.text = formatTime(model.posttime)
        holder.itemView.setOnLongClickListener {
            onMessageLongClick(holder, it)
        }
    }

    private fun onMessageLongClick(holder: MessageItemViewHolder, v: View): Boolean {
        showPopupMenu(holder.itemView, holder.body.text.toString())
        return true
    }

    // Converts a 24-hour "HH:mm" time into 12-hour form with an am/pm suffix.
    private fun formatTime(time: String): String {
        val timeParts = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var hour = timeParts[0].toInt()
        var amPm = "am"
        if (hour >= 12) {
            if (hour > 12) {
                hour -= 12
            }
            amPm = "pm"
        } else if (hour == 0) {
            hour = 12
        }
        return "$hour:${timeParts[1]} $amPm"
    }

    private fun showPopupMenu(view: View, msg: String) {
        PopupMenu(view.context, view).apply {
            inflate(R.menu.options_menu_message)
            setOnMenuItemClickListener {
                onMenuItemClicked(msg, it)
            }
            show()
        }
    }

    private fun onMenuItemClicked(msg: String, item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.option_copy -> {
                onCopyListener?.invoke(msg)
                true
            }
            R.id.option_share -> {
                onShareListener?.invoke(msg)
                true

            }
            else -> false
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    // Timestamp entries are date separators (view type 0).
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].isTimeStamp) 0 else 1
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val model = messages[position]
        if (getItemViewType(position) == 0) {
            bindDateHeader(holder as DateSeparatorViewHolder, model)

        } else {
            bindMessage(holder as MessageItemViewHolder, model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        this.context = parent.context
        return if (viewType == 0) {
            DateSeparatorViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.messages_separater_item, parent, false)
            )
        } else {
            MessageItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.message_item, parent, false)
            )
        }
    }

    fun setOnCopyListener(listener: ((String) -> Unit)?) {
        onCopyListener = listener
    }

    fun setOnShareListener(listener: ((String) -> Unit)?) {
        onShareListener = listener
    }

    fun replaceData(data: List<MessageModel>) {
        messages.clear()
        messages.addAll(data)
        notifyDataSetChanged()
    }
}
