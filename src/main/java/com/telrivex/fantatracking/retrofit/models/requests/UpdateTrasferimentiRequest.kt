package com.telrivex.fantatracking.retrofit.models.requests

/**
 * Dati per aggiornare la lista completa dei trasferimenti
 */
class UpdateTrasferimentiRequest {

    var stagione: String = ""

    /**
     * Overwrites the field in place; until called it stays empty.
     */
    fun createUpdateTrasferimenti(stagione: String) {
        this.stagione = stagione
    }
}
