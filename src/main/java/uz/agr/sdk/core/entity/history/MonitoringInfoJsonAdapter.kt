/*
 * Converts MonitoringInfo to and from JSON objects keyed "status", "paid" and "expire", using one
 * adapter per field type. fromJson scans the object, keeps each recognised value in a local and
 * builds the result after endObject. toJson writes the three keys in the same order.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MonitoringInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MonitoringInfo>() {

  /**
   * Positions 0 to 2 here are the indices matched by the branches in fromJson, so reordering one
   * list means reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "paid", "expire")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "paid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expire")

  /**
   * All three keys are required and must not be null. For example,
   * {"status":"on","paid":true,"expire":0} parses to an enabled, paid record, while "paid":null
   * fails at once.
   */
  override fun fromJson(reader: JsonReader): MonitoringInfo {
    var status: String? = null
    var paid: Boolean? = null
    var expire: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
        1 -> paid = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'paid' was null at ${reader.path}")
        2 -> expire = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'expire' was null at ${reader.path}")
      -1 -> {
      // Unknown name, skip it.
      reader.skipName()
      // An unmatched key is skipped together with its whole value, so unknown fields are ignored.
      reader.skipValue()
      }
      }
    }
    reader.endObject()
    return MonitoringInfo(
        status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
        paid = paid ?: throw JsonDataException("Required property 'paid' missing at ${reader.path}"),
        expire = expire ?: throw JsonDataException("Required property 'expire' missing at ${reader.path}")
    )
  }

  /**
   * status is written exactly as stored, so isEnabled gives the same answer on a decoded copy as
   * on the original.
   */
  override fun toJson(writer: JsonWriter, value: MonitoringInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("paid")
    booleanAdapter.toJson(writer, value.paid)
    writer.name("expire")
    longAdapter.toJson(writer, value.expire)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("MonitoringInfo").append(')')
  }
}
