/*
 * Asks the user to confirm deleting a conversation, using the same layout and flow as the chat
 * confirmation sheet. It reports true on Yes, followed by a refresh of the host activity, and
 * false on No or the close icon. Only the title and description strings differ, and the companion
 * exposes the tag for callers that show the sheet.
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
import utils.ActivityUtils

class DeleteConversationBottomSheet : BottomSheetDialogFragment() {

    /**
     * This callback is the only way the sheet reports a result. If it is left null, the buttons
     * have no effect beyond the activity refresh that follows Yes.
     */
    var resultCallback: ((confirmed: Boolean) -> Unit)? = null


    private fun onYesClicked(view: View) {
        resultCallback?.invoke(true)
        // requireActivity throws if the fragment is no longer attached when Yes is tapped.
        ActivityUtils.refresh(requireActivity())
    }

    private fun onNoClicked(view: View) {
        resultCallback?.invoke(false)
    }

    private fun onCloseClicked(view: View) {
        resultCallback?.invoke(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.custom_bottom_sheet_dialog_layout,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the background of the view that holds this sheet, so only the inflated layout's
        // styling is visible.
        context?.let { c ->
            val color = ContextCompat.getColor(c, android.R.color.transparent)
            (view.parent as View).setBackgroundColor(color)
        }
        val yesTv: TextView = view.findViewById(R.id.yes_tv)
        val noTv: TextView = view.findViewById(R.id.no_tv)
        val titleTv: TextView = view.findViewById(R.id.title_tv)
        val closeIv: ImageView = view.findViewById(R.id.close)
        val descriptionTv: TextView = view.findViewById(R.id.description_tv)
        // If the context is null, both text fields are set to null and appear empty.
        titleTv.text = context?.getString(R.string.delete_conersation)
        descriptionTv.text = context?.getString(R.string.are_you_sure_to_delete)
        yesTv.setOnClickListener { view -> onYesClicked(view) }
        noTv.setOnClickListener { view -> onNoClicked(view) }
        closeIv.setOnClickListener { view -> onCloseClicked(view) }
    }

    companion object {
        /**
         * Returns the fixed string "DeletePostBottomSheetDialogFragment" as it stands.
         */
        fun getTag(): String {
            return TAG
        }

        private const val TAG = "DeletePostBottomSheetDialogFragment"
    }
}
