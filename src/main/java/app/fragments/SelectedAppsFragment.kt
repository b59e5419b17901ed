/*
 * Lists the apps the user has selected that are still installed, with a search box that filters
 * them. onViewCreated creates the adapter and view model, then observes the view model's
 * selected-app list. Each non-null list is stored and starts a LoadAppsTask, which matches it
 * against installed packages off the main thread and hands the result to the adapter. Each search
 * edit reruns the same package match on the main thread and passes it, with the typed text, to the
 * adapter's filter.
 */
package app.fragments

import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.AppListAdapter
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.AppsInfo
import entities.SelectedApp
import viewmodels.SelectedAppsViewModel

class SelectedAppsFragment : Fragment() {

    private lateinit var appListAdapter: AppListAdapter

    private lateinit var selectedAppsViewModel: SelectedAppsViewModel

    /**
     * Written by the observer on the main thread and read by collectInstalledApps, including from
     * the background task. While it is null, the match yields an empty list.
     */
    private var selectedAppsList: List<SelectedApp>? = null


    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Starts empty; rows only arrive later through updateApps or the search filter.
     */
    private lateinit var appsList: List<AppsInfo>

    private fun initAdapters() {
        appsList = arrayListOf()
        appListAdapter = AppListAdapter(requireContext(), appsList)
        linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        selectedAppsViewModel = ViewModelProvider(this)[SelectedAppsViewModel::class.java]
    }

    private fun setupRecyclerView() {
        with(requireView()) {
            findViewById<RecyclerView>(R.id.appList).layoutManager = linearLayoutManager
            findViewById<RecyclerView>(R.id.appList).adapter = appListAdapter
        }
    }

    inner class LoadAppsTask : AsyncTask<Void, Void, List<AppsInfo>>() {
        // The view is gone when the user left the screen before the scan finished.
        private fun hideProgressBar() {
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        }

        /**
         * Reads selectedAppsList as it stands when the background work runs, not when the task was
         * created.
         */
        override fun doInBackground(vararg params: Void): List<AppsInfo> {
            return collectInstalledApps(false)
        }

        /**
         * onPostExecute already runs on the main thread, so runOnUiThread runs the hide at once.
         * The isInitialized check keeps the lateinit adapter from being read before initAdapters
         * has set it.
         */
        override fun onPostExecute(result: List<AppsInfo>) {
            super.onPostExecute(result)
            activity?.runOnUiThread {
                hideProgressBar()
            }
            if (this@SelectedAppsFragment::appListAdapter.isInitialized) {
                appListAdapter.updateApps(result)
            }
        }
    }

    private fun observeSelectedApps() {
        // The spinner is turned on before observing and turned off either by the null branch or
        // when a LoadAppsTask finishes.
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // A non-null list hides the lock layout and reloads the rows. A null value shows the lock
        // layout and stops the spinner, leaving the current rows as they are. Tied to the view, so
        // a recreated view observes once.
        selectedAppsViewModel.getSelectedApps().observe(viewLifecycleOwner) {
            it?.let { list ->
                selectedAppsList = list
                with(requireView()) {
                    findViewById<LinearLayout>(R.id.llLockForApps).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.appList).visibility = View.VISIBLE
                }
                // Creates a fresh task for each emission, because an AsyncTask instance can be
                // executed only once.
                LoadAppsTask().execute()
            } ?: run {
                with(requireView()) {
                    findViewById<LinearLayout>(R.id.llLockForApps).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }
        }
    }

    private fun collectInstalledApps(isInstalledOnly: Boolean): ArrayList<AppsInfo> {
        val list: ArrayList<AppsInfo> = ArrayList()

        // getting all installed apps for filtering
        val allInstalledPackages = App.getContext().packageManager.getInstalledPackages(PackageManager.GET_META_DATA)

        // putting those apps in apps list for this fragment
        selectedAppsList?.forEach { selectedApp ->
            allInstalledPackages.forEach {
                // With isInstalledOnly false, as at both call sites, packages whose versionName is
                // null are skipped; true would accept any package-name match. Each selected entry
                // adds one row per match, so a package listed twice in the selection appears
                // twice.
                if (it.packageName == selectedApp.packageName && (isInstalledOnly || it.versionName != null)) {
                    val info = AppsInfo().apply {
                        appname = it.applicationInfo.loadLabel(App.getContext().packageManager).toString()
                        pname = it.packageName
                        icon = it.applicationInfo.loadIcon(App.getContext().packageManager)
                        isAdded = true
                    }
                    list.add(info)
                }
            }
        }
        return list
    }

    private fun addSearchListener() {
        with(requireView().findViewById<AppCompatEditText>(R.id.searchView)) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    // Rescans installed packages on every edit, then filters that fresh list by
                    // the whole current text of the search box.
                    appListAdapter.getFilter(collectInstalledApps(false))
                        .filter(requireView().findViewById<AppCompatEditText>(R.id.searchView).text.toString())
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_selected_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initAdapters must run first, because observeSelectedApps uses the view model and
        // setupRecyclerView uses the adapter and layout manager that it creates.
        initAdapters()
        observeSelectedApps()
        setupRecyclerView()
        addSearchListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
