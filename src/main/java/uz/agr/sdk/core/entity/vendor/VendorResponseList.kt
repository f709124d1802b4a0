package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Класс для хранения списка [vendors] и названия метода [methodName]
 */
@JsonClass(generateAdapter = true)
class VendorResponseList(

    /**
     * Список поставщиков, но на деле приходит [Vendors]
     */
    @Json(name = "vendors")
    val vendors: List<Vendors>,

    /**
     * [methodName] - Навзание метода который возвращает
     * [methodName] -> [vendors]
     */
    @Json(name = "request_method")
    val methodName: String,
)
