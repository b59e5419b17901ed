/*
 * Runs the main screen: a three-page pager driven by a bottom navigation bar, a left card-style
 * drawer with app shortcuts and service controls, and a right drawer listing notifications.
 * onCreate starts the notification service, builds views and adapters, wires listeners, then
 * attaches LiveData observers that refill both drawer lists and publish CategoryModel items to the
 * activity-scoped CategoriesViewModel. The "master_control" preference is shared by the restart
 * and stop buttons and by the label setup in onCreate. Order matters: initViews must run before
 * setupClickListeners, setupRecyclerViews and setupDrawer, which read its lateinit fields.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import ids.ViewIds
import adapters.AppListAdapter
import adapters.AppListAdapter2
import adapters.MainPagerAdapter
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.fragments.DeleteConfirmBottomSheet
import app.fragments.DeleteConversationBottomSheet
import base.PermissionRequester
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.AppsInfo
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.CategoryModel
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.NotificationService
import com.rupins.drawercardbehaviour.CardDrawerLayout
import entities.NavNotification
import fragments.CategoriesViewModel
import entities.SelectedApp
import logging.AnalyticsLogger
import l9.Preferences as PreferenceHelper
import database.DatabaseHelper
import utils.ActivityUtils
import viewmodels.NotificationsListViewModel
import viewmodels.SelectedAppsViewModel
import sd.b_2
import sd.g_2

/**
 * Main activity that also implements b_2 through the override c, which is where the first-run app
 * selection or permission request is triggered.
 */
class MainActivity : PermissionRequester(), b_2 {
    private lateinit var categoryList: List<CategoryModel>
    private lateinit var ivNavDrawer: AppCompatImageView
    private lateinit var ivNotificationDrawer: AppCompatImageView
    private lateinit var adapter: MainPagerAdapter
    private lateinit var linearLayoutManagerNav: LinearLayoutManager
    private lateinit var linearLayoutManagerNavNotification: LinearLayoutManager
    private lateinit var navNotificationAdapter: AppListAdapter2
    private lateinit var navNotificationList: List<NavNotification>
    private lateinit var appListAdapter: AppListAdapter
    private lateinit var selectedAppsViewModel: SelectedAppsViewModel
    private lateinit var notificationsListViewModel: NotificationsListViewModel
    private lateinit var appsInfoList: List<AppsInfo>
    private lateinit var selectedAppsList: List<SelectedApp>
    private lateinit var mDrawerLayout: CardDrawerLayout

    /**
     * Guards onFirstAppsLoaded so its action runs at most once per activity instance, even though
     * the LiveData observer it sits behind fires on every change.
     */
    private var onboardingShown = false;

