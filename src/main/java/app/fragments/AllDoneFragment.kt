/*
 * Displays the fragment_all_done layout and nothing more; inflating with a null root means the
 * layout's own root layout attributes are not applied against the container.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

class AllDoneFragment : Fragment() {

    companion object {
        fun newInstance(): Fragment = AllDoneFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_done, null)
    }
}
