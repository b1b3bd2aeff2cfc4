/*
 * Small string helpers for capitalizing, title-casing and blank checks.
 */
package com.telrivex.fantatracking.billing

import java.util.Locale

object StringUtils {
    /**
     * Lowercases everything, then uppercases the first char, so "hELLO" gives "Hello". An empty
     * input makes substring throw.
     */
    fun capitalizeFirst(input: String): String {
        val temp = input.lowercase(Locale.ROOT)
        return temp.substring(0, 1).uppercase(Locale.ROOT) + temp.substring(1)
    }

    fun isBlankOrNull(str: String?): Boolean {
        return str == null || str.trim().isEmpty()
    }

    /**
     * Capitalizes the first non-whitespace char after each whitespace run and lowercases the rest,
     * keeping the spacing, so "hELLO  wORLD" gives "Hello  World". A null input gives an empty
     * string.
     */
    fun toTitleCase(str: String?): String {
        if (str == null) {
            return ""
        }
        val buffer = StringBuilder(str)
        val len = buffer.length

        var capitalizeNext = true
        var i = 0
        while (i < len) {
            val ch: Char = buffer[i]
            if (capitalizeNext) {
                if (!Character.isWhitespace(ch)) {
                    buffer.setCharAt(i, Character.toTitleCase(ch))
                    capitalizeNext = false
                }
            } else if (Character.isWhitespace(ch)) {
                capitalizeNext = true
            } else {
                buffer.setCharAt(i, Character.toLowerCase(ch))
            }
            i++
        }

        return buffer.toString()
    }
}
