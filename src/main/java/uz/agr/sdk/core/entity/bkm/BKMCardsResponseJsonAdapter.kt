/*
 * Reads and writes BKMCardsResponse as a JSON object with one array under "cards". fromJson scans
 * the object's names, hands the "cards" value to a list adapter that parses each element as
 * BKMCard, and drops every other key; toJson writes that list back under the same key. The list is
 * required: a null or absent "cards" throws JsonDataException.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BKMCardsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BKMCardsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cards")

    /**
     * Built from a parameterized List<BKMCard> type so Moshi parses the array element by element
     * with its BKMCard adapter.
     */
    private val listOfBKMCardAdapter: JsonAdapter<List<BKMCard>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BKMCard::class.java,
            ),
            emptySet(),
            "cards",
        )

    override fun fromJson(reader: JsonReader): BKMCardsResponse {
        var cards: List<BKMCard>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "cards" occurs twice, the later value overwrites the earlier.
                0 ->
                    cards =
                        listOfBKMCardAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'cards' was null at ${reader.path}",
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array yields an empty list and passes; only null or absence fails here.
        return BKMCardsResponse(
            cards =
                cards
                    ?: throw JsonDataException(
                        "Required property 'cards' missing at ${reader.path}",
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BKMCardsResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("cards")
        listOfBKMCardAdapter.toJson(
            writer,
            value.cards,
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("BKMCardsResponse").append(')')
        }
}
