package uz.agr.sdk.ui.global

import javax.inject.Inject
import uz.agr.sdk.R
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.ui.BaseFragment

/**
 * Placeholder screen with only a toolbar; StubFragment__Factory builds it and
 * StubFragment__MemberInjector sets its router.
 */
class StubFragment : BaseFragment() {

    override val layoutRes: Int = R.layout.agr_fragment_stub

    @Inject
    lateinit var router: FlowRouter
}
