/*
 * Converts P2PCardInfo to and from JSON through Moshi, using one string adapter for the name,
 * card_expire and commission keys. fromJson fills three nullable locals while it scans the object
 * and requires each one before building. toJson writes the keys back in the same order.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<P2PCardInfo>() {
    /**
     * selectName returns the position in this list, and the branches 0 to 2 below rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "card_expire","commission")
    /**
     * One shared adapter serves all three fields because they are all String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(P2PCardInfo)"

    override fun fromJson(reader: JsonReader): P2PCardInfo {
        var name: String? = null
        var cardExpire: String? = null
        var commission: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, such as "name": null, throws straight away and names the path
                // of that value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at ${reader.path}"
                )
                1 -> cardExpire = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'cardExpire' was null at ${reader.path}"
                )
                2 -> commission = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'commission' was null at ${reader.path}"
                )
                -1 -> {
                    // Keys outside the list return -1 and are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key missing from the object leaves its local null and throws here. A duplicate key
        // keeps its last value.
        return P2PCardInfo(
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            cardExpire = cardExpire ?: throw JsonDataException("Required property 'cardExpire' missing at ${reader.path}"),
            commission = commission ?: throw JsonDataException("Required property 'commission' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: P2PCardInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("card_expire")
        stringAdapter.toJson(writer, value.cardExpire)
        writer.name("commission")
        stringAdapter.toJson(writer, value.commission)
        writer.endObject()
    }
}
