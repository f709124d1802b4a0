/*
 * Converts Commissions to and from JSON with Moshi, mapping sender_type, recipient_type and value
 * onto three nullable properties. fromJson reads the object key by key, matches each name against
 * options and passes the value to a nullable string or float adapter. toJson writes the same keys
 * in a fixed order.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommissionsJsonAdapter(
    moshi: Moshi
): JsonAdapter<Commissions>() {
    /**
     * selectName returns the position of a name in this list, so branches 0, 1 and 2 in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sender_type", "recipient_type",
        "value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "senderCardName")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "commission")

    override fun toString(): String = "GeneratedJsonAdapter(Commissions)"

    override fun fromJson(reader: JsonReader): Commissions {
        var senderCardName: String? = null
        var receiverCardName: String? = null
        // A key that never appears leaves its local null, so an empty object {} gives a
        // Commissions with all three properties null. A repeated key keeps its last value.
        var commission: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> senderCardName = nullableStringAdapter.fromJson(reader)
                1 -> receiverCardName = nullableStringAdapter.fromJson(reader)
                2 -> commission = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the list return -1 and are skipped along with their value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Commissions(
            senderCardName = senderCardName,
            receiverCardName = receiverCardName,
            commission = commission
        )
    }

    override fun toJson(writer: JsonWriter, value: Commissions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sender_type")
        nullableStringAdapter.toJson(writer, value.senderCardName)
        writer.name("recipient_type")
        nullableStringAdapter.toJson(writer, value.receiverCardName)
        writer.name("value")
        nullableFloatAdapter.toJson(writer, value.commission)
        writer.endObject()
    }
}
