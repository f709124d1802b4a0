package uz.agr.sdk.core.model.system

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the SDK language (set through AGRBilling.setLanguage) and wraps contexts in it.
 */
object LocaleManager {

    private const val PREFS_NAME = "agr_locale"
    private const val KEY_LANGUAGE = "key_language"

    /**
     * Stores the language; null or blank removes it, so contexts keep the system locale.
     */
    fun setLanguage(context: Context, lang: String?) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (lang.isNullOrBlank()) {
            prefs.edit().remove(KEY_LANGUAGE).apply()
        } else {
            prefs.edit().putString(KEY_LANGUAGE, lang).apply()
        }
    }

    fun getLanguage(context: Context): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)

    /**
     * Returns [context] as is when no language is stored, otherwise a context configured for it.
     * Its resources come from the resources cache, shared with other contexts made with the same
     * configuration, and an in-place language change by the app may have altered them, so they are
     * set to the stored language as well.
     */
    @Suppress("DEPRECATION")
    fun setLocale(context: Context?): Context? {
        if (context == null) return null
        val lang = getLanguage(context) ?: return context
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config).apply {
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
