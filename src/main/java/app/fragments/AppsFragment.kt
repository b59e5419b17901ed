/*
 * Shows the device's launcher apps in a searchable list and marks those already in the saved
 * selection. onViewCreated prepares the adapter and view model, then observes the selected apps.
 * Every emission of that selection starts a LoadAppsTask. The task builds, marks and sorts a fresh
 * list off the main thread and hands it to the adapter when done. On the first load with an empty
 * selection, the task also adds three hard-coded packages to the selection. The search box filters
 * whatever list the last finished task stored in appsList.
 */
package app.fragments

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.AppListAdapter
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.AppsInfo
import entities.SelectedApp
import kotlinx.android.synthetic.main.fragment_apps.*
import viewmodels.SelectedAppsViewModel
import utils.AppSorter

class AppsFragment : Fragment() {

    companion object {
        fun newInstance(): Fragment = AppsFragment()
    }

    /**
     * Starts empty and is replaced by each finished load rather than edited in place, so the
     * search filter always reads the newest delivered list.
     */
    private lateinit var appsList: MutableList<AppsInfo>
    private lateinit var selectedAppsList: List<SelectedApp>
    private lateinit var appResolveInfoList: List<ResolveInfo>
    private lateinit var appListAdapter: AppListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var selectedAppsViewModel: SelectedAppsViewModel
    /**
     * Stays true until the first LoadAppsTask finishes; the default selection is only added while
     * it is true.
     */
    private var firstLoad = true

    private fun setupSearch() {
        etFilterText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Built per keystroke from the current appsList, so typing after a reload searches
                // the new list rather than the one the adapter was created with.
                val filter: Filter =
                    appListAdapter.getFilter(appsList)
                filter.filter(etFilterText.text.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    inner class LoadAppsTask : AsyncTask<Void, Void, List<AppsInfo>>() {

        /**
         * Reads appResolveInfoList and selectedAppsList, which loadApps sets before each execute.
         */
        override fun doInBackground(vararg voids: Void): List<AppsInfo>? {

            // The task reruns on every selection change. It fills a list of its own, since the
            // search filter may read the shown one meanwhile; onPostExecute hands it over.
            var appsList = mutableListOf<AppsInfo>()

            // One entry per launcher activity, so a package with two launcher activities appears
            // twice.
            for (i in appResolveInfoList.indices) {
                val res: ResolveInfo = appResolveInfoList[i]
                appsList.add(
                    AppsInfo(
                        res.loadLabel(App.getContext().packageManager).toString(),
                        res.activityInfo.packageName,
                        res.loadIcon(App.getContext().packageManager),
                        false
                    )
                )
            }

            // Matching is by label, not package: a selected app named "Notes" checks every entry
            // labelled "Notes", even one from another package.
            appsList.forEach { appInfo ->
                appInfo.isAdded = selectedAppsList.any { selectedApp -> selectedApp.appName == appInfo.appname }
            }

            if (selectedAppsList.isEmpty() && firstLoad) {
                val whatsapp = appsList.find { it.pname == "com.whatsapp" }
                val whatsAppSelected = selectedAppsList.any { it.packageName == "com.whatsapp" }
                val whatsappBusiness = appsList.find { it.pname == "com.whatsapp.w4b" }
                val whatsAppBusinessSelected = selectedAppsList.any { it.packageName == "com.whatsapp.w4b" }
                val telegram = appsList.find { it.pname == "org.telegram.messenger" }
                val telegramSelected = selectedAppsList.any { it.packageName == "org.telegram.messenger" }

                // Each default package is added only if it is installed; addSelectedApp is called
                // here from the background thread.
                if (whatsapp != null && !whatsAppSelected) {
                    whatsapp.isAdded = true
                    selectedAppsViewModel.addSelectedApp(SelectedApp(whatsapp.appname, whatsapp.pname, whatsapp.isAdded))
                }

                if (whatsappBusiness != null && !whatsAppBusinessSelected) {
                    whatsappBusiness.isAdded = true
                    selectedAppsViewModel.addSelectedApp(SelectedApp(whatsappBusiness.appname, whatsappBusiness.pname, whatsappBusiness.isAdded))
                }

                if (telegram != null && !telegramSelected) {
                    telegram.isAdded = true
                    selectedAppsViewModel.addSelectedApp(SelectedApp(telegram.appname, telegram.pname, telegram.isAdded))
                }
            }

            // Custom sort method
            appsList = AppSorter.sortApps(appsList)
            return appsList
        }

        override fun onPostExecute(result: List<AppsInfo>) {
            super.onPostExecute(result)

            // Cleared on the main thread once a load completes, so the default selection is not
            // added again by later loads.
            firstLoad = false
            // A new mutable copy becomes the filter source for the next keystroke.
            appsList = result.toMutableList()

            // The view is gone when the user left the screen while the list was loading.
            activity?.runOnUiThread { if (view != null) progress.visibility = View.GONE }

            // Guards the lateinit adapter; initAdapter normally sets it before any task starts.
            if (this@AppsFragment::appListAdapter.isInitialized)
                appListAdapter.updateApps(result)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_apps, null)
    }

    private fun loadApps() {
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities the home-screen launcher
        // lists.
        val launcherIntent = Intent(Intent.ACTION_MAIN, null)
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        // Get all Apps in the device which have a launcher
        appResolveInfoList = requireContext().packageManager.queryIntentActivities(launcherIntent, 0)

        progress.visibility = View.VISIBLE

        // With viewLifecycleOwner the observer stops when the view is destroyed. Each non-null
        // emission starts another task. Tasks run one after another on AsyncTask's default serial
        // executor.
        selectedAppsViewModel.getSelectedApps().observe(viewLifecycleOwner) { list ->
            if (list != null) {
                selectedAppsList = list
                LoadAppsTask().execute()
            } else {
                progress.visibility = View.GONE
            }

            // Written into the host activity's intent on every emission: false for a null or empty
            // list, true otherwise.
            activity?.intent?.putExtra("extra_has_selected_apps", !list.isNullOrEmpty())
        }
    }

    /**
     * Must run before loadApps, because the observer uses selectedAppsViewModel and each task
     * calls appListAdapter.
     */
    private fun initAdapter() {
        appsList = mutableListOf()
        appListAdapter = AppListAdapter(requireContext(), appsList)
        linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Scoped to this fragment, so the same view model is returned across configuration changes
        // while the fragment lives.
        selectedAppsViewModel = ViewModelProviders.of(this).get(SelectedAppsViewModel::class.java)
    }

    private fun setupRecyclerView() {
        rvAppList.layoutManager = linearLayoutManager
        rvAppList.adapter = appListAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()

        loadApps()

        setupRecyclerView()

        setupSearch()
    }
}
