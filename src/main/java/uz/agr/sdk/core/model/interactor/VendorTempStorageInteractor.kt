/*
 * Keeps a vendor name, a vendor pay form and a list of additional form fields in TempStorage as
 * strings, and serialises the two forms to JSON with Moshi. Save and load methods share the keys
 * in the companion object, so each load reads only what its matching save wrote. Only saving the
 * vendor name is deferred, as a Completable on the io scheduler. Every other method reads or
 * writes synchronously on the caller's thread.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Completable

import javax.inject.Inject

import uz.agr.sdk.core.entity.vendor.AdditionalForm
import uz.agr.sdk.core.model.data.secure.TempStorage
import uz.agr.sdk.core.model.system.SchedulersProvider

/*
* THIS CLASS IS USED FOR SAVE/LOAD USERS DATA
* */

class VendorTempStorageInteractor @Inject constructor(
        private val tempStorage: TempStorage,
        private val schedulersProvider: SchedulersProvider,
        private val moshi: Moshi
) {

    /**
     * Checks only the pay form key; a stored vendor name alone does not count.
     */
    fun isVendorFormAdded() = tempStorage.contains(PARAM_FORM)

    /**
     * Nothing is written until the returned Completable is subscribed.
     */
    fun saveVendorNameToTempStorage(name: String): Completable =
            Completable.fromRunnable { tempStorage.setString(PARAM_VENDOR_NAME, name) }
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.ui())

    fun loadVendorNameFromTempStorage() = tempStorage.getString(PARAM_VENDOR_NAME)

    /**
     * Returns null when no form is stored; a stored string that is not valid JSON makes Moshi
     * throw instead.
     */
    fun loadPayFormFromTempStorage(): Map<String, String>? {
        val mapJsonType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val paramsJsonString = tempStorage.getString(PARAM_FORM)
        return if (paramsJsonString != null) moshi.adapter<Map<String, String>>(mapJsonType).fromJson(paramsJsonString) else null
    }


    fun savePayFormToTempStorage(vendorForm: Map<String, String>) {
        val mapJsonType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val paramsJsonString = moshi.adapter<Map<String, String>>(mapJsonType).toJson(vendorForm)
        tempStorage.setString(PARAM_FORM, paramsJsonString)
    }

    fun saveAdditionalFormToTempStorage(additionalForm: List<AdditionalForm>) {
        val mapJsonType = Types.newParameterizedType(List::class.java, AdditionalForm::class.java)
        val paramsJsonString = moshi.adapter<List<AdditionalForm>>(mapJsonType).toJson(additionalForm)
        tempStorage.setString(PARAM_ADDITIONAL_FORM, paramsJsonString)
    }

    /**
     * A missing key is read as an empty JSON array, so this yields an empty list instead of null.
     */
    fun loadAdditionalFormTempStorage(): List<AdditionalForm> {
        val listJsonType = Types.newParameterizedType(List::class.java, AdditionalForm::class.java)
        val paramsJsonString = tempStorage.getString(PARAM_ADDITIONAL_FORM) ?: "[]"
        return moshi.adapter<List<AdditionalForm>>(listJsonType).fromJson(paramsJsonString) ?: emptyList()
    }

    /**
     * Keeps only items whose isRequired equals 1, keyed by item.key; a later item with the same
     * key overwrites an earlier one. Example: items (a, 1, x), (b, 0, y) and (a, 1, z) give {a=z}.
     */
    fun loadAdditionalMapFormTempStorage(): MutableMap<String, String> {
        val list = loadAdditionalFormTempStorage()
        val additionalMap = mutableMapOf<String, String>()
        for (item in list) {
            if (item.isRequired == 1)
                additionalMap[item.key] = item.value
        }
        return additionalMap
    }

    fun clearAdditionalFormTempStorage() {
        tempStorage.remove(PARAM_ADDITIONAL_FORM)
    }

    /**
     * Removes the pay form and the vendor name together but leaves the additional form, which has
     * its own clear method.
     */
    fun clearVendorFormTempStorage() {
        tempStorage.remove(PARAM_FORM)
        tempStorage.remove(PARAM_VENDOR_NAME)
    }

    companion object {

        private const val PARAM_VENDOR_NAME = "vendor_name"

        // format: Map<String, String>
        private const val PARAM_FORM = "vendor_form"

        // format: List<AdditionalForm>
        private const val PARAM_ADDITIONAL_FORM = "additional_form"
    }
}
