/*
 * Gives every screen fragment two shared behaviours. Its root view absorbs touches and focus. Its
 * transitions are cut to nothing while the activity's Navigation has animation switched off.
 */
package uz.telecom.bkm.ui

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import timber.log.Timber
import uz.telecom.bkm.MainActivity

abstract class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigation adds fragments on top of each other in one container, so a clickable root
        // keeps taps from reaching the screen underneath.
        view.isClickable = true
        view.isFocusable = true
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // If the host is not MainActivity or has no navigation, this falls back to animating as
        // usual.
        val isAnimationNeeded = (activity as? MainActivity)?.navigation?.isAnimationEnabled ?: true
        if (!isAnimationNeeded) {
            Timber.e("Animation disabled")
            // A zero-length Animation makes the transition finish at once instead of playing the
            // slide.
            val emptyAnimation = object : Animation() {}
            emptyAnimation.duration = 0
            return emptyAnimation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }
}
