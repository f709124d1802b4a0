/*
 * Hosts the SDK's fragment flows in a single activity and picks the first flow from the "screen"
 * intent extra, along with the phone number and, for some flows, vendor data. Toothpick fills its
 * injected fields before anything else runs. On creation it checks Google Play Services and sets
 * up TLS 1.2, resets two stored preferences, and turns payment results into the activity result.
 * The Cicerone navigator and the system message subscription are attached in onResumeFragments and
 * released in onPause. Until a navigator is attached again, the NavigatorHolder holds routing
 * commands.
 */
package uz.agr.sdk.ui

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.net.ssl.SSLContext
import moxy.MvpAppCompatActivity
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import toothpick.Toothpick
import uz.agr.sdk.BKMPayFormFlowScreen
import uz.agr.sdk.CardsListFlowScreen
import uz.agr.sdk.FastPayFlow
import uz.agr.sdk.P2PFlowScreen
import uz.agr.sdk.HistoryFlowScreen
import uz.agr.sdk.BkmCardsFlowScreen
import uz.agr.sdk.R
import uz.agr.sdk.ReplenishBalanceScreen
import uz.agr.sdk.SystemMessageConsumer
import uz.agr.sdk.VendorsListFlow
import uz.agr.sdk.core.model.system.LocaleManager
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.model.storage.Prefs
import uz.agr.sdk.coreui.presentation.PaymentResultController
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.view.MessageDialogFragment
import uz.agr.sdk.presentation.AppLauncher

class AppActivity : MvpAppCompatActivity() {

    @Inject
    lateinit var navigatorHolder: NavigatorHolder
    @Inject
    lateinit var appLauncher: AppLauncher
    @Inject
    lateinit var paymentResultController: PaymentResultController
    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    private var messageSubscription: Disposable? = null
    private var paymentResultSubscription: Disposable? = null

    /**
     * The fragments are shown in the container view; the override only enables reordering and adds
     * no animations.
     */
    private val navigator = object : SupportAppNavigator(this, supportFragmentManager, R.id.container) {
        override fun setupFragmentTransaction(
            command: Command,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction
        ) {
            fragmentTransaction.setReorderingAllowed(true)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    override fun onBackPressed() {
        // If the container holds no BaseFragment, the safe call gives null and the activity's
        // default back handling runs.
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment
        fragment?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the fields are set before any fragments
        // restored there might use them.
        Toothpick.inject(this, Toothpick.openScope("app scope (agr)"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agr_core_ui_layout_container)

        // Updates the security provider so that TLS 1.2 is available
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // Play Services must report SUCCESS; otherwise a resolvable error gets the Play Services
        // error dialog, and any failure marks the device as unsupported.
        val supported =
            if (status != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(status)) {
                    googleApiAvailability.getErrorDialog(this, status, 2404)?.show()
                }
                false
            } else {
                ProviderInstaller.installIfNeeded(this)
                val sslContext: SSLContext
                sslContext = SSLContext.getInstance("TLSv1.2")
                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                sslContext.init(null, null, null)
                sslContext.createSSLEngine()
                true
            }

        if (!supported) {
            showMessageDialog("This device is not supported required Google Play Services. Contact the manufacture for assistance")
        }
        // Both values are reset on every creation, including recreation after a configuration
        // change.
        Prefs(this).payAmount = 0
        Prefs(this).supportedCards = ""
        // The root screen is chosen only on first creation; on recreation the fragment manager
        // restores the existing stack.
        if (savedInstanceState == null) {
            // The phone_number extra is required, and the !! throws if it is missing.
            val number = intent.getStringExtra("phone_number")!!
            // A missing screen extra gives -1, which falls to exit() like any code without a case.
            when (intent.getIntExtra("screen", -1)) {
                1 -> appLauncher.router.newRootScreen(CardsListFlowScreen(number))
                2 -> appLauncher.router.newRootScreen(P2PFlowScreen(number))
                3 -> appLauncher.router.newRootScreen(VendorsListFlow(number))
                4 -> appLauncher.router.newRootScreen(ReplenishBalanceScreen(number))
                5 -> appLauncher.router.newRootScreen(HistoryFlowScreen(number))
                6 -> {
                    // vendor_id is -1 when the extra is absent, and that value is still passed to
                    // the flow.
                    val vendorId = intent.getIntExtra("vendor_id", -1)
                    val accountValue = intent.getStringExtra("account_value")!!
                    appLauncher.router.newRootScreen(FastPayFlow(number, vendorId, accountValue))
                }
                11 -> appLauncher.router.newRootScreen(BkmCardsFlowScreen(number))
                12 -> {
                    val vendorId = intent.getIntExtra("vendor_id", -1)
                    // The BKM pay form starts with an empty account value, unlike the fast pay
                    // case, which reads account_value.
                    appLauncher.router.newRootScreen(BKMPayFormFlowScreen(number, vendorId, ""))
                }
                else -> appLauncher.router.exit()
            }
        }

        // true gives RESULT_OK and false gives RESULT_CANCELED; the subscription lasts until
        // onDestroy disposes it.
        paymentResultSubscription = paymentResultController.result.subscribe(Consumer {
            setResult(if (it) RESULT_OK else RESULT_CANCELED)
        })
    }

    override fun onDestroy() {
        paymentResultSubscription?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // The navigator is removed before the activity pauses so that no fragment transaction runs
        // while it is not resumed.
        navigatorHolder.removeNavigator()
        messageSubscription?.dispose()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // This pairs with the dispose in onPause, so system messages reach this activity only
        // while it is resumed.
        messageSubscription = systemMessageNotifier.notifier.subscribe(SystemMessageConsumer(this))
        navigatorHolder.setNavigator(navigator)
    }

    fun showMessageDialog(message: String) {
        MessageDialogFragment.create(message = message)
            .show(supportFragmentManager, null)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
