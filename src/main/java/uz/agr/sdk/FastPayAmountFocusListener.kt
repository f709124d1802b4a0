/*
 * Focus listener for the fast-pay amount field. When the field gains focus, it flings the title
 * upward, hides the title shortly after, and tints the amount field and error label blue. When
 * focus is lost, it cancels the fling. The running animation is stored on the fragment so that a
 * later loss of focus can stop it.
 */
package uz.agr.sdk

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import uz.agr.sdk.coreui.extension.getMyColor
import uz.agr.sdk.coreui.extension.setStrokeColor
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.custom.PrefixSuffixEditText
import uz.agr.sdk.ui.fast_action.FastPayFragment

class FastPayAmountFocusListener(private val fragment: FastPayFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Each time focus arrives, a new animation replaces any earlier one stored on the
            // fragment.
            fragment.flingAnimation = FlingAnimation(fragment.requireView().findViewById<TextView>(R.id.tvTitle), DynamicAnimation.TRANSLATION_Y)
            fragment.flingAnimation!!.apply {
                // A negative velocity moves the title up along translationY, and the low friction
                // keeps it moving for a while.
                setStartVelocity(-700f)
                setFriction(.1f)
                start()
            }
            // Hides the title on the main thread after the delay; nothing happens if the
            // fragment has no view by then.
            Handler(Looper.getMainLooper()).postDelayed({
                fragment.view?.findViewById<TextView>(R.id.tvTitle)?.visible(false)
            }, 200)
            // requireView throws if the fragment has no view, unlike the null-tolerant lookup in
            // the delayed hide above.
            fragment.requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount).setStrokeColor(R.color.agr_fast_blue)
            fragment.requireView().findViewById<TextView>(R.id.tvAmountError).setTextColor(fragment.context.getMyColor(R.color.agr_fast_blue))
            // Clears any view Animation on the title. The fling drives translationY separately, so
            // it keeps running.
            fragment.requireView().findViewById<TextView>(R.id.tvTitle).setAnimation(null)
        } else {
            // Only the fling is cancelled. The title stays hidden and the blue tints are not
            // reverted here.
            fragment.flingAnimation?.cancel()
        }
    }
}
