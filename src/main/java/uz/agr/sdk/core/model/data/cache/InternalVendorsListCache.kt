/*
 * Holds one internal vendor list in memory, with a lifetime taken from the injected wrapper. put
 * stamps the current time; get returns the list while its age is at most the lifetime, otherwise
 * it drops the list and returns null.
 */
package uz.agr.sdk.core.model.data.cache

import javax.inject.Inject

import timber.log.Timber

import uz.agr.sdk.core.di.CacheLifetime
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.vendor.InternalVendor

class InternalVendorsListCache @Inject constructor(
    @CacheLifetime lifetimeWrapper: PrimitiveWrapper<Long>
) {
    private val lifetimeMillis = lifetimeWrapper.value

    private var cachedAtMillis = -1L
    private var vendors: List<InternalVendor>? = null

    fun clear() {
        Timber.d("Clear cache")
        vendors = null
    }

    fun get(): List<InternalVendor>? {
        val result = vendors
            ?.takeIf { System.currentTimeMillis() - cachedAtMillis <= lifetimeMillis }

        // With lifetime 60000 and put at 1000, a get at 61000 hits (age 60000), while one at 61001
        // clears the list and returns null.
        return result
            .also { val text = if(result != null) "CACHED" else "NULL"; Timber.d("Get $text vendors list") }
            ?: run { vendors = null; null }
    }

    fun put(data: List<InternalVendor>) {
        Timber.d("Put vendors list")
        cachedAtMillis = System.currentTimeMillis()
        vendors = data
    }
}
