/*
 * Small UI helpers: hiding the soft keyboard, vibrate-and-shake feedback on a view group, and
 * dp-to-pixel conversion.
 */
package uz.telecom.bkm.ext

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Vibrator
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import uz.telecom.bkm.R

fun Activity.hideKeyboard() {
    val inputMethodManager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    // With no focused view, a fresh View supplies the token, so the call still goes ahead.
    inputMethodManager?.hideSoftInputFromWindow((this.currentFocus ?: View(this)).windowToken, 0)
}

fun animateView(context: Context, viewGroup: ViewGroup) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    if (vibrator != null) {
        if (vibrator.hasVibrator()) {
            // Buzzes for 200 ms, and only on devices that report a vibrator.
            vibrator.vibrate(200)
        }
    }
    viewGroup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_pin))
}

fun View.dp(value: Int): Int = resources.dp(value)
/**
 * toInt truncates, so 3 dp at density 1.5 gives 4.5, which becomes 4 px.
 */
fun Resources.dp(value: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), displayMetrics).toInt()
