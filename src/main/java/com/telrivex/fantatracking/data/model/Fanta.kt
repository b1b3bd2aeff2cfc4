/*
 * Converts a league record to and from a JSON object whose keys are Italian field names, one key
 * per property. fromJson reads each key in its own try, so a missing or mistyped key falls back to
 * a default (-1 for the id, 0 or "" otherwise) without losing the other fields. toJson writes the
 * same nine keys back, so passing its output to fromJson rebuilds an equal object.
 */
package com.telrivex.fantatracking.data.model

import android.util.Log
import org.json.JSONObject

data class Fanta(var id: Int = 0,
		 var name: String = "",
		 var credits: Int = 0,
		 var type: Int = 0,
		 var savedDate: String = "",
		 var goalkeeperLimit: Int = 0,
		 var defenderLimit: Int = 0,
		 var midfielderLimit: Int = 0,
		 var forwardLimit: Int = 0) {

    companion object {
        /**
         * Returns null only when the input is null; otherwise every field gets either the parsed
         * value or its default.
         */
        fun fromJson(fantaJSON: JSONObject?): Fanta? {
	    if(fantaJSON == null)
		return null
	    val f = Fanta()
	    try {
		try {
		    f.id = fantaJSON.getInt("idFanta")
		} catch(e: Exception) {
		    // -1 rather than the constructor's 0, so a record that came without an id can be told
		    // apart.
		    f.id = -1
		}
		try {
		    f.name = fantaJSON.getString("nomeFanta")
		} catch(e: Exception) {
		    f.name = ""
		}
		try {
		    f.type = fantaJSON.getInt("fantaType")
		} catch(e: Exception) {
		    f.type = 0
		}
		try {
		    f.credits = fantaJSON.getInt("creditiFanta")
		} catch(e: Exception) {
		    f.credits = 0
		}
		try {
		    f.savedDate = fantaJSON.getString("dataSalvataggio")
		} catch(e: Exception) {
		    f.savedDate = ""
		}
		try {
		    f.goalkeeperLimit = fantaJSON.getInt("limitePortieri")
		} catch(e: Exception) {
		    f.goalkeeperLimit = 0
		}
		try {
		    f.defenderLimit = fantaJSON.getInt("limiteDifensori")
		} catch(e: Exception) {
		    f.defenderLimit = 0
		}
		try {
		    f.midfielderLimit = fantaJSON.getInt("limiteCentrocampisti")
		} catch(e: Exception) {
		    f.midfielderLimit = 0
		}
		try {
		    f.forwardLimit = fantaJSON.getInt("limiteAttaccanti")
		} catch(e: Exception) {
		    f.forwardLimit = 0
		}
	    } catch(e: Exception) {
		Log.e("FTLOG","Error deserializing fanta")
		return null
	    }
	    return f
        }
    }

    /**
     * Writes the keys fromJson reads; savedDate is passed through as the same string, with no date
     * parsing.
     */
    fun toJson(): JSONObject {
	var fantaJSON: JSONObject = JSONObject()
	try {
	    fantaJSON.put("idFanta",id)
	    fantaJSON.put("nomeFanta",name)
	    fantaJSON.put("fantaType",type)
	    fantaJSON.put("creditiFanta",credits)
	    fantaJSON.put("dataSalvataggio", savedDate)
	    fantaJSON.put("limitePortieri", goalkeeperLimit)
	    fantaJSON.put("limiteDifensori", defenderLimit)
	    fantaJSON.put("limiteCentrocampisti", midfielderLimit)
	    fantaJSON.put("limiteAttaccanti", forwardLimit)
	} catch(e: Exception) {
	    Log.e("FTLOG", "error preparing Fanta JSON object")
	}
	return fantaJSON
    }

}
