package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

/**
 * Класс для хранения данных о поставщике
 *
 * @property id id поставщика
 * @property key ключ поставщика
 * @property value значение поставщика
 * @property name название поставщика
 * @property short_name короткое название поставщика
 * @property url ссылка на сайт поставщика или null
 * @property logo логотип поставщика
 * @property description короткое описание поставщика или null
 * @property category_id id категории поставщика
 */
@JsonClass(generateAdapter = true)
class Vendors(
    val id: Int,
    val key: String,
    val value: Int,
    val name: String,
    val short_name: String,
    val url: String?,
    val logo: String,
    val description: String?,
    val category_id: Int,
)
