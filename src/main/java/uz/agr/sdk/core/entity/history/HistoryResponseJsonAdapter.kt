/*
 * Converts HistoryResponse to and from JSON with Moshi, reading "content" into historyList and
 * "last" into isLastPage. fromJson collects both values while scanning the object, then builds the
 * response once the object is closed. toJson writes both keys in the same order.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("content", "last")

  /**
   * Each list element is delegated to the adapter Moshi supplies for History, so the parsing rules
   * for elements live there.
   */
  private val listOfHistoryAdapter: JsonAdapter<List<History>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, History::class.java), emptySet(), "historyList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isLastPage")

  /**
   * Both keys are required and must not be null. For example, {"content":[],"last":true} gives an
   * empty list marked as the last page, while leaving out "last" fails after endObject.
   */
  override fun fromJson(reader: JsonReader): HistoryResponse {
    var historyList: List<History>? = null
    var isLastPage: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> historyList = listOfHistoryAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'historyList' was null at ${reader.path}")
        1 -> isLastPage = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isLastPage' was null at ${reader.path}")
      -1 -> {
      // Unknown name, skip it.
      reader.skipName()
      // Any other key is dropped together with its full value, so extra response fields do not
      // break parsing.
      reader.skipValue()
      }
      }
    }
    reader.endObject()
    return HistoryResponse(
        historyList = historyList ?: throw JsonDataException("Required property 'historyList' missing at ${reader.path}"),
        isLastPage =
            isLastPage
                ?: throw JsonDataException("Required property 'isLastPage' missing at ${reader.path}")
    )
  }

  /**
   * A null value is refused rather than written as JSON null; callers that need null wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: HistoryResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfHistoryAdapter.toJson(writer, value.historyList)
    writer.name("last")
    booleanAdapter.toJson(writer, value.isLastPage)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("HistoryResponse").append(')')
  }
}
