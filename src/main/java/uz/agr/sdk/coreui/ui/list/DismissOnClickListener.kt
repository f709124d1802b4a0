/*
 * Dismisses whatever dialog it is attached to, whichever button was pressed.
 */
package uz.agr.sdk.coreui.ui.list

import android.content.DialogInterface

/** Closes dialog on click */
object DismissOnClickListener : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
