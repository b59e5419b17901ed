/*
 * Gives any Fragment typed getters for three views of its layout. Each access calls findViewById
 * on requireView() and caches nothing, so reading one before the view exists, or after it is
 * destroyed, throws.
 */
package kotlinx.android.synthetic.main.fragment_apps

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

// The views of layout fragment_apps, read from the fragment's view.

val Fragment.etFilterText: AppCompatEditText
    get() = requireView().findViewById(R.id.etFilterText)

val Fragment.progress: ProgressBar
    get() = requireView().findViewById(R.id.progress)

val Fragment.rvAppList: RecyclerView
    get() = requireView().findViewById(R.id.rvAppList)
