package uz.agr.sdk

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [paddingPx] on both sides of every page of the fast pay card carousel, so neighbouring
 * cards do not touch.
 */
class PaddingItemDecoration(private val paddingPx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = paddingPx
        outRect.right = paddingPx
    }
}
