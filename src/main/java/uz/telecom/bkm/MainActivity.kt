/*
 * Acts as the single host screen: onCreate picks the first destination from the stored auth and
 * PIN flags, and routing goes through a Navigation bound to the fragment manager. It also offers
 * fragments a loading overlay, a confirm dialog and a language picker. loadingDialog keeps the
 * Disposable it receives so that back can cancel that work while the overlay is visible.
 */
package uz.telecom.bkm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.disposables.Disposable
import timber.log.Timber
import uz.agr.sdk.AGRBilling
import uz.telecom.bkm.ext.getLang
import uz.telecom.bkm.ext.isAuth
import uz.telecom.bkm.ext.isPinSet
import uz.telecom.bkm.ext.setLang
import uz.telecom.bkm.ext.setLocale
import uz.telecom.bkm.ui.Navigation

class MainActivity : AppCompatActivity() {

    private var disposable: Disposable? = null
    /**
     * Lazy, so it is first built in onCreate after super.onCreate has run.
     */
    val navigation by lazy { Navigation(this, supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        if (this.isAuth()) {
            if (isPinSet()) {
                navigation.navigateToPin()
            } else {
                navigation.navigateToCreatePin()
            }
        } else {
            navigation.navigateToIntro()
        }

        Timber.i("Token ${FirebaseInstanceId.getInstance().token} ")

    }

    /**
     * The disposable is stored even when show is false and replaces any earlier one; passing null
     * means back only hides the overlay.
     */
    fun loadingDialog(show: Boolean, disposable: Disposable?) {
        Timber.e("Need show loading $show")
        findViewById<View>(R.id.layoutLoading)?.findViewById<TextView>(R.id.textViewLoading)?.text = getString(R.string.loading)

        this.disposable = disposable

        if (show) {
            findViewById<View>(R.id.layoutLoading)?.apply {
                visibility = View.VISIBLE
            }

            findViewById<View>(R.id.layoutLoading)?.apply {
                requestFocus()
            }
        } else {
            findViewById<View>(R.id.layoutLoading)?.apply {
                visibility = View.GONE
            }
        }
    }


    fun customDialog(message: String, positiveAction: () -> Unit) {

        // Inflated with a null root, so layout attributes on the layout's root element are not
        // applied.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_two_buttons, null, false)

        val dialog = AlertDialog.Builder(this).setView(view).create()

        view?.findViewById<TextView>(R.id.textViewBody)?.apply {
            text = message
        }
        view?.findViewById<TextView>(R.id.textViewPositive)?.apply {
            // The dialog is dismissed and then the caller's action runs; the negative button only
            // dismisses.
            setOnClickListener {
                dialog?.dismiss()
                positiveAction()
            }
        }

        view?.findViewById<TextView>(R.id.textViewNegative)?.apply {
            setOnClickListener {
                dialog?.dismiss()
            }
        }

        dialog?.show()
    }

    fun languageDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_language, null, false)

        val dialog = AlertDialog.Builder(this).setView(view).create()


        // The positive button selects uz and the negative button selects ru.
        view?.findViewById<TextView>(R.id.textViewPositive)?.setOnClickListener {
            dialog?.dismiss()
            setLanguage("uz")
        }

        view?.findViewById<TextView>(R.id.textViewNegative)?.setOnClickListener {
            dialog?.dismiss()
            setLanguage("ru")
        }


        dialog?.show()
    }

    /**
     * The choice is saved first, so attachBaseContext reads the same language when the activity is
     * recreated.
     */
    private fun setLanguage(lang: String) {
        setLang(this, lang)
        setLocale(this, lang)
        AGRBilling.setLanguage(this, lang)
        navigation.navigateToMain(false)
    }

    override fun onBackPressed() {
        // While loading is shown, back cancels the running request instead of leaving
        findViewById<View>(R.id.layoutLoading)?.apply {
            if (visibility == View.VISIBLE) {
                disposable?.dispose()
                visibility = View.GONE
                // Returning here skips super.onBackPressed, so the current screen stays.
                return
            }
        }

        super.onBackPressed()


    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the context with the stored language so resources resolve in it from the start.
        super.attachBaseContext(setLocale(newBase, getLang(newBase)))
    }
}
