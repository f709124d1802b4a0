/*
 * Reads and writes the card summary nested in the confirmation response, an object with a required
 * string "id" and an optional string "token". Both fields use String adapters of the same declared
 * type, and only the code around each call decides which one may be null. fromJson expects the
 * reader at the object's start and leaves it just past the object's end.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorPayConfirmResponse_ShortCardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VendorPayConfirmResponse.ShortCardInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "token")


    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("VendorPayConfirmResponse.ShortCardInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): VendorPayConfirmResponse.ShortCardInfo {
        var id: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "id" fails here at once, whereas a null "token" is
                    // kept.
                    id = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }

                1 -> {
                    token = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7"} builds ShortCardInfo(id="7", token=null), while {"token":"t"} throws
        // because id stayed null.
        return VendorPayConfirmResponse.ShortCardInfo(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            token = token
        )
    }

    override fun toJson(writer: JsonWriter, value: VendorPayConfirmResponse.ShortCardInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("token")
        // A null token is handed to the writer, which emits or drops it according to its
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
