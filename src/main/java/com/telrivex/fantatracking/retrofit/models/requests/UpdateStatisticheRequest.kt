package com.telrivex.fantatracking.retrofit.models.requests

/**
 * Dati per aggiornare l'elenco di tutte le statistiche dei giocatori
 */
class UpdateStatisticheRequest {

    var sync_stat: String = ""

    /**
     * Overwrites the field in place; until called it stays empty.
     */
    fun createUpdateStatisticheData(sync_stat: String) {
        this.sync_stat = sync_stat
    }
}
