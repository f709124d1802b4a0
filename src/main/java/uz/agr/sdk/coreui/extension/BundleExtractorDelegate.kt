package uz.agr.sdk.coreui.extension

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property read once from its owner (e.g. a fragment argument) by the initializer on first
 * access and kept afterwards; an assignment replaces the kept value.
 */
class BundleExtractorDelegate<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {

    private object Empty

    private var value: Any? = Empty

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value === Empty) {
            value = initializer(thisRef)
        }
        return value as T
    }
}
