/*
 * Converts between Date and yyyy-MM-dd HH:mm:ss text, mapping a null date to an empty string and
 * null or empty text to null.
 */
package com.telrivex.fantatracking.data.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatter {

    fun format(date: Date?): String{
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).let { formatter ->
            date?.let { formatter.format(it) } ?: ""
        }
    }
    /**
     * Malformed text throws ParseException.
     */
    fun parse(value: String?): Date?{
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).let { parser ->
            if(!value.isNullOrEmpty()) parser.parse(value) else null
        }
    }



}
