package uz.agr.sdk.core.model.system

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads strings from the context it was given (ResourceManagerProvider passes one in the SDK language).
 */
class ResourceManager(private val context: Context) {

    fun getString(@StringRes id: Int, vararg args: Any): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
}
