package com.telrivex.fantatracking.data.model

import android.util.Log
import org.json.JSONObject

data class Fanta(var idFanta: Int = 0,
		 var nomeFanta: String = "",
		 var creditiFanta: Int = 0,
		 var fantaType: Int = 0,
		 var dataSalvataggio: String = "",
		 var limitePortieri: Int = 0,
		 var limiteDifensori: Int = 0,
		 var limiteCentrocampisti: Int = 0,
		 var limiteAttaccanti: Int = 0) {

    companion object {
        /**
         * Returns null only for null input. Each key falls back to its own default when missing or
         * mistyped, so the outer catch only sees errors outside the per-field handlers.
         */
        fun fromJson(fantaJSON: JSONObject?): Fanta? {
	    if(fantaJSON == null)
		return null
	    val f = Fanta()
	    try {
		try {
		    f.idFanta = fantaJSON.getInt("idFanta")
		} catch(e: Exception) {
		    // -1 marks a missing id, distinct from the 0 a fresh Fanta() carries.
		    f.idFanta = -1
		}
		try {
		    f.nomeFanta = fantaJSON.getString("nomeFanta")
		} catch(e: Exception) {
		    f.nomeFanta = ""
		}
		try {
		    f.fantaType = fantaJSON.getInt("fantaType")
		} catch(e: Exception) {
		    f.fantaType = 0
		}
		try {
		    f.creditiFanta = fantaJSON.getInt("creditiFanta")
		} catch(e: Exception) {
		    f.creditiFanta = 0
		}
		try {
		    f.dataSalvataggio = fantaJSON.getString("dataSalvataggio")
		} catch(e: Exception) {
		    f.dataSalvataggio = ""
		}
		try {
		    f.limitePortieri = fantaJSON.getInt("limitePortieri")
		} catch(e: Exception) {
		    f.limitePortieri = 0
		}
		try {
		    f.limiteDifensori = fantaJSON.getInt("limiteDifensori")
		} catch(e: Exception) {
		    f.limiteDifensori = 0
		}
		try {
		    f.limiteCentrocampisti = fantaJSON.getInt("limiteCentrocampisti")
		} catch(e: Exception) {
		    f.limiteCentrocampisti = 0
		}
		try {
		    f.limiteAttaccanti = fantaJSON.getInt("limiteAttaccanti")
		} catch(e: Exception) {
		    f.limiteAttaccanti = 0
		}
	    } catch(e: Exception) {
		Log.e("FTLOG","Error deserializing fanta")
		return null
	    }
	    return f
        }
    }

    /**
     * Writes the same keys fromJson reads, so its output parses back to equal field values.
     */
    fun toJson(): JSONObject {
	var fantaJSON: JSONObject = JSONObject()
	try {
	    fantaJSON.put("idFanta",idFanta)
	    fantaJSON.put("nomeFanta",nomeFanta)
	    fantaJSON.put("fantaType",fantaType)
	    fantaJSON.put("creditiFanta",creditiFanta)
	    fantaJSON.put("dataSalvataggio", dataSalvataggio)
	    fantaJSON.put("limitePortieri", limitePortieri)
	    fantaJSON.put("limiteDifensori", limiteDifensori)
	    fantaJSON.put("limiteCentrocampisti", limiteCentrocampisti)
	    fantaJSON.put("limiteAttaccanti", limiteAttaccanti)
	} catch(e: Exception) {
	    Log.e("FTLOG", "error preparing Fanta JSON object")
	}
	return fantaJSON
    }

}
