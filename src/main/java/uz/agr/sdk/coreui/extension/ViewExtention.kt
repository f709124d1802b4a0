/*
 * Extension helpers for Android UI code: they resolve colors and drawables from resources, tint
 * drawables, set compound drawables, toggle visibility, find typed child views, and show
 * snackbars, toasts and dialogs. The tinting helpers mutate each loaded drawable before tinting
 * it, so the tint stays on that one instance instead of reaching other users of the same resource.
 */
package uz.agr.sdk.coreui.extension

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar

/**
 * Example: 1080 px wide at density 2.625 gives about 411.4 dp; with 120 dp columns that is 3.43,
 * plus 0.5 is 3.93, truncated to 3. A zero column width gives infinity, which converts to
 * Int.MAX_VALUE.
 */
fun Context.calculateNoOfColumns(columnWidthDp: Float): Int {
    val displayMetrics = resources.displayMetrics
    val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
    return (screenWidthDp / columnWidthDp + 0.5).toInt() // +0.5 for correct rounding to int.
}

inline fun Context.color(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * The !! throws if the resource cannot be loaded; mutate keeps later changes to the result off the
 * shared resource state.
 */
inline fun Context.drawable(@DrawableRes drawableRes: Int): Drawable {
    return ContextCompat.getDrawable(this, drawableRes)!!.mutate()
}

inline fun Context.getTintDrawable(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable {
    val mutate = (ContextCompat.getDrawable(this, drawableRes)!!).mutate()
    val mutateDrawable: Drawable = DrawableCompat.wrap(mutate)
    DrawableCompat.setTint(mutateDrawable, color(colorRes))
    return mutateDrawable
}

/**
 * colorRes is a color resource, resolved through Context.color. If the background has no constant
 * state, nothing changes; otherwise a fresh copy is tinted and set, leaving the old background
 * untouched.
 */
fun EditText.setTint(colorRes: Int) {
    val drawable = background
    drawable.constantState?.let {
        val constantState: Drawable = it.newDrawable().mutate()
        val mutateDrawable: Drawable = DrawableCompat.wrap(constantState)
        DrawableCompat.setTint(mutateDrawable, context.color(colorRes))
        ViewCompat.setBackground(this, mutateDrawable)
    }
}

/**
 * colorResources and states pair up by index. ColorStateList uses the first state set that
 * matches, so an empty catch-all state set must come last.
 */
fun Context.getTintDrawable(
    @DrawableRes drawableRes: Int, @ColorRes colorResources: IntArray, states: Array<IntArray>
): Drawable {
    val mutate = ContextCompat.getDrawable(this, drawableRes)!!.mutate()
    val mutateDrawable: Drawable = DrawableCompat.wrap(mutate)
    val colorTintList = ColorStateList(states, colorResources.map { color(it) }.toIntArray())
    DrawableCompat.setTintList(mutateDrawable, colorTintList)
    return mutateDrawable
}

inline fun TextView.setStartDrawable(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

inline fun TextView.setEndDrawable(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

inline fun TextView.setStartAndEndDrawable(
    startDrawable: Drawable,
    endDrawable: Drawable
) {
    setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, endDrawable, null)
}

fun ImageView.tint(@ColorRes colorRes: Int) {
    setColorFilter(context.color(colorRes))
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * False uses GONE, not INVISIBLE, so the hidden view takes no layout space.
 */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The text is assigned even when null or blank, and the view is then hidden.
 */
fun TextView.showTextOrHide(text: String?) {
    this.text = text
    this.visible(!text.isNullOrBlank())
}

/**
 * The background must be a GradientDrawable or the cast throws. The stroke is 1 pixel wide, and id
 * is a color resource.
 */
fun EditText.setStrokeColor(id: Int) {
    val drawable: GradientDrawable = background as GradientDrawable
    drawable.setStroke(1, resources.getColor(id))
}

/**
 * With a null root, the layout_ attributes of the inflated root are not applied until the view is
 * added to a parent.
 */
fun LayoutInflater.inflater(@LayoutRes id: Int): View = inflate(id, null, false)

fun View.button(id: Int): Button = findViewById(id)

fun View.text(id: Int): TextView = findViewById(id)

fun View.image(id: Int): ImageView = findViewById(id)

fun View.imageBtn(id: Int): ImageButton = findViewById(id)

fun View.layout(id: Int): LinearLayout = findViewById(id)

fun View.rv(id: Int): RecyclerView = findViewById(id)

/**
 * Nothing is shown when the fragment has no view.
 */
fun Fragment.showSnackMessage(message: String) {
    view?.showSnackMessage(message)
}

fun View.showSnackMessage(message: String) {
    val spannable = SpannableStringBuilder()
    spannable.append(message)
    // Colors the whole message white, from index 0 to its length.
    spannable.setSpan(
        ForegroundColorSpan(Color.WHITE),
        0, message.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    Snackbar.make(this, spannable, Snackbar.LENGTH_LONG).show()
}

fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Returns null and shows nothing when the fragment has no context. Otherwise it builds the dialog
 * with style id, shows it at once, and returns it for the caller to dismiss.
 */
fun Fragment.makeDialog(view: View, id: Int): Dialog? {
    context?.run {
        val dialog = Dialog(this, id)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // Each window!! throws if the dialog has no window.
        val lp = dialog.window!!.attributes
        dialog.window!!.attributes = lp
        lp.dimAmount = 0.9f
        // The transparent background lets the content view's own shape show at its edges.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()
        return dialog
    } ?: return null
}
