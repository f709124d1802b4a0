/*
 * Base for Encrypter and Decrypter. It holds one AES/CBC/PKCS5Padding cipher that is built lazily,
 * so the key and IV suppliers run only on the first invoke.
 */
package uz.agr.sdk.core.model.data.secure

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * Stateful ciphering of data.
 */
abstract class Cryptor(
	private val opMode: Int,
	private val getKey: () -> Key,
	private val getIv: () -> ByteArray
) : (String) -> String {

	private lateinit var cipher: Lazy<Cipher>

	init {
		initCipher()
	}

	private fun initCipher() {
		cipher = lazy {
			Cipher
				.getInstance("AES/CBC/PKCS5Padding")
				.apply {
					init(
						opMode,
						getKey(),
						IvParameterSpec(getIv())
					)
				}
		}
	}

	/**
	 * doFinal returns the cipher to its initialised state, so every call reuses the same key and
	 * IV.
	 */
	operator fun invoke(input: ByteArray): ByteArray {
		return cipher.value.doFinal(input)
	}

	@Suppress("unused")
	fun reset() {
		// Swaps in a new lazy, so the next call fetches the key and IV again.
		initCipher()
	}
}
