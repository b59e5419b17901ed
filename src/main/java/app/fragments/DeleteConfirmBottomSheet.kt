/*
 * Shows a delete-notification confirmation as a bottom sheet and reports the user's choice through
 * one optional callback. onCreateView inflates the layout, and onViewCreated sets the title and
 * description and wires the yes, no and close controls. Yes passes true and also calls
 * handleDeleteConfirmed on the host activity. No and close pass false.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import utils.handleDeleteConfirmed

class DeleteConfirmBottomSheet : BottomSheetDialogFragment() {


    /**
     * Read at click time, so setOnConfirmListener may be called before or after the sheet is
     * shown. While it is null, no and close do nothing, and yes only reaches the activity.
     */
    private var onConfirm: ((Boolean) -> Unit)? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.custom_bottom_sheet_dialog_layout, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Clears the background of the container the sheet puts this view in; the cast assumes
        // that parent is a View.
        context?.let {
            val color = ContextCompat.getColor(it, android.R.color.transparent)
            (view.parent as View).setBackgroundColor(color)
        }

        val yesTextView = view.findViewById<TextView>(R.id.yes_tv)
        val noTextView = view.findViewById<TextView>(R.id.no_tv)
        val crossBtn = view.findViewById<ImageView>(R.id.close)
        val titleText = view.findViewById<TextView>(R.id.title_tv)
        val descriptionText = view.findViewById<TextView>(R.id.description_tv)

        titleText.text = context?.getString(R.string.delete_notification)
        descriptionText.text = context?.getString(R.string.are_you_sure_to_delete_Notifications)



        yesTextView.setOnClickListener {
            // Notify the listener of the choice
            onConfirm?.invoke(true)
            requireActivity().handleDeleteConfirmed()

        }
        noTextView.setOnClickListener {
            onConfirm?.invoke(false)

        }
        crossBtn.setOnClickListener {
            onConfirm?.invoke(false)


        }
    }
    fun setOnConfirmListener(listener: ((Boolean) -> Unit)?) {
        onConfirm = listener
    }


    companion object {
        private const val TAG = "DeletePostBottomSheetDialogFragment"
    }
}
