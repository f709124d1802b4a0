package uz.agr.sdk.core.model.data.secure

import android.content.Context
import java.security.Key
import java.security.KeyStore

/**
 * Maintains a private keystore where it able to store and generate encryption keys.
 *
 * Keystore data persisted under [path] file using [password] protection.
 */
class BcKeyStorage(
	private val context: Context,
	private val path: String,
	password: String
) : Storage<Key> {

	private val password = password.toCharArray()
	/**
	 * Loaded at construction, so creating this reads the keystore file on the calling thread.
	 */
	private val keyStore = loadKeyStore(context, path, this.password)

	// todo: call on background thread
	private fun saveStore() {
		context.openFileOutput(path, Context.MODE_PRIVATE).use {
			keyStore.store(it, password)
		}
	}

	override fun get(key: String): Key? {
		return keyStore.getKey(key, null)
	}

	override fun getOrCreate(key: String): Key {
		val existed = get(key)
		return if (existed == null) {
			val generated = generateKey()
			// The entry has no password of its own, matching the null passed to getKey in get.
			keyStore.setKeyEntry(key, generated, null, null)
			// Each new key rewrites the whole keystore file under the store password.
			saveStore()
			generated
		} else {
			existed
		}
	}

	override fun remove(key: String) {
		// Removal is persisted at once by rewriting the file.
		keyStore.deleteEntry(key)
		saveStore()
	}
}
