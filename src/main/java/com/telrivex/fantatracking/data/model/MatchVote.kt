package com.telrivex.fantatracking.data.model

/**
 * Entity representing a player's vote for a specific match.
 */
data class MatchVote(
    var idGiornata: Int = 0,
    var idGiocatore: Int = 0,
    var giornata: Int = 0,
    var stagione: String = "",
    var votoBase: String = "0.0",
    var votoFanta: String = "0.0",
    var golFatti: Int = 0,
    var golSubiti: Int = 0,
    var rigoriParati: Int = 0,
    var rigoriSegnati: Int = 0,
    var rigoriSbagliati: Int = 0,
    var assist: Int = 0,
    var ammonizioni: Int = 0,
    var espulsioni: Int = 0,
    var autogol: Int = 0
)

/**
 * Same matchday row under the name the player-statistics screen uses.
 */
typealias PlayerRecord = MatchVote
