/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding. decrypt decodes the input, turns
 * the key string into 16 bytes through keyToBytes, and passes those same bytes as both key and IV
 * to decryptBytes. It then reads the plaintext as UTF-8; defaultKey only exposes the stored key
 * string.
 */
package com.valmemex.common.helpers

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesCrypto {

    companion object Decryptor {

        private const val CHARSET_NAME = "UTF-8"
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val ALGORITHM = "AES"
        private var secretKey = "<secret-key>"

        fun decrypt(encryptedText: String, key: String): String {
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException before any
            // cipher work.
            val cipheredBytes = Base64.decode(encryptedText, 0)
            val keyBytes = keyToBytes(key)
            // La clave se usa también como vector de inicialización
            return String(decryptBytes(cipheredBytes, keyBytes, keyBytes), Charset.forName(CHARSET_NAME))
        }

        private fun decryptBytes(bytes: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(key, ALGORITHM),
                IvParameterSpec(iv)
            )
            return cipher.doFinal(bytes)
        }

        /** Ajusta la clave a 16 bytes, truncándola o completándola con ceros. */
        private fun keyToBytes(key: String): ByteArray {
            val newKey = ByteArray(16)
            val keyBytes = key.toByteArray(Charset.forName(CHARSET_NAME))
            // The key is measured in UTF-8 bytes, not characters: a 20-byte key keeps its first 16
            // bytes, a 5-byte key leaves bytes 5–15 zero, and an accented character can be split
            // at the cut.
            System.arraycopy(keyBytes, 0, newKey, 0, Math.min(keyBytes.size, 16))
            return newKey
        }

        fun defaultKey(): String = secretKey

    }

}
