package uz.agr.sdk.coreui.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space in pixels after the last item: on the right of a horizontal list, below a vertical one.
 */
class EndOffsetItemDecoration(private val offset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position != state.itemCount - 1) return
        if (isHorizontal(parent)) outRect.right = offset else outRect.bottom = offset
    }
}
