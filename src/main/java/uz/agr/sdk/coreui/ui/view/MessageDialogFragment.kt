/*
 * Builds an AlertDialog from strings that create stores in the arguments Bundle, so they outlive
 * the fragment being recreated. onCreateDialog reads them back through requireArguments. The
 * positive click looks up the listener only when it happens, and it tries the parent fragment
 * before the activity.
 */
package uz.agr.sdk.coreui.ui.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message with an optional title and up to two buttons. The positive button reports the
 * dialog's tag to the parent fragment (or the activity) when it implements OnClickListener.
 */
class MessageDialogFragment : DialogFragment() {

    interface OnClickListener {
        fun dialogPositiveClicked(tag: String)
    }

    /**
     * requireArguments throws if the fragment has no arguments, so instances must come from
     * create.
     */
    private val args: Bundle
        get() = requireArguments()

    /**
     * Resolved on each access rather than held, so it follows the current parent or activity after
     * recreation. It is null when neither one implements the interface, and the click is then
     * ignored.
     */
    private val clickListener: OnClickListener?
        get() = parentFragment as? OnClickListener ?: activity as? OnClickListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(args.getString(ARG_POSITIVE) ?: getString(android.R.string.ok)) { _, _ ->
                clickListener?.dialogPositiveClicked(args.getString(ARG_TAG) ?: "")
            }
        // The negative button appears only when a label was given. Its null listener leaves just
        // the default dismiss.
        args.getString(ARG_NEGATIVE)?.let { builder.setNegativeButton(it, null) }
        return builder.create()
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_POSITIVE = "arg_positive"
        private const val ARG_NEGATIVE = "arg_negative"
        private const val ARG_TAG = "arg_tag"

        /**
         * Null values are still put into the Bundle, and getString returns null for them just as
         * for an absent key. Only message is required.
         */
        fun create(
            title: String? = null,
            message: String,
            positive: String? = null,
            negative: String? = null,
            tag: String? = null
        ) = MessageDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putString(ARG_POSITIVE, positive)
                putString(ARG_NEGATIVE, negative)
                putString(ARG_TAG, tag)
            }
        }
    }
}
