/*
 * Gives ViewPager2 pages a carousel look. Each page is scaled, faded and optionally rotated about
 * its Y axis according to its position relative to the centre. The constructor rejects a minScale
 * or unselectedItemAlpha outside 0 to 1.
 */
package uz.agr.sdk

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class CarouselPageTransformer(
    private val minScale: Float,
    private val rotation: Float,
    private val unselectedItemAlpha: Float
) : ViewPager2.PageTransformer {

    init {
        require(minScale in 0.0f..1.0f) {
            "minScale value should be between 1.0 to 0.0"
        }
        require(unselectedItemAlpha in 0.0f..1.0f) {
            "unSelectedItemAlpha value should be between 1.0 to 0.0"
        }
    }

    override fun transformPage(page: View, position: Float) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Elevation falls as position rises: position -1 gets 1 and position 1 gets -1, so
            // pages on the left draw over pages on the right.
            page.elevation = -position
        }

        // With minScale 0.8, position 0.5 gives 1 - 0.1 = 0.9, and position 3 gives 0.4, which is
        // raised to 0.8.
        val scaleFactor = (1 - abs((1 - minScale) * position)).coerceAtLeast(minScale)
        if (rotation != 0f) {
            // Rotation grows as the page shrinks, and its sign follows the side. With minScale 0.8
            // and rotation 30, position 0.5 gives 30 * 0.1 = 3 degrees, and position -0.5 gives
            // -3.
            val rotate = rotation * (1 - scaleFactor) * if (position > 0) 1f else -1f
            page.rotationY = rotate
        }

        when {
            // Pages one or more slots away on either side get the minimum scale and the unselected
            // alpha.
            position <= -1 -> {
                page.scaleX = minScale
                page.scaleY = minScale
                page.alpha = unselectedItemAlpha
            }
            position >= -1 && position <= 1 -> {
                if (unselectedItemAlpha != 1f) {
                    // Alpha rises linearly from unselectedItemAlpha at distance 1 to 1 at the
                    // centre. With alpha 0.5, position 0.5 gives 0.75. This step is skipped when
                    // unselectedItemAlpha is already 1.
                    page.alpha = unselectedItemAlpha + (1 - unselectedItemAlpha) * (1 - abs(position))
                }
                page.scaleX = (1 - abs(position) * (1 - minScale)).coerceAtLeast(minScale)
                page.scaleY = (1 - abs(position) * (1 - minScale)).coerceAtLeast(minScale)
            }
            else -> {
                page.alpha = unselectedItemAlpha
                page.scaleX = minScale
                page.scaleY = minScale
            }
        }
    }
}
