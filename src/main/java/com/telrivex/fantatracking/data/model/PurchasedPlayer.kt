package com.telrivex.fantatracking.data.model

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

data class PurchasedPlayer(
	var idAcquisto:Int=0,
	var idPartecipante:Int=0,
	var idGiocatoreAcquistato:Int=0,
	var ruolo:String="",
	var ruoliMantra:String="",
	var quotazioneAcquisto:Int=0,
	var quotazioneCessione:Int=0,
	var dataAcquisto:Date=Date(),
	var dataCessione:Date?=null) {

    /**
     * The date part follows the device's locale format. The time is always 24-hour with seconds,
     * after two spaces.
     */
    private fun formatDateTime(context: Context, date: Date): String {
        val dateFormatter = DateFormat.getDateFormat(context)
        val timeFormatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        return "${dateFormatter.format(date)}  ${timeFormatter.format(date)}"
    }

    companion object {
		/**
		 * idAcquisto, quotazioneCessione and dataCessione are optional. Any other missing key, or
		 * an unparseable dataAcquisto, makes the whole result null.
		 */
		fun fromJson(giocatoreAcquistatoJSON: JSONObject?): PurchasedPlayer? {
			if (giocatoreAcquistatoJSON != null) {
				// Same pattern and locale as toJson, so a date written there parses back here.
				// Both use the default time zone.
				val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY)
				val g = PurchasedPlayer()
				try {
					try {
						g.idAcquisto = giocatoreAcquistatoJSON.getInt("idAcquisto")
					} catch (e: Exception) {
						// -1 marks a record without an id.
						g.idAcquisto = -1
					}
					g.idPartecipante = giocatoreAcquistatoJSON.getInt("idPartecipante")
					g.idGiocatoreAcquistato = giocatoreAcquistatoJSON.getInt("idGiocatoreAcquistato")
					g.ruolo = giocatoreAcquistatoJSON.getString("ruolo")
					g.ruoliMantra = giocatoreAcquistatoJSON.getString("ruoli_mantra")
					g.quotazioneAcquisto = giocatoreAcquistatoJSON.getInt("quotazioneAcquisto")
					g.dataAcquisto = dateFormat.parse(giocatoreAcquistatoJSON.getString("dataAcquisto"))!!
					try {
						g.quotazioneCessione = giocatoreAcquistatoJSON.getInt("quotazioneCessione")
					} catch (e: Exception) {
						g.quotazioneCessione = 0
					}
					try {
						// A missing or unparseable sale date leaves dataCessione null.
						g.dataCessione = dateFormat.parse(giocatoreAcquistatoJSON.getString("dataCessione"))
					} catch (e: Exception) {
						g.dataCessione = null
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
	     * Only valid once dataCessione is set; otherwise the !! throws NullPointerException.
	     */
	    fun formatSellDate(context: Context): String = 
        formatDateTime(context, dataCessione!!)

    fun formatPurchaseDate(context: Context): String = 
        formatDateTime(context, dataAcquisto)

	fun toJson(): JSONObject {
		val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY)
		var partecipanteJSON: JSONObject = JSONObject()
		try {
			partecipanteJSON.put("idAcquisto", idAcquisto)
			partecipanteJSON.put("idPartecipante", idPartecipante)
			partecipanteJSON.put("idGiocatoreAcquistato", idGiocatoreAcquistato)
			partecipanteJSON.put("ruolo",ruolo)
			partecipanteJSON.put("ruoli_mantra",ruoliMantra)
			partecipanteJSON.put("quotazioneAcquisto",quotazioneAcquisto)
			partecipanteJSON.put("quotazioneCessione",quotazioneCessione)
			partecipanteJSON.put("dataAcquisto",dateFormat.format(dataAcquisto))
			// The key is omitted while dataCessione is null, and fromJson reads its absence back
			// as null.
			dataCessione?.let { partecipanteJSON.put("dataCessione",dateFormat.format(it)) }
		} catch(e: Exception) {
			Log.e("FTLOG", "error preparing GiocatoreAcquistato JSON object")
		}
		return partecipanteJSON
	}

	/**
	 * Exact, case-sensitive match against the single-letter codes P, D, C and A.
	 */
	fun isGoalkeeperRole(): Boolean = ruolo == "P"
	fun isDefenderRole(): Boolean = ruolo == "D"
	fun isMidfielderRole(): Boolean = ruolo == "C"
	fun isAttackerRole(): Boolean = ruolo == "A"

	/**
	 * These checks test only the start of ruoliMantra, so a role appearing later in the string is
	 * not detected.
	 */
	fun hasPorMantra(): Boolean = ruoliMantra.startsWith("Por")
	fun hasPcMantra(): Boolean = ruoliMantra.startsWith("Pc")

	fun hasDdMantra(): Boolean = ruoliMantra.startsWith("Dd")
	fun hasDcMantra(): Boolean = ruoliMantra.startsWith("Dc")
	fun hasDsMantra(): Boolean = ruoliMantra.startsWith("Ds")

	fun hasWMantra(): Boolean = ruoliMantra.startsWith("W")

	fun hasTMantra(): Boolean = ruoliMantra.startsWith("T")

	fun hasEMantra(): Boolean = ruoliMantra.startsWith("E")
	fun hasMMantra(): Boolean = ruoliMantra.startsWith("M")
	fun hasCMantra(): Boolean = ruoliMantra.startsWith("C")

	fun hasAMantra(): Boolean = ruoliMantra.startsWith("A")

	override fun toString(): String =
		"GiocatoreAcquistato(idAcquisto=$idAcquisto, idPartecipante=$idPartecipante, idGiocatoreAcquistato=$idGiocatoreAcquistato, ruolo=$ruolo, ruoliMantra=$ruoliMantra, quotazioneAcquisto=$quotazioneAcquisto, quotazioneCessione=$quotazioneCessione, dataAcquisto=$dataAcquisto, dataCessione=$dataCessione)"

}
