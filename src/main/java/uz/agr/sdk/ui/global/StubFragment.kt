package uz.agr.sdk.ui.global

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import toothpick.Toothpick
import uz.agr.sdk.R
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.ui.BaseFragment

/**
 * Placeholder screen with only a toolbar; back leaves it through the flow's router.
 */
class StubFragment : BaseFragment() {

    override val layoutRes: Int = R.layout.agr_fragment_stub

    @Inject
    lateinit var router: FlowRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { router.exit() }
    }

    override fun onBackPressed() {
        router.exit()
    }
}
