/*
 * Initialises the billing SDK, applies the stored language to the base context and to the app,
 * publishes itself as App.instance, then calls Manager.makeManager(). The locale is reapplied on
 * every configuration change.
 */
package uz.telecom.bkm

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.multidex.MultiDex
import uz.agr.sdk.AGRBilling
import uz.telecom.bkm.ext.getLang
import uz.telecom.bkm.ext.setLocale

class App : Application() {
    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        AGRBilling.init(this)
        setLocale(this, getLang(this))
        AGRBilling.setLanguage(this, getLang(this))
        instance = this
        Manager.makeManager()
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(setLocale(base, getLang(base)))
        MultiDex.install(base)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLocale(this, getLang(this))
    }

}
