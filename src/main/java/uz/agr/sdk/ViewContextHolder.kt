/*
 * Wraps a ViewGroup and exposes its context, read once at construction.
 */
package uz.agr.sdk

import android.view.ViewGroup

internal class ViewContextHolder(
    val view: ViewGroup,
) {
    val context = view.context
}
