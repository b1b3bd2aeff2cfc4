/*
 * Pairs a season-player id with a last-sync timestamp string that starts at a fixed early value.
 */
package com.telrivex.fantatracking.data.model

data class SeasonPlayer(var id: String = "",var lastSync: String = "2000-01-01 00:00:01") {

	override fun toString(): String =
		"GiocatoreStagione(idGiocatoreStagione=$id, lastSync=$lastSync)"
}
