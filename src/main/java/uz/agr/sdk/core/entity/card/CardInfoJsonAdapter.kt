/*
 * Converts CardInfo to and from a JSON object with nine named fields. fromJson reads the object
 * once, matches each key to an index in a fixed option list, and keeps each value in a nullable
 * local. It builds CardInfo only after the object has been closed. toJson writes the same names in
 * the same order. The three delegate adapters are taken from the given Moshi once, at
 * construction, and both directions share them.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardInfo>() {
  /**
   * The order of these names sets the indices 0 to 8 used in fromJson, so reordering or inserting
   * a name means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "pan",
      "expiry", "status", "phone", "fullName", "balance", "cardHash")

  /**
   * This one String adapter serves all six string fields, even though it is labelled with "id".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "balance")

  /**
   * Each local starts as null so that an absent key can be told apart from a present one. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): CardInfo {
    var id: String? = null
    var username: String? = null
    var pan: String? = null
    var expiry: String? = null
    var status: Int? = null
    var phone: String? = null
    var fullName: String? = null
    var balance: Long? = null
    var cardHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once with the reader path, before the rest of the object
        // is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> username = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'username' was null at ${reader.path}")
        2 -> pan = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'pan' was null at ${reader.path}")
        3 -> expiry = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'expiry' was null at ${reader.path}")
        4 -> status = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
        5 -> phone = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'phone' was null at ${reader.path}")
        6 -> fullName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'fullName' was null at ${reader.path}")
        7 -> balance = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'balance' was null at ${reader.path}")
        8 -> cardHash = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardHash' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, or the next selectName call would land on
          // the unread value.
          reader.skipValue()
        }
      }
    }
    // The object is closed before any required-field check, so a missing field is reported at the
    // path after the object.
    reader.endObject()
    // Checks run in argument order, so {"id":"1"} fails on username first, and the remaining
    // absent fields are not reported.
    return CardInfo(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        username = username ?:
            throw JsonDataException("Required property 'username' missing at ${reader.path}"),
        pan = pan ?: throw JsonDataException("Required property 'pan' missing at ${reader.path}"),
        expiry = expiry ?: throw JsonDataException("Required property 'expiry' missing at ${reader.path}"),
        status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
        phone = phone ?: throw JsonDataException("Required property 'phone' missing at ${reader.path}"),
        fullName = fullName ?:
            throw JsonDataException("Required property 'fullName' missing at ${reader.path}"),
        balance = balance ?: throw JsonDataException("Required property 'balance' missing at ${reader.path}"),
        cardHash = cardHash ?:
            throw JsonDataException("Required property 'cardHash' missing at ${reader.path}")
    )
  }

  /**
   * A null CardInfo is rejected rather than written as JSON null, so nullable uses need the
   * nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: CardInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine fields are always written, cardHash included, so the output can be read back by
    // fromJson.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("pan")
    stringAdapter.toJson(writer, value.pan)
    writer.name("expiry")
    stringAdapter.toJson(writer, value.expiry)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("fullName")
    stringAdapter.toJson(writer, value.fullName)
    writer.name("balance")
    longAdapter.toJson(writer, value.balance)
    writer.name("cardHash")
    stringAdapter.toJson(writer, value.cardHash)
    writer.endObject()
  }

  /**
   * The 36 is only the builder's starting capacity and does not limit the length.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter").append("(").append("CardInfo").append(")")
  }
}
