/*
 * Lists stored notifications for one app package, passed in the intent, and lets the user delete
 * them all. onCreate reads the package and app name extras, builds the view models and adapter,
 * attaches them to the RecyclerView and starts observing. That order holds because each step uses
 * fields set by the one before. Every emission is merged by title into unreadList and pushed to
 * the adapter, and the empty layout replaces the list when nothing remains. The menu's delete
 * option asks for confirmation in a bottom sheet before deleting through
 * NotificationsListViewModel.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import adapters.NotificationsAdapter
import logging.AnalyticsLogger
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseListActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnreadModel
import app.fragments.DeleteConversationBottomSheet
import ids.ViewIds
import utils.ActivityUtils
import viewmodels.NotificationsListViewModel
import viewmodels.SpecificNotificationListViewModel

class DeletedMessagesActivity : BaseListActivity() {
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var specificNotificationListViewModel: SpecificNotificationListViewModel
    private lateinit var notificationListViewModel: NotificationsListViewModel
    private lateinit var usersAdapter: NotificationsAdapter
    private lateinit var unreadList: MutableList<UnreadModel>
    /**
     * Package whose notifications are shown; onCreate replaces it from the package extra or a
     * fixed default.
     */
    private var targetPackage: String? = ""
    /**
     * Stays empty when no appname extra is passed, and is formatted into the label either way.
     */
    private var appName: String? = ""

    /**
     * Exactly one of the list and the empty layout is visible after each call.
     */
    private fun showEmptyState(empty: Boolean) {
        if (empty) {
            findViewById<RecyclerView>(ViewIds.messagesRecyclerView).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.emptyLayout).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(ViewIds.messagesRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.emptyLayout).visibility = View.GONE
        }
    }

    private fun initViewModelsAndAdapters() {
        // unreadList is the merged list the observer rebuilds; the adapter starts from a separate
        // empty list until the first emission.
        unreadList = mutableListOf()
        val tempList: MutableList<UnreadModel> = mutableListOf()
        // targetPackage!! throws if the package extra was present but held null.
        usersAdapter = NotificationsAdapter(tempList, targetPackage!!)
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        specificNotificationListViewModel = ViewModelProviders.of(this)[SpecificNotificationListViewModel::class.java]
        notificationListViewModel = ViewModelProviders.of(this)[NotificationsListViewModel::class.java]
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.messagesRecyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = usersAdapter
        }
    }

    private fun showDeleteConfirmation() {
        val bottomSheet = DeleteConversationBottomSheet()
        bottomSheet.show(supportFragmentManager, DeleteConversationBottomSheet.getTag())
        // The callback is set after show and receives whether the user confirmed.
        bottomSheet.resultCallback = { isConfirmed ->
            if (isConfirmed) {
                // Deletes through the view model for targetPackage only.
                notificationListViewModel.deleteNotifications(targetPackage)
                ActivityUtils.onMessagesDeleted(this@DeletedMessagesActivity)
            }
            // The sheet closes whether or not deletion was confirmed.
            bottomSheet.dismiss()
        }
    }

    private fun observeNotifications() {
        // Runs once, from onCreate. Each emission rebuilds unreadList from scratch.
        specificNotificationListViewModel.getNotifications(targetPackage).observe(this) { list ->
            unreadList.clear()

            // Entries with the same title are merged, keeping the read state of the later one
            for (i in list.indices) {
                // For titles A (unread), B, A (read) the result is A (read), B. Stored entries are
                // the same objects as in list, so the update changes them in place.
                var found = false
                for (j in unreadList.indices) {
                    if (unreadList[j].title == list[i].title) {
                        unreadList[j].isRead = list[i].isRead
                        found = true
                        break
                    }
                }
                if (!found) {
                    unreadList.add(list[i])
                }
            }
            // The adapter gets the merged list, then visibility follows its size.
            usersAdapter.updateList(unreadList)
            if (unreadList.isEmpty())
                showEmptyState(true)
            else
                showEmptyState(false)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_deleted_message

    override fun setupMenu() {
        val popupMenu = PopupMenu(this, getMenuButton())
        setPopupMenu(popupMenu)
        getPopupMenu().menuInflater.inflate(R.menu.options_menu, getPopupMenu().menu)

        // Every click returns true, marking it handled, including ids not matched below.
        getPopupMenu().setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Help only logs an analytics event.
                R.id.option_help -> AnalyticsLogger.log("Help")
                R.id.options_delete_all -> {
                    showDeleteConfirmation()
                }
            }
            true
        }
    }

    override fun goBack() {
        // ActivityUtils.onListClosed is called only when the list shows items; finish runs in
        // every case.
        if (usersAdapter.itemCount > 0) {
            ActivityUtils.onListClosed(this)
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null) {
            // A missing package extra falls back to a fixed default package name.
            targetPackage =
                if (intent.hasExtra("package")) intent.getStringExtra("package")
                else "com.sand.airdroid"
            if (intent.hasExtra("appname")) appName =
                intent.getStringExtra("appname")
        }

        // The label resource is formatted with appName as its argument.
        findViewById<AppCompatTextView>(ViewIds.appNameText).text = String.format(
            resources.getString(R.string.app_name_label), appName
        )
        setToolbarTitle("")
        setupToolbar()
        getMenuButton().visibility = View.VISIBLE
        // setupRecyclerView and observeNotifications use the lateinit fields set here, and goBack
        // needs usersAdapter, so this must come first.
        initViewModelsAndAdapters()
        setupRecyclerView()
        observeNotifications()
        // The back button and goBack share the same closing path.
        getBackButton().setOnClickListener { goBack() }
    }
}
