/*
 * Persists sync state in two private SharedPreferences files, each opened lazily on first use. The
 * "module_type" file keeps a ModulesList as JSON. The "card_id_type" file keeps two string lists
 * as JSON, a sync key string and a force-update flag. List and module getters treat a missing or
 * empty stored string as null and otherwise parse it with Moshi. Setters write through apply().
 */
package uz.agr.sdk.core.model.data.cache

import android.content.Context
import android.content.SharedPreferences

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import javax.inject.Inject

import uz.agr.sdk.core.entity.synxron.ModulesList

class SyncCache @Inject constructor(
    private val context: Context,
    private val moshi: Moshi
) {

    private val moduleTypePrefsName = "module_type"
    private val keyCarType = "key_car_type"

    /**
     * lazy defers getSharedPreferences until a property is first read or written.
     */
    private val moduleTypePrefs: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences(moduleTypePrefsName, Context.MODE_PRIVATE) }


    private val moduleListType: Type = ModulesList::class.java

    var moduleList: ModulesList?
        get() {
            // The empty default lets an absent key return null without invoking the JSON parser.
            return moduleTypePrefs.value.getString(keyCarType, "")?.takeIf { it.isNotEmpty() }
                ?.let { moshi.adapter<ModulesList>(moduleListType).fromJson(it) }
        }
        set(value) {
            moduleTypePrefs.value.edit()
                .putString(keyCarType, moshi.adapter<ModulesList>(moduleListType).toJson(value))
                .apply()
        }


    private val cardIdPrefsName = "card_id_type"
    private val keyCardId = "key_card_id"
    private val cardIdPrefs: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences(cardIdPrefsName, Context.MODE_PRIVATE) }
    /**
     * The parameterized List<String> type lets Moshi build a list adapter, which a raw List class
     * cannot describe.
     */
    private val stringListType: ParameterizedType =
        Types.newParameterizedType(List::class.java, String::class.java)

    /**
     * These keys live in the same preferences file as keyCardId.
     */
    private val keyCardDelete = "key_card_delete"
    private val keySyncKey = "key_sync"
    private val keyUpdate = "key_update"

    var carListId: List<String>?
        get() {
            return cardIdPrefs.value.getString(keyCardId, "")?.takeIf { it.isNotEmpty() }
                ?.let { moshi.adapter<List<String>>(stringListType).fromJson(it) }
        }

        set(value) {
            cardIdPrefs.value.edit()
                .putString(keyCardId, moshi.adapter<List<String>>(stringListType).toJson(value))
                .apply()
        }

    var cardDeleteList: List<String>?
        get() {
            return cardIdPrefs.value.getString(keyCardDelete, "")?.takeIf { it.isNotEmpty() }
                ?.let { moshi.adapter<List<String>>(stringListType).fromJson(it) }
        }

        set(value) {
            cardIdPrefs.value.edit()
                .putString(keyCardDelete, moshi.adapter<List<String>>(stringListType).toJson(value))
                .apply()
        }

    /**
     * The getter returns an empty string for an absent key, so reading yields null only if the
     * stored value is null.
     */
    var keySync: String?
        get() {
            return cardIdPrefs.value.getString(keySyncKey, "") ?: ""
        }

        set(value) {
            // Passing null to putString removes the key from SharedPreferences.
            cardIdPrefs.value.edit()
                .putString(keySyncKey, value)
                .apply()
        }

    /**
     * Reads false when the flag has never been written.
     */
    fun getForceUpdate(): Boolean {
        return cardIdPrefs.value.getBoolean(keyUpdate, false)
    }

    fun setForceUpdate(forceUpdate: Boolean) {
        cardIdPrefs.value.edit()
            .putBoolean(keyUpdate, forceUpdate)
            .apply()
    }

}
