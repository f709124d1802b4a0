/*
 * Caches vendor form lists per vendor id in a ConcurrentHashMap, each entry stamped with its
 * insertion time. get returns the forms while the entry's age is at most the injected lifetime.
 * Expired entries are not removed by get; they stay until put overwrites them or clear empties the
 * map.
 */
package uz.agr.sdk.core.model.data.cache

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import timber.log.Timber

import uz.agr.sdk.core.di.CacheLifetime
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.vendor.VendorForm

class VendorFormCache @Inject constructor(
    @CacheLifetime lifetimeWrapper: PrimitiveWrapper<Long>
) {
    private val lifetimeMillis = lifetimeWrapper.value

    private val entries = ConcurrentHashMap<Int, VendorFormCacheItem>()

    /**
     * Keeps the time and data private and exposes them only as read-only properties.
     */
    data class VendorFormCacheItem(
        private val time: Long,
        private val data: List<VendorForm>
    ) {
        val timestamp
            get() = time

        val forms
            get() = data
    }

    fun clear() {
        Timber.d("Clear cache")
        entries.clear()
    }

    fun get(id: Int): List<VendorForm>? {
        val cacheItem = entries[id]

        // With lifetime 30000 and put at 5000, a get at 35000 returns the forms, but one at 35001
        // returns null.
        val result = cacheItem
            ?.takeIf { System.currentTimeMillis() - it.timestamp <= lifetimeMillis }
            ?.forms

        return result
            .also { val text = if(result != null) "CACHED" else "NULL"; Timber.d("Get $text vendor($id) form") }
    }

    fun put(id: Int, data: List<VendorForm>) {
        Timber.d("Put vendor($id) form")
        entries[id] = VendorFormCacheItem(System.currentTimeMillis(), data)
    }
}
