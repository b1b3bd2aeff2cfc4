package com.telrivex.fantatracking.data.model

import com.telrivex.fantatracking.billing.StringUtils

/**
 * Value holder for one transfer. Equality and hashing cover every constructor field, including the
 * team list.
 */
class Transfer(
    var id: Int = 0,
    var transferId: Int = 0,
    var giocatore: String = "",
    var squadraDa: String = "",
    var squadraA: String = "",
    var tipo: String = "",
    var stagione: String = "",
    var repairMarket: Boolean = false,
    private val squadreSerieA: List<String> = listOf(
        "Atalanta", "Benevento", "Bologna", "Cagliari", "Crotone",
        "Fiorentina", "Genoa", "Verona", "Inter", "Juventus",
        "Lazio", "Milan", "Napoli", "Parma", "Roma",
        "Sampdoria", "Sassuolo", "Spezia", "Torino", "Udinese"
    )
) {
    /**
     * The lookup is an exact, case-sensitive match against the list spelling, made after squadraA
     * goes through StringUtils.capitalizeFirst.
     */
    fun isToTeamInSerieA(): Boolean = squadreSerieA.contains(StringUtils.capitalizeFirst(squadraA))
    fun isFromTeamInSerieA(): Boolean = squadreSerieA.contains(StringUtils.capitalizeFirst(squadraDa))

    /**
     * Two transfers with identical data but different squadreSerieA lists are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Transfer) return false

        if (id != other.id) return false
        if (transferId != other.transferId) return false
        if (giocatore != other.giocatore) return false
        if (squadraDa != other.squadraDa) return false
        if (squadraA != other.squadraA) return false
        if (tipo != other.tipo) return false
        if (stagione != other.stagione) return false
        if (repairMarket != other.repairMarket) return false
        if (squadreSerieA != other.squadreSerieA) return false

        return true
    }

    /**
     * Mixes the same fields as equals, in the same order, so the two stay consistent. Int overflow
     * wraps, which hashing tolerates.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + transferId
        result = 31 * result + giocatore.hashCode()
        result = 31 * result + squadraDa.hashCode()
        result = 31 * result + squadraA.hashCode()
        result = 31 * result + tipo.hashCode()
        result = 31 * result + stagione.hashCode()
        result = 31 * result + (if (repairMarket) 1 else 0)
        result = 31 * result + squadreSerieA.hashCode()
        return result
    }

    override fun toString(): String {
        return "Trasferimento(id=$id, idTrasferimento=$transferId, giocatore=$giocatore, squadraDa=$squadraDa, squadraA=$squadraA, tipo=$tipo, stagione=$stagione, mercatoRiparazione=$repairMarket, squadreSerieA=$squadreSerieA)"
    }
}
