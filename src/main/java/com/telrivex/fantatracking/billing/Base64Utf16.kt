/*
 * Converts text to and from Base64 of its UTF-16LE bytes, so "A" is encoded from the bytes 41 00.
 * Both methods log and return null on any exception instead of throwing.
 */
package com.telrivex.fantatracking.billing

import android.util.Base64
import android.util.Log
import java.nio.charset.StandardCharsets

object Base64Utf16 {
    fun encodeUtf16(string: String): String? {
        try {
            val data = string.toByteArray(StandardCharsets.UTF_16LE)
            return Base64.encodeToString(data, Base64.DEFAULT)
        } catch (e: Exception) {
            Log.e("FTLOG", "Error hashing password: " + e.message)
            return null
        }
    }

    fun decodeUtf16(string: String?): String? {
        try {
            val data: ByteArray = Base64.decode(string, Base64.DEFAULT)
            return String(data, StandardCharsets.UTF_16LE)
        } catch (e: Exception) {
            Log.e("FTLOG", "Error hashing password: " + e.message)
            return null
        }
    }
}
