/*
 * Converts VendorPayConfirmRequest to and from a JSON object whose only key is "confirm_form". The
 * nested object is handled by the ConfirmFormRequest adapter taken from Moshi. The key is required
 * and must not be null, and any other key is skipped.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class VendorPayConfirmRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VendorPayConfirmRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("confirm_form")

    /**
     * The nested form is read and written through whatever adapter the Moshi instance supplies for
     * ConfirmFormRequest.
     */
    private val confirmFormRequestAdapter: JsonAdapter<VendorPayConfirmRequest.ConfirmFormRequest> =
            moshi.adapter(VendorPayConfirmRequest.ConfirmFormRequest::class.java,
                    emptySet(), "vendorForm")

    /**
     * An explicit null for "confirm_form" fails immediately inside the loop. A missing key fails
     * only after endObject, with the reader's path in the message.
     */
    override fun fromJson(reader: JsonReader): VendorPayConfirmRequest {
        var confirmFormRequest: VendorPayConfirmRequest.ConfirmFormRequest? = null

        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> confirmFormRequest = (confirmFormRequestAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'vendorForm' was null at " + path))
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        return VendorPayConfirmRequest(vendorForm = confirmFormRequest
                ?: throw JsonDataException("Required property 'vendorForm' missing at " + reader.path))
    }

    /**
     * A null request throws NullPointerException. Otherwise the output is always exactly one
     * "confirm_form" key.
     */
    override fun toJson(writer: JsonWriter, value: VendorPayConfirmRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("confirm_form")
            confirmFormRequestAdapter.toJson(writer, value.vendorForm)
            endObject()
        }
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("VendorPayConfirmRequest").append(')')
    }
}
