package com.telrivex.fantatracking.retrofit.models.requests

/**
 * Dati per aggiornare la lista completa dei giocatori
 */
class UpdateGiocatoriRequest {

    var sync_quotazioni: String = ""

    /**
     * Overwrites the field in place; until called it stays empty.
     */
    fun createUpdateGiocatoriData(sync_quotazioni: String) {
        this.sync_quotazioni = sync_quotazioni
    }
}
