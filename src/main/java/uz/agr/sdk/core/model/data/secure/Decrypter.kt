/*
 * Decodes Base64 input, deciphers the bytes through the ByteArray invoke overload, and reads the
 * result as UTF-8 text.
 */
package uz.agr.sdk.core.model.data.secure

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher

class Decrypter(
	getKey: () -> Key,
	getIv: () -> ByteArray
) : Cryptor(
	Cipher.DECRYPT_MODE,
	getKey,
	getIv
) {

	override fun invoke(input: String): String {
		val bytes = Base64.decode(input, Base64.DEFAULT)
		return String(invoke(bytes), CHARSET)
	}
}
