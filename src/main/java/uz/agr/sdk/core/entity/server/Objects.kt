package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass
import uz.agr.sdk.core.entity.ErrorInfoLog

/**
 * Body of the error-log upload: the stored logs under "objects".
 */
@JsonClass(generateAdapter = true)
class Objects(
    val objects: List<ErrorInfoLog>,
)
