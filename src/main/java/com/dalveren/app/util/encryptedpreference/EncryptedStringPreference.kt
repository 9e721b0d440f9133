/*
 * Reads a string stored under the key passed through AesGcmCipher.base64Encode and decrypts it. If
 * only a plaintext value exists under the raw key, it is returned and migrated: its encrypted form
 * is written under the encoded key and the raw entry removed. Writing encrypts non-null values;
 * null is stored as null.
 */
package com.dalveren.app.util.encryptedpreference

import android.content.SharedPreferences
import com.dalveren.app.security.AesGcmCipher
import info.metadude.android.typedpreferences.d

class EncryptedStringPreference(
    preferences: SharedPreferences,
    private val key: String,
    default: String?,
) : d(preferences, AesGcmCipher.base64Encode(key), default) {

    override fun a(): String {
        val encryptedKey = AesGcmCipher.base64Encode(key)
        val value = a.getString(encryptedKey, null)

        // A stored value whose decryption yields null falls through to c.
        if (value != null) {
            // This is an encrypted value
            return AesGcmCipher.decrypt(value) ?: c
        }

        // Not encrypted, encrypt here
        return a.getString(key, c)?.apply {
            a
                .edit()
                .putString(encryptedKey, AesGcmCipher.encryptAny(this))
                .remove(key)
                .apply()
        } ?: c
    }

    override fun b(value: String?) {
        val encryptedValue: String? = value?.let { AesGcmCipher.encrypt(value) }

        a.edit().putString(b, encryptedValue).apply()
    }
}
