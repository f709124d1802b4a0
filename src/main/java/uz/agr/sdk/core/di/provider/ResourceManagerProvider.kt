/*
 * Creates a ResourceManager over the context returned by LocaleManager.setLocale; the !! throws
 * NullPointerException if that call returns null.
 */
package uz.agr.sdk.core.di.provider

import android.content.Context
import javax.inject.Inject
import javax.inject.Provider
import uz.agr.sdk.core.model.system.LocaleManager
import uz.agr.sdk.core.model.system.ResourceManager

internal class ResourceManagerProvider @Inject constructor(
    private val context: Context
) : Provider<ResourceManager> {
    override fun get(): ResourceManager {
        return ResourceManager(LocaleManager.setLocale(context)!!)
    }
}
