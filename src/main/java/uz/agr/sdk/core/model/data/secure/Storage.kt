/*
 * Keyed store contract implemented by the key storage and the IV storage.
 */
package uz.agr.sdk.core.model.data.secure

interface Storage<out T : Any> {
	fun get(key: String): T?
	fun getOrCreate(key: String): T
	fun remove(key: String)
}
