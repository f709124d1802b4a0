package uz.agr.sdk.coreui.extension

import android.view.View

private const val FADE_DURATION = 200L

/**
 * Makes the view visible and fades it in from transparent.
 */
fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_DURATION)
}

/**
 * Fades the view out and then hides it (GONE), unless keepVisible says, at that moment, that it
 * is wanted again.
 */
fun View.fadeOut(keepVisible: () -> Boolean = { false }) {
    animate().alpha(0f).setDuration(FADE_DURATION).withEndAction {
        if (!keepVisible()) {
            visibility = View.GONE
        }
        alpha = 1f
    }
}

/**
 * Fades the view out and leaves it INVISIBLE, so it keeps its place in the layout.
 */
fun View.fadeInvisible() {
    animate().alpha(0f).setDuration(FADE_DURATION).withEndAction {
        visibility = View.INVISIBLE
        alpha = 1f
    }
}
