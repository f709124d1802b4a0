/*
 * Converts BKMCard to and from JSON with Moshi, using keys that match the snake_case property
 * names exactly. fromJson collects values into nullable locals and builds the card only after the
 * object closes, so seven fields are required while details may be missing or null. toJson writes
 * all eight keys in a fixed order. The four value adapters are created once and reused.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import uz.agr.sdk.core.entity.history.DynamicField

class BKMCardJsonAdapter(moshi: Moshi) : JsonAdapter<BKMCard>() {
  /**
   * Indexes 0 to 7 here must match the when branches in fromJson; reordering one without the other
   * assigns values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "vendor_id", "vendor_name",
      "logo", "account", "amount", "details", "date")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vendor_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vendor_name")

  /**
   * Built from a parameterized List<DynamicField> type, so Moshi supplies a list adapter that
   * hands each element to its adapter for DynamicField.
   */
  private val nullableListOfDynamicFieldAdapter: JsonAdapter<List<DynamicField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DynamicField::class.java),
      emptySet(), "details")

  override fun fromJson(reader: JsonReader): BKMCard {
    var id: Long? = null
    var vendorId: Int? = null
    var vendorName: String? = null
    var logo: String? = null
    var account: String? = null
    var amount: String? = null
    var details: List<DynamicField>? = null
    var date: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys (-1) are skipped together with their values, and a repeated key keeps its
      // last value.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> vendorId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'vendor_id' was null at ${reader.path}")
        2 -> vendorName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'vendor_name' was null at ${reader.path}")
        3 -> logo = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'logo' was null at ${reader.path}")
        4 -> account = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'account' was null at ${reader.path}")
        5 -> amount = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'amount' was null at ${reader.path}")
        // Unlike every other branch, this one accepts a JSON null, which simply leaves details
        // null.
        6 -> details = nullableListOfDynamicFieldAdapter.fromJson(reader)
        7 -> date = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'date' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // details needs no check: if its key never appeared it stays null, so an object with only the
    // seven required keys yields a card with null details.
    return BKMCard(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        vendor_id = vendorId ?: throw JsonDataException(
            "Required property 'vendor_id' missing at ${reader.path}"),
        vendor_name = vendorName ?: throw JsonDataException(
            "Required property 'vendor_name' missing at ${reader.path}"),
        logo = logo ?: throw JsonDataException(
            "Required property 'logo' missing at ${reader.path}"),
        account = account ?: throw JsonDataException(
            "Required property 'account' missing at ${reader.path}"),
        amount = amount ?: throw JsonDataException(
            "Required property 'amount' missing at ${reader.path}"),
        details = details,
        date = date ?: throw JsonDataException(
            "Required property 'date' missing at ${reader.path}")
    )
  }

  /**
   * Throws on a null card; wrap this adapter with nullSafe() to allow one.
   */
  override fun toJson(writer: JsonWriter, value: BKMCard?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("vendor_id")
    intAdapter.toJson(writer, value.vendor_id)
    writer.name("vendor_name")
    stringAdapter.toJson(writer, value.vendor_name)
    writer.name("logo")
    stringAdapter.toJson(writer, value.logo)
    writer.name("account")
    stringAdapter.toJson(writer, value.account)
    writer.name("amount")
    stringAdapter.toJson(writer, value.amount)
    // The details key is emitted even when the list is null, leaving the list adapter to decide
    // which value follows it.
    writer.name("details")
    nullableListOfDynamicFieldAdapter.toJson(writer, value.details)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.endObject()
  }

  /**
   * The capacity 30 fits the 29 characters of GeneratedJsonAdapter(BKMCard).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("BKMCard").append(')') }
}
