/*
 * Displays a static disclaimer screen with two tappable text views. Each one hands the host
 * activity to ActivityUtils to open a link: the primary view opens the primary link, and the
 * secondary view opens the secondary one.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import ids.ViewIds
import utils.ActivityUtils

class DisclaimerFragment : Fragment() {
    private fun onPrimaryClick(view: View) {
        // requireActivity throws if a tap arrives after the fragment has been detached.
        ActivityUtils.openPrimaryLink(requireActivity())
    }

    private fun onSecondaryClick(view: View) {
        ActivityUtils.openSecondaryLink(requireActivity())
    }

    companion object {
        fun newInstance(): Fragment {
            return DisclaimerFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without a parent, so layout parameters on the layout's root are not
        // resolved against the container.
        return inflater.inflate(
            R.layout.fragment_disclaimer, null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ids come from ViewIds rather than R.id, so the layout must use those same ids for
        // the lookups to succeed.
        requireView().findViewById<AppCompatTextView>(ViewIds.primaryLinkText).setOnClickListener {
            onPrimaryClick(it)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.secondaryLinkText).setOnClickListener {
            onSecondaryClick(it)
        }
    }


}
