package com.telrivex.fantatracking.data.model

/**
 * Entity representing statistics for a specific player and season.
 */
data class StatisticheGiocatore(
    var idStat: Int = 0,
    var idGiocatore: Int = 0,
    var stagione: String = "",
    var partite_giocate: Int = 0,
    var media_voto: String = "0.0",
    var fanta_media: String = "0.0",
    var gol_fatti: Int = 0,
    var gol_subiti: Int = 0,
    var rigori_parati: Int = 0,
    var rigori_segnati: Int = 0,
    var rigori_sbagliati: Int = 0,
    var assist: Int = 0,
    var ammonizioni: Int = 0,
    var espulsioni: Int = 0,
    var autogol: Int = 0
)
