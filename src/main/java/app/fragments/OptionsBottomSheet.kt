/*
 * Offers two options in a bottom sheet and reports the chosen one, as 1 or 2, to an OptionListener
 * before dismissing itself. The listener comes from newInstance, or from the attaching context
 * when that context implements the interface. The view binding lives only from onCreateView to
 * onDestroyView. After layout, the sheet's peek height is matched to the content height so the
 * whole sheet shows at once.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import bindings.OptionsSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

class OptionsBottomSheet : BottomSheetDialogFragment() {
    interface OptionListener {
        fun onOptionSelected(option: Int)
    }

    /**
     * Nulled in onDestroyView so the fragment does not keep the destroyed view hierarchy.
     */
    private var binding: OptionsSheetBinding? = null
    private var listener: OptionListener? = null

    /**
     * Looks up the Material sheet container inside the dialog and pins its peek height to the
     * content's measured height. With a 480px root, for example, the peek height becomes 480px and
     * the sheet opens showing everything. The !! operators throw if the container or binding is
     * missing.
     */
    private fun adjustSheetHeight() {
        val sheet = dialog?.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        val behavior = BottomSheetBehavior.from(sheet!!)
        // Because the sheet is not hideable, it cannot be dragged away. It closes through the
        // options or through the cancel behaviour set in onViewCreated.
        behavior.isHideable = false

        // Set the peek height equal to the height of the bottom sheet
        behavior.peekHeight = binding?.root?.measuredHeight!!

    }

    private fun onOptionOneClicked(view: View) {
        listener?.onOptionSelected(1)
        // The listener is told first, then the sheet closes.
        dismiss()
    }

    private fun onOptionTwoClicked(view: View) {
        listener?.onOptionSelected(2)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.let {
            // Only applied when the dialog already exists at this point. It makes the dialog
            // window fullscreen.
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        binding = OptionsSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.let {
            listener = null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.optionOne?.setOnClickListener { view -> onOptionOneClicked(view) }
        binding?.optionTwo?.setOnClickListener { view -> onOptionTwoClicked(view) }
        isCancelable = true
        // Runs on every global layout pass, so the peek height follows later changes to the
        // content's height.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            adjustSheetHeight()
        }
    }

    /**
     * Adds the sheet through its own transaction. If commit throws IllegalStateException, for
     * example after the manager's state is saved, the sheet dismisses itself allowing state loss
     * instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (ise: IllegalStateException) {
            dismissAllowingStateLoss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An attaching context that implements OptionListener replaces any listener given to
        // newInstance.
        if (context is OptionListener) {
            listener = context
        }
    }

    companion object {
        private val TAG = OptionsBottomSheet::class.java.simpleName
        /**
         * Applies the BottomSheetDialog style and stores the listener before the fragment is
         * shown.
         */
        fun newInstance(listener: OptionListener): OptionsBottomSheet {
            val fragment = OptionsBottomSheet()
            fragment.setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
            fragment.setListener(listener)
            return fragment
        }

        fun getTag(): String {
            return TAG
        }
    }

    private fun setListener(listener: OptionListener) {
        this.listener = listener
    }
}
