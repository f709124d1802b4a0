/*
 * Converts HistoryTotalAmount to and from JSON objects whose keys match the property names, with
 * one Long adapter serving both totals. Reading fills locals during the scan and builds the value
 * after the object closes. Writing emits totalDebit and then totalCredit.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HistoryTotalAmountJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryTotalAmount>() {

  private val options: JsonReader.Options = JsonReader.Options.of("totalDebit", "totalCredit")

  /**
   * This adapter is reused for both totals, so changing the number type here affects both fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "totalDebit")

  /**
   * Both totals are required. {"totalDebit":150} fails after endObject because totalCredit is
   * missing, and a null for either total fails immediately.
   */
  override fun fromJson(reader: JsonReader): HistoryTotalAmount {
    var totalDebit: Long? = null
    var totalCredit: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totalDebit = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'totalDebit' was null at ${reader.path}")
        1 -> totalCredit = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'totalCredit' was null at ${reader.path}")
      -1 -> {
      // Unknown name, skip it.
      reader.skipName()
      // Unrecognised keys are skipped together with their values, so extra fields are ignored.
      reader.skipValue()
      }
      }
    }
    reader.endObject()
    return HistoryTotalAmount(
        totalDebit = totalDebit ?: throw JsonDataException("Required property 'totalDebit' missing at ${reader.path}"),
        totalCredit = totalCredit ?: throw JsonDataException("Required property 'totalCredit' missing at ${reader.path}")
    )
  }

  /**
   * A null value throws instead of producing JSON null. Both totals are always written, even when
   * they are zero.
   */
  override fun toJson(writer: JsonWriter, value: HistoryTotalAmount?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalDebit")
    longAdapter.toJson(writer, value.totalDebit)
    writer.name("totalCredit")
    longAdapter.toJson(writer, value.totalCredit)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("HistoryTotalAmount").append(')')
  }
}
