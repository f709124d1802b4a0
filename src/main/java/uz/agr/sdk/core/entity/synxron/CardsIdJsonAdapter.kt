/*
 * Reads and writes CardsId as a flat JSON object with integer id and user_id and string card_id.
 * One Int adapter serves both numeric fields and one String adapter serves card_id, both fetched
 * from Moshi in the constructor. Parsing fills three nullable locals while scanning keys, then
 * demands all three after endObject. Writing emits them in the fixed order id, user_id, card_id.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardsIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardsId>() {
  /**
   * selectName maps id to 0, user_id to 1, card_id to 2 and anything else to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "card_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "card_id")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CardsId").append(')') }

  public override fun fromJson(reader: JsonReader): CardsId {
    var id: Int? = null
    var userId: Int? = null
    var cardId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or user_id ends in JsonDataException rather than a null Int.
        0 -> id = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> userId = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'user_id' was null at ${reader.path}")
        2 -> cardId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'card_id' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":1,"card_id":"x"} the loop finishes normally, and this step throws for the missing
    // user_id.
    return CardsId(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        user_id = userId
            ?: throw JsonDataException("Required property 'user_id' missing at ${reader.path}"),
        card_id = cardId
            ?: throw JsonDataException("Required property 'card_id' missing at ${reader.path}"),
    )
  }

  public override fun toJson(writer: JsonWriter, value: CardsId?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("user_id")
    intAdapter.toJson(writer, value.user_id)
    writer.name("card_id")
    stringAdapter.toJson(writer, value.card_id)
    writer.endObject()
  }
}
