/*
 * UTF-8, used to convert between strings and cipher bytes.
 */
@file:JvmName("CryptorKt")

package uz.agr.sdk.core.model.data.secure

import java.nio.charset.Charset

internal val CHARSET: Charset = Charsets.UTF_8
