package uz.telecom.bkm.ext

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * The UI language, "uz" or "ru". Nothing saved yet reads as "ru".
 */
fun getLang(context: Context): String = PreferenceManager
    .getDefaultSharedPreferences(context).getString("lang", "ru") ?: "ru"

/**
 * A null language removes the saved one, so the default applies again.
 */
fun setLang(context: Context, lang: String?) {
    PreferenceManager.getDefaultSharedPreferences(context)
        .edit().putString("lang", lang)
        .apply()
}

/**
 * Makes lang the default locale and the locale of the given context's resources (changed in
 * place, for callers that keep using that context, the App or an activity), and returns a context
 * made with it, for attachBaseContext. The base context given to attachBaseContext is left as it
 * is. The resources cache shares one set of resources among the contexts made with a
 * configuration, and an earlier in-place change may have turned them to the other language, so
 * the returned context's resources are set to lang as well.
 */
@Suppress("DEPRECATION")
fun setLocale(context: Context, lang: String?): Context {
    val locale = Locale(lang ?: getLang(context))
    Locale.setDefault(locale)
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(locale)
    if (context is ContextWrapper) context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    return context.createConfigurationContext(configuration).apply {
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
