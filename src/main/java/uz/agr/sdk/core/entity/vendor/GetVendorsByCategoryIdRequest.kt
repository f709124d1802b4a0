/*
 * Request body that nests a category id under categories, for example
 * {"categories":{"category_id":7}}.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetVendorsByCategoryIdRequest(
    val categories: CategoryIdRequest
) {
    /**
     * Lets callers pass the bare id, so 7 becomes CategoryIdRequest(7).
     */
    constructor(categoryId: Int) : this(CategoryIdRequest(categoryId))

    @JsonClass(generateAdapter = true)
    class CategoryIdRequest(
        @Json(name = "category_id")
        val categoryId: Int
    )
}
