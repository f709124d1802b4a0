package uz.agr.sdk.coreui.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the keyboard shown for the given view, or for the focused view when none is given.
 */
fun Activity.hideSoftInput(view: View? = null) {
    val target = view ?: currentFocus ?: window.decorView
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(target.windowToken, 0)
}

/**
 * Focuses the view and shows the keyboard for it.
 */
fun Activity.showSoftInput(view: View) {
    view.requestFocus()
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
