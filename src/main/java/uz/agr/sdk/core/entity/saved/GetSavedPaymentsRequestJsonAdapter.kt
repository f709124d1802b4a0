/*
 * Writes GetSavedPaymentsRequest as an object with one phone string and reads the same shape back.
 * The reader walks every key, keeps phone and discards anything else. It builds the request only
 * once the object is closed, so an absent phone throws with the object's path.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class GetSavedPaymentsRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetSavedPaymentsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "phoneNumber")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: GetSavedPaymentsRequest?) {
        // Passing null fails at once; callers that may hold null need the nullSafe wrapper that
        // the message names.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GetSavedPaymentsRequest {
        var phoneNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A phone given as JSON null throws here, before the missing-property check, so the
            // two errors tell an explicit null apart from an absent key.
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber =
                            stringAdapter.fromJson(reader) ?: throw JsonDataException(
                                    "Non-null value 'phoneNumber' was null at ${reader.path}")
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSavedPaymentsRequest(
                phoneNumber = phoneNumber ?: throw JsonDataException(
                        "Required property 'phoneNumber' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetSavedPaymentsRequest)"
}
