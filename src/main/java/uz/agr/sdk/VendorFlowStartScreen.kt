package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.replenish.ReplenishBalanceFragment

/**
 * Launch screen of the replenish balance flow ([ReplenishBalanceFlowFragment]): the replenish form.
 */
object VendorFlowStartScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = ReplenishBalanceFragment()
}
