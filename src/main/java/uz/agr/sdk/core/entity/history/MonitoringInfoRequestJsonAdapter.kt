/*
 * Converts MonitoringInfoRequest to and from a JSON object with the keys card_ids and phone.
 * fromJson walks the object once. It matches each key against the options table, hands each value
 * to the list or string adapter, and builds the request only after the object is closed. toJson
 * writes both keys in a fixed order through the same two adapters. Both delegate adapters are
 * resolved from the Moshi instance once, at construction, and then reused on every call.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MonitoringInfoRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MonitoringInfoRequest>() {
    /**
     * Positions here must match the when branches in fromJson: card_ids is 0 and phone is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_ids", "phone")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "cardIds"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    override fun fromJson(reader: JsonReader): MonitoringInfoRequest {
        var cardIds: List<String>? = null
        var phoneNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. For {"card_ids":["a"],"x":1,"phone":"p"}, selectName
            // yields 0, then -1, then 1. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> cardIds = listOfStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'cardIds' was null at ${reader.path}")

                1 -> phoneNumber = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'phoneNumber' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and it is reported here as a missing
        // property.
        return MonitoringInfoRequest(
            cardIds = cardIds
                ?: throw JsonDataException("Required property 'cardIds' missing at ${reader.path}"),
            phoneNumber = phoneNumber
                ?: throw JsonDataException("Required property 'phoneNumber' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: MonitoringInfoRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_ids")
        listOfStringAdapter.toJson(writer, value.cardIds)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"MonitoringInfoRequest"})"
}
