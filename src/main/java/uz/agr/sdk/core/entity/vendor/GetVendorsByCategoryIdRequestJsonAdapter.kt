/*
 * Converts GetVendorsByCategoryIdRequest to and from a JSON object whose only known key,
 * categories, holds the inner object that Moshi's CategoryIdRequest adapter handles. Reading scans
 * every key, keeps the last categories value and constructs the request after the closing brace.
 * Writing always emits exactly that one key.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetVendorsByCategoryIdRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetVendorsByCategoryIdRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categories")

  private val categoryIdRequestAdapter:
      JsonAdapter<GetVendorsByCategoryIdRequest.CategoryIdRequest> =
      moshi.adapter(GetVendorsByCategoryIdRequest.CategoryIdRequest::class.java, emptySet(),
      "categories")

  /**
   * Throws JsonDataException when categories is null or absent, so a request is never built
   * without an inner id object.
   */
  public override fun fromJson(reader: JsonReader): GetVendorsByCategoryIdRequest {
    var categories: GetVendorsByCategoryIdRequest.CategoryIdRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          categories = categoryIdRequestAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'categories' was null at ${reader.path}")
        }
        -1 -> {
          // A name outside options yields -1. Both the name and its whole value, nested objects
          // included, are consumed so the loop stays aligned with the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetVendorsByCategoryIdRequest(
        categories = categories ?: throw JsonDataException(
            "Required property 'categories' missing at ${reader.path}")
    )
  }

  public override
      fun toJson(writer: JsonWriter, value: GetVendorsByCategoryIdRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    categoryIdRequestAdapter.toJson(writer, value.categories)
    writer.endObject()
  }

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GetVendorsByCategoryIdRequest")
      append(')') }
}
