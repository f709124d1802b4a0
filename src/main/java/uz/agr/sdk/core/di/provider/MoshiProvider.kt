/*
 * Builds the Moshi used for JSON parsing, with a custom adapter for VendorForm. That adapter
 * receives a separate plain Moshi that does not have it registered.
 */
package uz.agr.sdk.core.di.provider

import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Provider
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.core.entity.vendor.VendorFromJsonAdapter

internal class MoshiProvider @Inject constructor(
) : Provider<Moshi> {
    override fun get(): Moshi {
        val adapterMoshi = Moshi.Builder().build()
        return Moshi.Builder()
            .add(
                VendorForm::class.java,
                VendorFromJsonAdapter(adapterMoshi)
            )
            .build()
    }
}
