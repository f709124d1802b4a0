package uz.agr.sdk.ui.fast_action.animation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Holds the card carousel: the [ViewPager2] child (a finite list of cards, no wrap-around) is
 * drawn without clipping, so the neighbouring cards show at its sides, scaled by the page
 * transformer.
 */
class FinitePagerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    lateinit var viewPager: ViewPager2
        private set

    init {
        clipChildren = false
        clipToPadding = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewPager = getChildAt(0) as ViewPager2
        viewPager.clipChildren = false
        viewPager.clipToPadding = false
        // The pages beside the current one are laid out too, so they are visible at the edges.
        viewPager.offscreenPageLimit = 2
        (viewPager.getChildAt(0) as RecyclerView).apply {
            clipToPadding = false
            clipChildren = false
            setPadding(viewPager.paddingLeft, 0, viewPager.paddingRight, 0)
        }
        viewPager.setPadding(0, 0, 0, 0)
    }

    fun setPagerTransformer(transformer: ViewPager2.PageTransformer) {
        viewPager.setPageTransformer(transformer)
    }
}
