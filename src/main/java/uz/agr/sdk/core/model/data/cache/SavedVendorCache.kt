/*
 * Reads and writes two independent lists of SavedFormEntity under separate keys in the
 * "saved_vendor" preferences file, each stored as one JSON string. Each set replaces the whole
 * list for its key, and each get decodes the full string again.
 */
package uz.agr.sdk.core.model.data.cache

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject
import uz.agr.sdk.core.entity.saved.SavedFormEntity

/**
 * Saved payment forms, kept as Moshi JSON in SharedPreferences: the saved list and a second copy
 * used as the cache of the server list.
 */
class SavedVendorCache @Inject constructor(
    private val context: Context,
    moshi: Moshi
) {

    /**
     * Opened on first use, so constructing the cache touches no storage.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val adapter: JsonAdapter<List<SavedFormEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SavedFormEntity::class.java))

    fun getSavedVendorForm(): List<SavedFormEntity> = read(KEY_SAVED_FORM)

    fun setSavedVendorForm(forms: List<SavedFormEntity>) = write(KEY_SAVED_FORM, forms)

    fun getSavedVendorFormCache(): List<SavedFormEntity> = read(KEY_SAVED_FORM_CACHE)

    fun setSavedVendorFormCache(forms: List<SavedFormEntity>) = write(KEY_SAVED_FORM_CACHE, forms)

    /**
     * A missing key or a stored JSON null yields an empty list, while malformed JSON lets the
     * adapter's exception propagate.
     */
    private fun read(key: String): List<SavedFormEntity> =
        prefs.getString(key, null)?.let { adapter.fromJson(it) } ?: emptyList()

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new list.
     */
    private fun write(key: String, forms: List<SavedFormEntity>) {
        prefs.edit().putString(key, adapter.toJson(forms)).apply()
    }

    private companion object {
        const val PREFS_NAME = "saved_vendor"
        const val KEY_SAVED_FORM = "key_saved_form"
        const val KEY_SAVED_FORM_CACHE = "key_saved_form_cache"
    }
}
