/*
 * A ViewPager that ignores user touch, so pages change only when code sets them. It swaps in its
 * own Scroller through reflection so that every page scroll lasts a fixed 350 ms with a
 * decelerating curve.
 */
package uz.telecom.bkm.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class NonSwipeAbleViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        setMyScroller()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setMyScroller()
    }

    private fun setMyScroller() {
        try {
            val viewPager = ViewPager::class.java
            val scroller = viewPager.getDeclaredField("mScroller")
            scroller.setAccessible(true)
            scroller[this] = MyScroller(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning false from both handlers means swipes never move pages, while child views still
     * get their touches.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean = false

    inner class MyScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The duration ViewPager computes is replaced, so short and long jumps take the same
            // time.
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }
}
