/*
 * Converts the payment-confirmation response between JSON and VendorPayConfirmResponse with Moshi.
 * The nested "details" object and the optional "card" object go to adapters taken from the Moshi
 * instance at construction. Reading walks the object once, keeps the last value seen for each
 * known key and skips all others. Writing emits both keys in a fixed order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorPayConfirmResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VendorPayConfirmResponse>() {
  /**
   * selectName returns 0 for "details", 1 for "card" and -1 for any other name, which picks the
   * branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("details", "card")

  private val vendorPaymentDetailsAdapter: JsonAdapter<VendorPaymentDetails> =
      moshi.adapter(VendorPaymentDetails::class.java, emptySet(), "details")

  private val nullableShortCardInfoAdapter: JsonAdapter<VendorPayConfirmResponse.ShortCardInfo?> =
      moshi.adapter<VendorPayConfirmResponse.ShortCardInfo?>(VendorPayConfirmResponse.ShortCardInfo::class.java,
      emptySet(), "card")


  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("VendorPayConfirmResponse").append(')') }

  override fun fromJson(reader: JsonReader): VendorPayConfirmResponse {
    var details: VendorPaymentDetails? = null
    var card: VendorPayConfirmResponse.ShortCardInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          details = vendorPaymentDetailsAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'details' was null at ${reader.path}")
        }

        1 -> {
          card = nullableShortCardInfoAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence of "details" is checked only after the whole object is consumed, so a missing key
    // fails with the path of the enclosing object, while an absent "card" just yields null.
    return VendorPayConfirmResponse(
        details = details ?: throw JsonDataException("Required property 'details' missing at ${reader.path}"),
        card = card
    )
  }

  override fun toJson(writer: JsonWriter, value: VendorPayConfirmResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("details")
    vendorPaymentDetailsAdapter.toJson(writer, value.details)
    writer.name("card")
    nullableShortCardInfoAdapter.toJson(writer, value.card)
    writer.endObject()
  }
}
