package uz.agr.sdk.coreui.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Space in pixels before the first item: on the left of a horizontal list, on top of a vertical
 * one.
 */
class StartOffsetItemDecoration(private val offset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) != 0) return
        if (isHorizontal(parent)) outRect.left = offset else outRect.top = offset
    }
}

internal fun isHorizontal(parent: RecyclerView): Boolean =
    (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