    // Views already looked up by id
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Returns the view with this id, caching lookups in viewCache. Only found views are cached, so
     * an id absent from the layout is searched again on every call. The cast is unchecked, so
     * asking for the wrong view type is not caught inside this method.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> binding(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    /**
     * Builds the intent from the application context but starts the service through this activity.
     */
    private fun startNotificationService() {
        val serviceIntent = Intent(App.getContext(), NotificationService::class.java)
        startService(serviceIntent)
    }

    /**
     * Creates the adapters over empty lists and fetches the view models; the lists are filled
     * later by the observers set up in setupDrawer.
     */
    private fun initViews() {
        mDrawerLayout = findViewById(R.id.drawer_layout)
        ivNotificationDrawer = findViewById(R.id.iv_noti_drawer)
        appsInfoList = ArrayList()
        appListAdapter = AppListAdapter(this, appsInfoList)
        linearLayoutManagerNav = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        linearLayoutManagerNavNotification = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        selectedAppsViewModel = ViewModelProvider(this).get(SelectedAppsViewModel::class.java)
        ivNavDrawer = findViewById(R.id.iv_menu)
        categoryList = ArrayList()
        navNotificationList = ArrayList()
        navNotificationAdapter =
            AppListAdapter2(
                this,
                navNotificationList,
                object : AppListAdapter2.AppSelectionListener {
                    // Toggles the END drawer, so opening a chat from the notification list closes
                    // that drawer when it is open.
                    override fun onChatOpened() {
                        toggleNotificationDrawer()
                    }
                },
            )
        selectedAppsViewModel = ViewModelProvider(this).get(SelectedAppsViewModel::class.java)
        notificationsListViewModel = ViewModelProvider(this).get(
            NotificationsListViewModel::class.java,
        )
    }

    /**
     * Reads mDrawerLayout, ivNavDrawer and ivNotificationDrawer, so it must run after initViews.
     */
    private fun setupClickListeners() {

        ivNavDrawer.setOnClickListener { toggleNavDrawer() }

        ivNotificationDrawer.setOnClickListener { toggleNotificationDrawer() }

        binding<AppCompatTextView>(ViewIds.navSelectApps).setOnClickListener {
            openApplicationSelection(false)
            toggleNavDrawer()
        }

        binding<AppCompatTextView>(ViewIds.navTutorial).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    TutorialActivity::class.java,
                ),
            )
            toggleNavDrawer()
        }

        binding<AppCompatTextView>(ViewIds.navShare).setOnClickListener { ActivityUtils.shareApp(this) }

        binding<AppCompatTextView>(ViewIds.navSettings).setOnClickListener { startActivity(
            Intent(
                this,
                SettingsActivity::class.java,
            ),
        ) }

        // Sets master_control back to true, then stops and starts the service so it is restarted,
        // and returns the stop label to its active text and colour.
        binding<AppCompatTextView>(ViewIds.navRestartService).setOnClickListener {
            PreferenceHelper.getInstance().putBoolean("master_control", true)
            stopService(Intent(App.getContext(), NotificationService::class.java))
            startService(Intent(App.getContext(), NotificationService::class.java))
            // The literal written here must stay identical to the one compared in the stop
            // handler, or the next stop tap only logs.
            binding<AppCompatTextView>(ViewIds.navStopService).text = "Stop Service"
            binding<AppCompatTextView>(ViewIds.navStopService).setTextColor(
                resources.getColor(R.color.black),
            )
            AnalyticsLogger.log("Service Restarted")
        }
        // The button's state is read from its own label rather than from the preference.
        binding<AppCompatTextView>(ViewIds.navStopService).setOnClickListener {
            val text = binding<AppCompatTextView>(ViewIds.navStopService).text.toString()
            // Only the exact text "Stop Service" leads to a stop; any other label, such as
            // "Service Stopped", only logs. For a stop to work after launch, the text that
            // onCreate loads from R.string.stop_service must equal this literal.
            if (text == "Stop Service") {
                // This branch only writes the preference and changes the label; it does not call
                // stopService.
                PreferenceHelper.getInstance().putBoolean("master_control", false)
                binding<AppCompatTextView>(ViewIds.navStopService).text = "Service Stopped"
                binding<AppCompatTextView>(ViewIds.navStopService)
                    .setTextColor(resources.getColor(R.color.bubble_color))
                AnalyticsLogger.log("Service Stopped")
            } else {
                AnalyticsLogger.log("Service Already Stopped")
            }
        }
        // Both this and the nav item open a screen through ActivityUtils.openScreen, passing
        // different source strings: "main_toolbar" here and "nav_drawer" below.
        binding<LottieAnimationView>(ViewIds.toolbarAnimation).setOnClickListener {
            ActivityUtils
                .openScreen(
                    this,
                    "main_toolbar",
                )
        }
        binding<FloatingActionButton>(ViewIds.fabAddApps).setOnClickListener {
            openApplicationSelection(false)
        }
        binding<TextView>(ViewIds.tvClearNotifications).setOnClickListener {
            showClearNotificationsDialog()
        }
        binding<AppCompatTextView>(ViewIds.navOpenScreen).setOnClickListener {
            ActivityUtils.openScreen(this, "nav_drawer")
            toggleNavDrawer()
        }
    }

    /**
     * Every emission of the selected-apps list rebuilds the category models from scratch.
     */
    private fun observeSelectedApps() {
        selectedAppsViewModel.selectedApps.observe(
            this,
        ) { list: List<SelectedApp> ->
            buildCategoryModels(list)
        }
    }

    /**
     * For each selected app, scans all installed packages and builds a CategoryModel for each
     * match, so the output follows the order of the selected list. Selected packages that are not
     * installed are skipped: selected [A, B, C] with B uninstalled gives [A, C]. The list is set
     * as the value of the activity-scoped CategoriesViewModel, which any fragment asking for that
     * scope also sees.
     */
    private fun buildCategoryModels(list: List<SelectedApp>) {
        val categories = ArrayList<CategoryModel>()
        val packages = App.getContext().packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
        for (i in list.indices) {
            for (j in packages.indices) {
                val packageInfo = packages[j]
                if (packageInfo.packageName == list[i].packageName) {
                    val model = CategoryModel()
                    // The !! throws if a matching package has no applicationInfo.
                    model.messenger_name = packageInfo.applicationInfo!!.loadLabel(
                        packageManager,
                    ).toString()
                    model.messenger_package_name = packageInfo.packageName
                    // Unread status always starts as an empty string here.
                    model.messenger_unread_status = ""
                    model.messenger_image = packageInfo.applicationInfo!!.loadIcon(packageManager)
                    categories.add(model)
                }
            }
        }
        ViewModelProvider(this).get(CategoriesViewModel::class.java).categories.value = categories
    }

    /**
     * Matches installed packages against selectedAppsList, so that field must already be assigned;
     * updateAppList assigns it just before calling. When includeSystemApps is false, a matched
     * package is kept only if its versionName is non-null. Every returned entry is marked isAdded
     * = true.
     */
    private fun loadInstalledApps(includeSystemApps: Boolean): ArrayList<AppsInfo> {
        val apps = ArrayList<AppsInfo>()
        val packages = App.getContext().packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
        for (i in selectedAppsList.indices) {
            for (j in packages.indices) {
                val packageInfo = packages[j]
                val packageName = packageInfo.packageName
                if (packageName == selectedAppsList[i].packageName) {
                    val hasVersionName = packageInfo.versionName != null
                    if (includeSystemApps || hasVersionName) {
                        val app = AppsInfo()
                        app.appname = packageInfo.applicationInfo!!.loadLabel(
                            App.getContext().packageManager,
                        ).toString()
                        app.pname = packageInfo.packageName
                        app.icon = packageInfo.applicationInfo!!.loadIcon(
                            App.getContext().packageManager,
                        )
                        app.isAdded = true
                        apps.add(app)
                    }
                }
            }
        }
        return apps
    }

    /**
     * Swiping is disabled, so pages change only through the bottom navigation or by setting
     * currentItem, as handleBack does. offscreenPageLimit 3 keeps all three pages alive.
     */
    private fun initViewPager() {
        adapter = MainPagerAdapter(this)
        binding<ViewPager2>(ViewIds.viewPager).offscreenPageLimit = 3
        binding<ViewPager2>(ViewIds.viewPager).isUserInputEnabled = false
        binding<ViewPager2>(ViewIds.viewPager).adapter = adapter
        // The tab listener sets the page and the page callback sets the tab, keeping both in step
        // whichever side changes first.
        binding<BottomNavigationView>(ViewIds.bottomNavigation).setOnNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.nav_messages -> binding<ViewPager2>(
                    ViewIds.viewPager,
                ).currentItem = 0
                R.id.nav_shortvideo -> binding<ViewPager2>(
                    ViewIds.viewPager,
                ).currentItem = 1
                R.id.nav_sticker -> binding<ViewPager2>(
                    ViewIds.viewPager,
                ).currentItem = 2
            }
            // Returning true lets the tapped item show as selected.
            true
        }
        binding<ViewPager2>(ViewIds.viewPager).registerOnPageChangeCallback(
            object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectNavTab(position)
                    ActivityUtils.hideKeyboard(this@MainActivity)
                }
            },
        )
        // Starts on the messages page.
        binding<ViewPager2>(ViewIds.viewPager).currentItem = 0
    }

    /**
     * The "isOnboarding" extra is true only when called from onFirstAppsLoaded; every other caller
     * passes false.
     */
    private fun openApplicationSelection(isOnBoarding: Boolean) {
        val intent = Intent(
            this,
            ApplicationSelectionActivity::class.java,
        )
        val bundle = bundleOf(
            "isOnboarding" to isOnBoarding,
        )
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Maps a page index to its tab and toolbar title; any position outside 0 to 2 changes nothing.
     */
    private fun selectNavTab(position: Int) {
        when (position) {
            0 -> {
                binding<BottomNavigationView>(ViewIds.bottomNavigation)
                    .selectedItemId = R.id.nav_messages
                setToolbarTitle("Message Recovery")
            }

            1 -> {
                binding<BottomNavigationView>(ViewIds.bottomNavigation)
                    .selectedItemId = R.id.nav_shortvideo
                setToolbarTitle("Reels")
            }

            2 -> {
                binding<BottomNavigationView>(ViewIds.bottomNavigation)
                    .selectedItemId = R.id.nav_sticker
                setToolbarTitle("Stickers")
            }
        }
    }

    /**
     * The card scale, elevation, transparent scrim and corner radius apply only to the START
     * drawer.
     */
    private fun setupDrawer() {
        // Configure the card look of the left drawer
        mDrawerLayout.setViewScale(Gravity.START, 0.9f)
        mDrawerLayout.setViewElevation(Gravity.START, 20f)

        mDrawerLayout.setViewScrimColor(Gravity.START, Color.TRANSPARENT)
        mDrawerLayout.setDrawerElevation(Gravity.START, 20.0f)
        mDrawerLayout.setRadius(Gravity.START, 25.0f)

        // Observe selected apps and notifications
        selectedAppsViewModel.selectedApps.observe(
            this,
        ) { list: List<SelectedApp>? ->
            updateAppList(list)
        }
        notificationsListViewModel.notifications.observe(this) { notificationList ->
            updateNotificationList(
                notificationList,
            )
        }
    }

    /**
     * A null emission is ignored, keeping the previous list. The drawer shows at most six apps: 9
     * matches show the first 6, while 4 matches show all 4. subList is a view over apps, not a
     * copy.
     */
    private fun updateAppList(selectedApps: List<SelectedApp>?) {
        if (selectedApps != null) {
            selectedAppsList = selectedApps
            val apps = loadInstalledApps(false)
            val maxApps = 6
            if (apps.size > maxApps) {
                val subList = apps.subList(0, maxApps)
                appListAdapter.updateList(subList)
            } else {
                appListAdapter.updateList(apps)
            }
        }
    }

    /**
     * Replaces the adapter data, then shows either the list or the empty-state layout, never both.
     */
    private fun updateNotificationList(notificationList: List<NavNotification>) {
        navNotificationList = notificationList
        navNotificationAdapter.replaceData(navNotificationList)
        // Toggle visibility based on whether the list is empty
        if (navNotificationList.isEmpty()) {
            binding<RecyclerView>(ViewIds.rvNavNotifications).visibility = View.GONE
            binding<LinearLayout>(ViewIds.emptyNotificationsLayout)
                .visibility = View.VISIBLE
        } else {
            binding<RecyclerView>(ViewIds.rvNavNotifications).visibility = View.VISIBLE
            binding<LinearLayout>(ViewIds.emptyNotificationsLayout)
                .visibility = View.GONE
        }
    }

    /**
     * Attaches the layout managers and adapters created in initViews, so it must run after
     * initViews.
     */
    private fun setupRecyclerViews() {
        binding<RecyclerView>(ViewIds.rvNavApps).setLayoutManager(linearLayoutManagerNav)
        binding<RecyclerView>(ViewIds.rvNavApps).setAdapter(appListAdapter)
        binding<RecyclerView>(ViewIds.rvNavNotifications).setAdapter(navNotificationAdapter)
        binding<RecyclerView>(ViewIds.rvNavNotifications).setLayoutManager(linearLayoutManagerNavNotification)
    }

    /**
     * Opens the START drawer if it is closed and closes it if it is open; toggleNotificationDrawer
     * does the same for the END drawer.
     */
    private fun toggleNavDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START)
        } else {
            mDrawerLayout.openDrawer(Gravity.START)
        }
    }

    private fun toggleNotificationDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END)
        } else {
            mDrawerLayout.openDrawer(Gravity.END)
        }
    }

    private fun setToolbarTitle(text: String) {
        binding<TextView>(ViewIds.toolbarTitle).text = text
    }

    /**
     * setContentView must come before any findViewById or binding call. The rest follows the order
     * each step needs: views, then listeners, then lists, then observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        startNotificationService()
        initViews()
        setupClickListeners()
        setupRecyclerViews()
        observeSelectedApps()
        initViewPager()
        setupDrawer()
        g_2.init(this)

        // The default is true, so on a first launch the label shows the active state.
        if (PreferenceHelper.getInstance().getBoolean("master_control", true)) {
            binding<AppCompatTextView>(ViewIds.navStopService).text =
                getString(R.string.stop_service)
            binding<AppCompatTextView>(ViewIds.navStopService)
                .setTextColor(resources.getColor(R.color.black))
        } else {
            binding<AppCompatTextView>(ViewIds.navStopService).text =
                getString(R.string.service_stopped)
            binding<AppCompatTextView>(ViewIds.navStopService)
                .setTextColor(resources.getColor(R.color.bubble_color))
        }

        // On a fresh install, force_clear_db defaults to true. The database is cleared once, the
        // flag is set to false, and is_device_shake is reset to false, so the next block runs
        // setup immediately. On later launches both flags are already settled and neither block
        // runs.
        var db = DatabaseHelper()
        if (PreferenceHelper.getInstance().getBoolean("force_clear_db", true)) {
            PreferenceHelper.getInstance().putBoolean("force_clear_db", false)
            db.clearDatabase()
            PreferenceHelper.getInstance().putBoolean("is_device_shake", false)
        }

        // Runs db.setup only while is_device_shake is false, then sets it to true so setup runs
        // once until the clear block resets it.
        if (!PreferenceHelper.getInstance().getBoolean("is_device_shake", false)) {
            PreferenceHelper.getInstance().putBoolean("is_device_shake", true)
            db.setup()
        }

        // The callback is enabled from the start, so every back press goes through handleBack.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            },
        )
    }

    /**
     * From pages 1 or 2, back returns to page 0. On page 0 the activity finishes only if
     * ActivityUtils.canExit returns true; otherwise the press is consumed and nothing happens.
     */
    private fun handleBack() {
        val pager = binding<ViewPager2>(ViewIds.viewPager)
        if (pager.currentItem != 0) {
            pager.currentItem = 0
        } else if (ActivityUtils.canExit(this)) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("TAG", "onDestroy: application")
    }

    /**
     * When the service reports active, hides the toolbar animation, its label and the
     * inactive-only views. This method only hides them; it never makes them visible.
     */
    override fun onResume() {
        super.onResume()
        if (ActivityUtils.isServiceActive()) {
            binding<LottieAnimationView>(ViewIds.toolbarAnimation)
                .visibility = View.INVISIBLE
            binding<TextView>(ViewIds.toolbarAnimationLabel)
                .visibility = View.INVISIBLE
            binding<View>(ViewIds.inactiveOnlyView)
                .visibility = View.GONE
            binding<AppCompatTextView>(ViewIds.inactiveOnlyLabel)
                .visibility = View.GONE
            binding<AppCompatTextView>(ViewIds.navOpenScreen)
                .visibility = View.GONE
        }
    }

    /**
     * Each call adds another observer on selectedApps that routes to onFirstAppsLoaded; the
     * onboardingShown flag keeps the action to once.
     */
    override fun c(result: g_2) {
        selectedAppsViewModel
            .selectedApps
            .observe(
                this,
            ) { list: List<SelectedApp>? ->
                onFirstAppsLoaded(list)
            }
    }

    /**
     * A null or empty list opens app selection in onboarding mode. Otherwise it requests
     * permissions with a no-op completion.
     */
    private fun onFirstAppsLoaded(list: List<SelectedApp>?) {
        if (!onboardingShown) {
            onboardingShown = true
            if (list == null || list.isEmpty()) {
                openApplicationSelection(true)
            } else {
                requestAppPermissions { doNothing() }
            }
        }
    }

    /**
     * Empty completion passed to requestAppPermissions.
     */
    private fun doNothing() {}

    /**
     * Shows the confirm sheet, using the tag from DeleteConversationBottomSheet, before setting
     * its listener. On confirm it clears notifications and toggles the END drawer. Whether
     * confirmed or not, it hides the keyboard and dismisses the sheet.
     */
    private fun showClearNotificationsDialog() {
        val bottomSheet = DeleteConfirmBottomSheet()
        bottomSheet.show(supportFragmentManager, DeleteConversationBottomSheet.getTag())
        bottomSheet.setOnConfirmListener { confirmed: Boolean ->
            if (confirmed) {
                // If the sheet has no context, the safe call yields null and null is passed as the
                // Application.
                notificationsListViewModel.clearNotifications(
                    bottomSheet
                        .context
                        ?.applicationContext as
                            Application?,
                )
                toggleNotificationDrawer()
            }
            ActivityUtils.hideKeyboard(this)
            bottomSheet.dismiss()
        }
    }
}
