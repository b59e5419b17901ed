package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import adapters.MessageListAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.DeleteChatBottomSheet
import base.BaseListActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.MessageModel
import viewmodels.MessageListViewModel

/**
 * One conversation: the kept messages of a title in a package (extras "title" and
 * "package_name"), with a date separator where the date changes. Opening it marks it read.
 */
class ChatActivity : BaseListActivity() {
    private lateinit var messageListViewModel: MessageListViewModel
    private lateinit var messageListAdapter: MessageListAdapter
    private var chatTitle: String? = null
    private var chatPackage: String? = null

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun setupMenu() {
        setPopupMenu(PopupMenu(this, getMenuButton()))
        getPopupMenu().menuInflater.inflate(R.menu.options_menu_chat, getPopupMenu().menu)
        getPopupMenu().setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.option_delete_chat) showDeleteChat()
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatTitle = intent.getStringExtra("title")
        chatPackage = intent.getStringExtra("package_name")

        setToolbarTitle(chatTitle.orEmpty())
        setupToolbar()
        getMenuButton().visibility = View.VISIBLE
        getBackButton().setOnClickListener { goBack() }

        messageListAdapter = MessageListAdapter(mutableListOf())
        messageListAdapter.setOnCopyListener { copyMessage(it) }
        messageListAdapter.setOnShareListener { shareMessage(it) }
        findViewById<RecyclerView>(R.id.rv_messages).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = messageListAdapter
        }

        messageListViewModel = ViewModelProvider(this).get(MessageListViewModel::class.java)
        messageListViewModel.getMessages(chatTitle, chatPackage).observe(this) { messages ->
            messageListAdapter.replaceData(withDateSeparators(messages))
        }
        messageListViewModel.markRead(chatPackage, chatTitle)
    }

    /** Puts a separator row (isTimeStamp) before each message whose date differs from the last. */
    private fun withDateSeparators(messages: List<MessageModel>): List<MessageModel> {
        val rows = ArrayList<MessageModel>()
        var lastDate: String? = null
        for (message in messages) {
            if (message.postdate != lastDate) {
                val separator = MessageModel("", message.postdate, message.posttime)
                separator.isTimeStamp = true
                rows.add(separator)
                lastDate = message.postdate
            }
            rows.add(message)
        }
        return rows
    }

    private fun copyMessage(message: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message))
        Toast.makeText(this, R.string.message_copied, Toast.LENGTH_SHORT).show()
    }

    private fun shareMessage(message: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(intent, getString(R.string.share_message)))
    }

    private fun showDeleteChat() {
        val sheet = DeleteChatBottomSheet()
        sheet.show(supportFragmentManager, sheet.javaClass.simpleName)
        sheet.resultCallback = { confirmed ->
            sheet.dismiss()
            if (confirmed) {
                messageListViewModel.deleteConversation(chatPackage, chatTitle)
                finish()
            }
        }
    }
}
