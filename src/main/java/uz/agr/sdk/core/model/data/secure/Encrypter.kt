package uz.agr.sdk.core.model.data.secure

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher

class Encrypter(
	getKey: () -> Key,
	getIv: () -> ByteArray
) : Cryptor(
	Cipher.ENCRYPT_MODE,
	getKey,
	getIv
) {

	/**
	 * Converts [input] to bytes using [CHARSET], ciphers them by [invoke] and returns base64 string representation of ciphered bytes.
	 */
	override fun invoke(input: String): String {
		// DEFAULT wraps lines every 76 characters, so output can contain newlines; Decrypter
		// accepts them.
		return invoke(input.toByteArray(CHARSET))
			.let { Base64.encodeToString(it, Base64.DEFAULT) }
	}
}
