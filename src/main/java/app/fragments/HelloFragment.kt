/*
 * Shows the static hello layout and has no behaviour of its own.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

class HelloFragment : Fragment() {

    companion object {
        fun newInstance(): Fragment {
            return HelloFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null root. The container is only used by the framework when it attaches
        // the returned view.
        return inflater.inflate(
            R.layout.fragment_hello, null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
