/*
 * Converts HistoryRequest objects to and from JSON with Moshi, mapping each property to a fixed
 * wire key. Reading walks the object key by key, keeps each recognised value in a local, and
 * builds the request only after the whole object has been consumed. Writing emits all seven keys
 * in a fixed order. Both directions share the three delegate adapters, which are built once in the
 * constructor.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HistoryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryRequest>() {

  /**
   * selectName returns positions in this list, and they must match the branches in fromJson. The
   * property page travels under the key "offset", and phoneNumber under "phone".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card_ids", "from", "to", "offset", "count", "isCredit", "phone")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "cardIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dateFrom")

  /**
   * This single int adapter is shared by page, count and isCredit.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "page")

  /**
   * Each known key overwrites its local, so if a key is repeated the last value wins. An explicit
   * JSON null fails at once, while an absent key fails only after endObject.
   */
  override fun fromJson(reader: JsonReader): HistoryRequest {
    var cardIds: List<String>? = null
    var dateFrom: String? = null
    var dateTo: String? = null
    var page: Int? = null
    var count: Int? = null
    var isCredit: Int? = null
    var phoneNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardIds = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardIds' was null at ${reader.path}")
        1 -> dateFrom = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'dateFrom' was null at ${reader.path}")
        2 -> dateTo = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'dateTo' was null at ${reader.path}")
        3 -> page = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'page' was null at ${reader.path}")
        4 -> count = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'count' was null at ${reader.path}")
        5 -> isCredit = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isCredit' was null at ${reader.path}")
        6 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'phoneNumber' was null at ${reader.path}")
      -1 -> {
      // Unknown name, skip it.
      reader.skipName()
      // selectName leaves an unmatched name unread, so the name is skipped first. This call then
      // drops its whole value, including nested arrays or objects.
      reader.skipValue()
      }
      }
    }
    reader.endObject()
    // All seven keys are required. For example,
    // {"card_ids":[],"from":"a","to":"b","offset":0,"count":20,"isCredit":1} has no "phone" and
    // fails here, naming phoneNumber.
    return HistoryRequest(
        cardIds = cardIds ?: throw JsonDataException("Required property 'cardIds' missing at ${reader.path}"),
        dateFrom =
            dateFrom
                ?: throw JsonDataException("Required property 'dateFrom' missing at ${reader.path}"),
        dateTo =
            dateTo
                ?: throw JsonDataException("Required property 'dateTo' missing at ${reader.path}"),
        page =
            page
                ?: throw JsonDataException("Required property 'page' missing at ${reader.path}"),
        count =
            count
                ?: throw JsonDataException("Required property 'count' missing at ${reader.path}"),
        isCredit =
            isCredit
                ?: throw JsonDataException("Required property 'isCredit' missing at ${reader.path}"),
        phoneNumber = phoneNumber
                ?: throw JsonDataException("Required property 'phoneNumber' missing at ${reader.path}")
    )
  }

  /**
   * Every property is written unconditionally under the same keys fromJson reads. So page 3
   * becomes "offset":3 and reads back as page 3.
   */
  override fun toJson(writer: JsonWriter, value: HistoryRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_ids")
    listOfStringAdapter.toJson(writer, value.cardIds)
    writer.name("from")
    stringAdapter.toJson(writer, value.dateFrom)
    writer.name("to")
    stringAdapter.toJson(writer, value.dateTo)
    writer.name("offset")
    intAdapter.toJson(writer, value.page)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("isCredit")
    intAdapter.toJson(writer, value.isCredit)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.endObject()
  }

  /**
   * This is a fixed debugging label, and 40 is only the initial buffer capacity.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("HistoryRequest").append(')')
  }
}
