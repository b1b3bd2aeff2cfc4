package com.telrivex.fantatracking.data.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import java.util.Locale

data class Player(
	var idGiocatore: Int = 0,
	var nome: String = "",
	var ruolo: String = "",
	var ruoliMantra: String = "",
	var squadra: String = "",
	var quotazioneIniziale: Int = 0,
	var quotazioneAttuale: Int = 0,
	var attivo: Boolean = false) {

	companion object

/**
 * A squadra of "Foo Bar" looks up drawable "ic_foo_bar". If no such drawable exists (id 0) or the
 * player is not attivo, ic_unknow_club is used.
 */
fun getTeamIcon(context: Context): Drawable? {
    return ContextCompat.getDrawable(
        context,
        context.resources.getIdentifier(
            "ic_${squadra.lowercase(Locale.ROOT).replace(" ", "_")}",
            "drawable",
            context.packageName
        ).takeIf { it != 0 && attivo } ?: R.drawable.ic_unknow_club
    )
}

	override fun toString(): String =
		"Giocatore(idGiocatore=$idGiocatore, nome=$nome, ruolo=$ruolo, ruoliMantra=$ruoliMantra, squadra=$squadra, quotazioneIniziale=$quotazioneIniziale, quotazioneAttuale=$quotazioneAttuale, attivo=$attivo)"

}
