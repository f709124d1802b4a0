package uz.agr.sdk

import android.content.Context
import android.content.Intent
import toothpick.Toothpick
import uz.agr.sdk.core.model.data.database.CardInfoDao
import uz.agr.sdk.core.model.data.secure.TokensStorage
import uz.agr.sdk.core.model.system.LocaleManager
import uz.agr.sdk.ui.AppActivity

/**
 * The SDK's entry for the host app: sets the SDK up and makes the Intents that open its screens
 * in [AppActivity].
 */
object AGRBilling {

    private const val APP_SCOPE = "app scope (agr)"

    /**
     * Opens the SDK's root scope afresh with [AppModule]; AppActivity and every screen inject from it.
     */
    fun init(context: Context) {
        Toothpick.closeScope(APP_SCOPE)
        Toothpick.openScope(APP_SCOPE).installModules(AppModule(context))
    }

    /**
     * The language ("uz", "ru"; null for the system's) that LocaleManager wraps the SDK's contexts in.
     */
    fun setLanguage(context: Context, lang: String?) {
        LocaleManager.setLanguage(context, lang)
    }

    /**
     * Removes the saved cards and their tokens, as signing out needs.
     */
    fun deleteAllCards() {
        val scope = Toothpick.openScope(APP_SCOPE)
        scope.getInstance(CardInfoDao::class.java).deleteAllCards()
        scope.getInstance(TokensStorage::class.java).clear()
    }

    fun createCardsListIntent(context: Context, phone: String): Intent = createIntent(context, phone, 1)

    fun createP2PIntent(context: Context, phone: String): Intent = createIntent(context, phone, 2)

    fun createPaymentForServicesIntent(context: Context, phone: String): Intent = createIntent(context, phone, 3)

    fun createHistoryIntent(context: Context, phone: String): Intent = createIntent(context, phone, 5)

    fun createBKMCardsListIntent(context: Context, phone: String): Intent = createIntent(context, phone, 11)

    fun createBKMBayCardIntent(context: Context, phone: String): Intent =
        createIntent(context, phone, 12).putExtra("vendor_id", 100427)

    fun createBKMReplenishCardIntent(context: Context, phone: String): Intent =
        createIntent(context, phone, 12).putExtra("vendor_id", 100426)

    fun createBKMBayCardUztelecomIntent(context: Context, phone: String): Intent =
        createIntent(context, phone, 12).putExtra("vendor_id", 100373)

    fun createBKMReplenishCardUztelecomIntent(context: Context, phone: String): Intent =
        createIntent(context, phone, 12).putExtra("vendor_id", 100425)

    private fun createIntent(context: Context, phone: String, screen: Int): Intent =
        Intent(context, AppActivity::class.java)
            .putExtra("phone_number", phone)
            .putExtra("screen", screen)
}
