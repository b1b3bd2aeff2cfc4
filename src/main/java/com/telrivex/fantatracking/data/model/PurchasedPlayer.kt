/*
 * Records one purchase of a player by a participant, with an optional sale. fromJson and toJson
 * map it to JSON with the same "yyyy-MM-dd HH:mm:ss" date pattern, so dates survive a round trip
 * to the second. The role checks compare the single-letter role, and the mantra checks look for
 * one code in the ';'-separated list. The format methods render dates for display in the device
 * locale.
 */
package com.telrivex.fantatracking.data.model

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

data class PurchasedPlayer(
	var purchaseId:Int=0,
	var participantId:Int=0,
	var playerId:Int=0,
	var role:String="",
	var mantraRoles:String="",
	var purchasePrice:Int=0,
	var sellPrice:Int=0,
	var purchaseDate:Date=Date(),
	var sellDate:Date?=null) {

    /**
     * Shows the date in the user's locale date format, then the time in 24-hour form, joined by
     * two spaces.
     */
    private fun formatDateTime(context: Context, date: Date): String {
        val dateFormatter = DateFormat.getDateFormat(context)
        val timeFormatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        return "${dateFormatter.format(date)}  ${timeFormatter.format(date)}"
    }

    companion object {
		/**
		 * Only purchaseId, sellPrice and sellDate are optional; if any other key is missing, has
		 * the wrong type, or the purchase date fails to parse, the outer catch returns null.
		 */
		fun fromJson(giocatoreAcquistatoJSON: JSONObject?): PurchasedPlayer? {
			if (giocatoreAcquistatoJSON != null) {
				val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY)
				val g = PurchasedPlayer()
				try {
					try {
						g.purchaseId = giocatoreAcquistatoJSON.getInt("idAcquisto")
					} catch (e: Exception) {
						// -1 marks a purchase with no id yet, unlike the constructor default of 0.
						g.purchaseId = -1
					}
					g.participantId = giocatoreAcquistatoJSON.getInt("idPartecipante")
					g.playerId = giocatoreAcquistatoJSON.getInt("idGiocatoreAcquistato")
					g.role = giocatoreAcquistatoJSON.getString("ruolo")
					g.mantraRoles = giocatoreAcquistatoJSON.getString("ruoli_mantra")
					g.purchasePrice = giocatoreAcquistatoJSON.getInt("quotazioneAcquisto")
					// parse throws ParseException on text not matching the pattern, which ends in
					// the outer catch and a null result.
					g.purchaseDate = dateFormat.parse(giocatoreAcquistatoJSON.getString("dataAcquisto"))!!
					try {
						g.sellPrice = giocatoreAcquistatoJSON.getInt("quotazioneCessione")
					} catch (e: Exception) {
						g.sellPrice = 0
					}
					try {
						g.sellDate = dateFormat.parse(giocatoreAcquistatoJSON.getString("dataCessione"))
					} catch (e: Exception) {
						// A missing or unparseable sale date leaves the player counted as not
						// sold.
						g.sellDate = null
					}
				} catch (e: Exception) {
					Log.e("FTLOG", "Error deserializing Partecipante")
					return null
				}
				return g
			} else
				return null
		}
	}

	    /**
	     * Precondition: call only when sellDate is set, since a null sale date throws here.
	     */
	    fun formatSellDate(context: Context): String = 
        formatDateTime(context, sellDate!!)

    fun formatPurchaseDate(context: Context): String = 
        formatDateTime(context, purchaseDate)

	fun toJson(): JSONObject {
		val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY)
		var purchaseJSON: JSONObject = JSONObject()
		try {
			purchaseJSON.put("idAcquisto", purchaseId)
			purchaseJSON.put("idPartecipante", participantId)
			purchaseJSON.put("idGiocatoreAcquistato", playerId)
			purchaseJSON.put("ruolo",role)
			purchaseJSON.put("ruoli_mantra",mantraRoles)
			purchaseJSON.put("quotazioneAcquisto",purchasePrice)
			purchaseJSON.put("quotazioneCessione",sellPrice)
			purchaseJSON.put("dataAcquisto",dateFormat.format(purchaseDate))
			// The sale date key is left out when not sold; fromJson reads that absence back as
			// null.
			sellDate?.let { purchaseJSON.put("dataCessione",dateFormat.format(it)) }
		} catch(e: Exception) {
			Log.e("FTLOG", "error preparing GiocatoreAcquistato JSON object")
		}
		return purchaseJSON
	}

	/**
	 * Compares against the one-letter role codes P, D, C and A; any other value makes all four
	 * false.
	 */
	fun isGoalkeeperRole(): Boolean = role == "P"
	fun isDefenderRole(): Boolean = role == "D"
	fun isMidfielderRole(): Boolean = role == "C"
	fun isAttackerRole(): Boolean = role == "A"

	/**
	 * These checks match one whole code of the ';'-separated ruoliMantra, wherever it stands.
	 */
	fun hasPorMantra(): Boolean = mantraRoles.split(";").contains("Por")
	fun hasPcMantra(): Boolean = mantraRoles.split(";").contains("Pc")

	/**
	 * Example: "Dd;Dc" makes hasDdMantra and hasDcMantra true and hasDsMantra false; an empty
	 * string splits to [""], so every check is false.
	 */
	fun hasDdMantra(): Boolean = mantraRoles.split(";").contains("Dd")
	fun hasDcMantra(): Boolean = mantraRoles.split(";").contains("Dc")
	fun hasDsMantra(): Boolean = mantraRoles.split(";").contains("Ds")

	fun hasWMantra(): Boolean = mantraRoles.split(";").contains("W")

	fun hasTMantra(): Boolean = mantraRoles.split(";").contains("T")

	fun hasEMantra(): Boolean = mantraRoles.split(";").contains("E")
	fun hasMMantra(): Boolean = mantraRoles.split(";").contains("M")
	fun hasCMantra(): Boolean = mantraRoles.split(";").contains("C")

	fun hasAMantra(): Boolean = mantraRoles.split(";").contains("A")

	/**
	 * Dates here come from Date.toString, not the JSON pattern, so this text is not meant for
	 * parsing back.
	 */
	override fun toString(): String =
		"GiocatoreAcquistato(idAcquisto=$purchaseId, idPartecipante=$participantId, idGiocatoreAcquistato=$playerId, ruolo=$role, ruoliMantra=$mantraRoles, quotazioneAcquisto=$purchasePrice, quotazioneCessione=$sellPrice, dataAcquisto=$purchaseDate, dataCessione=$sellDate)"

}
