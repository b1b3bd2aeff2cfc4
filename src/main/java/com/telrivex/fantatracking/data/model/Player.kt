/*
 * Holds one player's catalogue data and picks the club crest to show for it, falling back to a
 * generic icon.
 */
package com.telrivex.fantatracking.data.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import java.util.Locale

data class Player(
	var id: Int = 0,
	var name: String = "",
	var role: String = "",
	var mantraRoles: String = "",
	var team: String = "",
	var initialPrice: Int = 0,
	var currentPrice: Int = 0,
	var isActive: Boolean = false) {

	companion object

/**
 * Builds the resource name from the team, e.g. "AC Milan" gives "ic_ac_milan"; getIdentifier
 * returns 0 when no such drawable exists, and inactive players also get ic_unknow_club.
 */
fun getTeamIcon(context: Context): Drawable? {
    return ContextCompat.getDrawable(
        context,
        context.resources.getIdentifier(
            "ic_${team.lowercase(Locale.ROOT).replace(" ", "_")}",
            "drawable",
            context.packageName
        ).takeIf { it != 0 && isActive } ?: R.drawable.ic_unknow_club
    )
}

	override fun toString(): String =
		"Giocatore(idGiocatore=$id, nome=$name, ruolo=$role, ruoliMantra=$mantraRoles, squadra=$team, quotazioneIniziale=$initialPrice, quotazioneAttuale=$currentPrice, attivo=$isActive)"

}
