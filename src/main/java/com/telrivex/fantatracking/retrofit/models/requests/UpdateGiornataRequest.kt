package com.telrivex.fantatracking.retrofit.models.requests

/**
 * Dati per aggiornare l'elenco delle giornate di un giocatore
 */
class UpdateGiornataRequest {

    /**
     * Stays -1 until createUpdateGiornataData sets all three fields together.
     */
    var id_giocatore: Int = -1
    var stagione: String = ""
    var sync_giornate: String = ""

    /**
     * lastSync is stored under the name sync_giornate.
     */
    fun createUpdateGiornataData(idGiocatore: Int, stagione: String, lastSync: String) {
        this.id_giocatore = idGiocatore
        this.stagione = stagione
        this.sync_giornate = lastSync
    }
}
