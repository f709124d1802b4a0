package uz.agr.sdk

import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.toTiyin
import uz.agr.sdk.coreui.model.storage.Prefs
import uz.agr.sdk.ui.replenish.ReplenishBalanceFragment

/**
Submit handler of [ReplenishBalanceFragment].

Stores the entered amount, passes the form values and the selected vendor
to the presenter and opens the payment screen.
 */
class ReplenishSubmitAction(val fragment : ReplenishBalanceFragment) : () -> Unit{
    override fun invoke() {
        fragment.activity?.hideSoftInput()
        // set Pay amount if there are any amount-like fields
        val params = fragment.collectFormValues()
        // "summa" is applied after "amount", so it wins when both are non-empty.
        fragment.setPayAmount(params["amount"])
        fragment.setPayAmount(params["summa"])

        fragment.presenter.run{
            vendorFormParams.putAll(params)
            // pendingText holds the id of the child vendor picked in the spinner.
            lastVendorId = fragment.pendingText
            router.newChain(SelectCardScreen())
        }
    }

}

fun ReplenishBalanceFragment.setPayAmount(value : String?) {
    if (value.isNullOrEmpty()) {
        return
    }
    value.toLongOrNull()?.let {
        Prefs(context!!).payAmount = it.toTiyin()
    } ?: run {
        val parsed = value.toDouble()
        Prefs(context!!).payAmount = Math.round(parsed * 1L.toTiyin())
    }

}
