/*
 * Plain holder for one player transfer between two teams in a season, with a flag for the repair
 * market. The two membership checks compare a team name, after StringUtils.capitalizeFirst,
 * against the fixed squadreSerieA list. equals, hashCode and toString all cover every constructor
 * field, squadreSerieA included, so two transfers with different lists are never equal.
 */
package com.telrivex.fantatracking.data.model

import com.telrivex.fantatracking.billing.StringUtils

class Transfer(
    var id: Int = 0,
    var transferId: Int = 0,
    var player: String = "",
    var fromTeam: String = "",
    var toTeam: String = "",
    var type: String = "",
    var season: String = "",
    var isRepairMarket: Boolean = false,
    private val squadreSerieA: List<String> = listOf(
        "Atalanta", "Benevento", "Bologna", "Cagliari", "Crotone",
        "Fiorentina", "Genoa", "Verona", "Inter", "Juventus",
        "Lazio", "Milan", "Napoli", "Parma", "Roma",
        "Sampdoria", "Sassuolo", "Spezia", "Torino", "Udinese"
    )
) {
    /**
     * The match is an exact, case-sensitive List.contains on the result of capitalizeFirst, so any
     * other spelling of a listed name returns false.
     */
    fun isToTeamInSerieA(): Boolean = squadreSerieA.contains(StringUtils.capitalizeFirst(toTeam))
    fun isFromTeamInSerieA(): Boolean = squadreSerieA.contains(StringUtils.capitalizeFirst(fromTeam))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Transfer) return false

        if (id != other.id) return false
        if (transferId != other.transferId) return false
        if (player != other.player) return false
        if (fromTeam != other.fromTeam) return false
        if (toTeam != other.toTeam) return false
        if (type != other.type) return false
        if (season != other.season) return false
        if (isRepairMarket != other.isRepairMarket) return false
        // Lists compare element by element in order, so the same names in another order make the
        // transfers unequal.
        if (squadreSerieA != other.squadreSerieA) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31; with id 1 and transferId 2, the first two
        // steps give 1 and then 31*1+2 = 33.
        var result = id
        result = 31 * result + transferId
        result = 31 * result + player.hashCode()
        result = 31 * result + fromTeam.hashCode()
        result = 31 * result + toTeam.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + season.hashCode()
        // The flag adds 1 when true and 0 when false before the final list hash.
        result = 31 * result + (if (isRepairMarket) 1 else 0)
        result = 31 * result + squadreSerieA.hashCode()
        return result
    }

    override fun toString(): String {
        // The text labels use their own field names, which differ from the property names.
        return "Trasferimento(id=$id, idTrasferimento=$transferId, giocatore=$player, squadraDa=$fromTeam, squadraA=$toTeam, tipo=$type, stagione=$season, mercatoRiparazione=$isRepairMarket, squadreSerieA=$squadreSerieA)"
    }
}
