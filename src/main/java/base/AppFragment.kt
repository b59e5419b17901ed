package base

import androidx.fragment.app.Fragment

/**
 * The base of the main screen's pages.
 */
open class AppFragment : Fragment()
