package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.card.add.AddCardFragment

/**
 * The add-card form of the cards flow. It takes no arguments: the presenter gets the phone number
 * from the flow scope.
 */
object AddCardScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = AddCardFragment()

    override fun toString() = "AddCard"
}
