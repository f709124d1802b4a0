/*
 * Shows the P2P success screen, plays its animation and ends the whole flow through the injected
 * router when done or back is pressed.
 */
package uz.agr.sdk.ui.p2p.success

import android.os.Bundle
import javax.inject.Inject
import kotlinx.android.synthetic.main.agr_fragment_p2p_successful.*
import toothpick.Toothpick
import uz.agr.sdk.R
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.ui.BaseFragment

class P2PSuccessfulFragment : BaseFragment() {

    @Inject
    lateinit var router: FlowRouter

    override val layoutRes = R.layout.agr_fragment_p2p_successful


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills router from the fragment's scope, which must happen before onBackPressed or the
        // done button can use it.
        Toothpick.inject(this, scope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        doneButton.setOnClickListener { onBackPressed() }

        animationView.run {
            // Plays at 0.6 of normal speed and starts 300 ms after setup.
            speed = 0.6F
            postDelayed({
                animationView.playAnimation()
            }, 300)
        }
    }

    override fun onBackPressed() {
        router.finishFlow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
