/*
 * Converts BKMDeleteCardResponse to and from a JSON object with one nested object under "card".
 * The outer loop only finds the "card" key and skips the rest; the nested object is read and
 * written wholly by cardAdapter, so rules on its contents live there. A null or missing "card"
 * throws JsonDataException, and toJson refuses a null response.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BKMDeleteCardResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BKMDeleteCardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("card")

    private val cardAdapter: JsonAdapter<BKMDeleteCardResponse.Card> =
        moshi.adapter(
            BKMDeleteCardResponse.Card::class.java,
            emptySet(),
            "card",
        )

    override fun fromJson(reader: JsonReader): BKMDeleteCardResponse {
        var card: BKMDeleteCardResponse.Card? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An error inside the nested object, such as a missing account, is thrown by
                // cardAdapter before this assignment.
                0 ->
                    card =
                        cardAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'card' was null at ${reader.path}",
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BKMDeleteCardResponse(
            card =
                card
                    ?: throw JsonDataException(
                        "Required property 'card' missing at ${reader.path}",
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BKMDeleteCardResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("card")
        cardAdapter.toJson(
            writer,
            value.card,
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("BKMDeleteCardResponse").append(')')
        }
}
