/*
 * Reads and writes MonitoringStatusChangeRequest as a JSON object with the keys card_ids, phone
 * and status. fromJson puts each recognised value into a nullable local and skips unknown keys. It
 * builds the request once the object ends and fails if any of the three values is absent. toJson
 * writes the three keys in a fixed order. Moshi picks this adapter for the @JsonClass-marked type
 * because it sits in the same package under the matching name.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MonitoringStatusChangeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MonitoringStatusChangeRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("card_ids", "phone", "status")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "cardIds")
    /**
     * Serves both phone and status, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    override fun fromJson(reader: JsonReader): MonitoringStatusChangeRequest {
        var cardIds: List<String>? = null
        var phoneNumber: String? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cardIds = listOfStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'cardIds' was null at ${reader.path}")
                1 -> phoneNumber = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'phoneNumber' was null at ${reader.path}")
                // A JSON null for status throws at once, while an absent status is only caught
                // when the result is built.
                2 -> status = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
            }
        }
        reader.endObject()

        // For {"status":"s","card_ids":[]}, this throws for phone; an empty card list is accepted.
        return MonitoringStatusChangeRequest(
            cardIds = cardIds ?: throw JsonDataException("Required property 'cardIds' missing at ${reader.path}"),
            phoneNumber = phoneNumber ?: throw JsonDataException("Required property 'phoneNumber' missing at ${reader.path}"),
            status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: MonitoringStatusChangeRequest?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("card_ids")
        listOfStringAdapter.toJson(writer, value.cardIds)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"MonitoringStatusChangeRequest"})"
}
