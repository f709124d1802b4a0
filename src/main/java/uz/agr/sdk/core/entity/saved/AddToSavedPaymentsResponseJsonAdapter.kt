/*
 * Maps AddToSavedPaymentsResponse to and from a JSON object whose only key is id. The int adapter
 * is taken from Moshi for the primitive int type. Reading loops over the object, keeps the id
 * value and skips any other keys. It throws after the closing brace if no id was found.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class AddToSavedPaymentsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<AddToSavedPaymentsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * javaPrimitiveType is non-null for Int, so the !! cannot fail here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "id")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AddToSavedPaymentsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AddToSavedPaymentsResponse {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated id key keeps the last value; other keys return -1 from selectName and are
            // skipped.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'id' was null at ${reader.path}")
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddToSavedPaymentsResponse(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddToSavedPaymentsResponse)"
}
