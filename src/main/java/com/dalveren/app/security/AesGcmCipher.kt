/*
 * Encrypts and decrypts UTF-8 text with AES in GCM mode and exchanges the ciphertext as unwrapped
 * Base64. Each call builds a fresh Cipher. The key comes from a lazily built SecretKeySpec, and
 * the IV comes from CryptoUtils.IV. Text therefore decrypts only with the same salt and IV it was
 * encrypted with.
 */
package com.dalveren.app.security

import android.util.Base64
import com.lib.s.luna.Crypter
import com.lib.s.luna.Crypto
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.CryptoUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesGcmCipher {
    fun encrypt(plainText: String): String {
        val secureKey = aesKey.value
        val iv = CryptoUtils.IV
        val sourceBytes = plainText.toByteArray(charset = Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secureKey, IvParameterSpec(iv))
        // In GCM mode the authentication tag is appended to the ciphertext, so the result is
        // longer than the plain bytes by the tag length.
        val encryptValue = cipher.doFinal(sourceBytes)
        return Base64.encodeToString(encryptValue, Base64.NO_WRAP)
    }

    /**
     * Values go through toString, so a null argument is encrypted as the text "null".
     */
    fun <T> encryptAny(t: T): String {
        return encrypt(t.toString())
    }

    fun decrypt(cipherText: String): String {
        val cipherBytes = Base64.decode(cipherText, Base64.NO_WRAP)
        val secureKey = aesKey.value
        val iv = CryptoUtils.IV
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secureKey, IvParameterSpec(iv))
        // doFinal checks the GCM tag and throws if the text, key or IV differ from what encrypt
        // used. Nothing here catches that exception.
        val decryptValue = cipher.doFinal(cipherBytes)
        return String(decryptValue, Charsets.UTF_8)
    }

    /**
     * Applies Base64 only, with no encryption.
     */
    fun base64Encode(plainText: String): String {
        val sourceBytes = plainText.toByteArray(charset = Charsets.UTF_8)
        return Base64.encodeToString(sourceBytes, Base64.NO_WRAP)
    }

    // AES key derived from the SHA-256 digest of the hashed salt
    private val aesKey: Lazy<SecretKeySpec> = lazy {
        // The salt is read when aesKey is first used, so the application object must be available
        // by the first encrypt or decrypt call.
        aesSalt().let { salt ->
            Crypto.sha256(salt)
                .let { keyString ->
                    val secretKeyFactory = CryptoUtils.getMessageDigest("SHA-256")
                    // The string from Crypto.sha256 is hashed again as UTF-8 bytes. The 32-byte
                    // SHA-256 digest gives an AES-256 key.
                    val sourceKey = keyString.toByteArray(Charsets.UTF_8)
                    secretKeyFactory.update(sourceKey, 0, sourceKey.size)
                    val digestKey = secretKeyFactory.digest()
                    // 指定密钥算法
                    SecretKeySpec(digestKey, "AES")
                }
        }
    }

    private fun aesSalt(): String {
        return Crypter.getCrypter(ShopeeApplication.get()).salt
    }
}
