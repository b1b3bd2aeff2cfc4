/*
 * Holds the Gson-parsed body of a transfers update reply: an error status and message, plus a
 * nested list of transfer records that are each mapped to the local Transfer entity. Every field
 * has a default, so a key missing from the body leaves that default in place. Callers read
 * data.listTrasferimenti to get fresh Transfer entities in server order, and each one is built by
 * DatiTrasferimentoResponse.getEntity.
 */
package com.telrivex.fantatracking.retrofit.models.responses

import com.telrivex.fantatracking.data.model.Transfer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateTrasferimentiResponse {

    /**
     * Defaults to 1, not 0, so a body without error_status keeps 1.
     */
    @Expose
    @SerializedName("error_status")
    var errorStatus: Int = 1

    /**
     * Stays an empty string when the key is absent, so it is never null in that case.
     */
    @Expose
    @SerializedName("error_message")
    var errorMessage: String = ""

    /**
     * "return" is a Kotlin keyword, so the JSON key is mapped onto data.
     */
    @Expose
    @SerializedName("return")
    var data: ListaTrasferimentiResponse = ListaTrasferimentiResponse()

//
// Struttura di un singolo trasferimento
//
    class DatiTrasferimentoResponse {

        @Expose
        @SerializedName("id_trasferimento")
        var idTrasferimento: Int = 0

        @Expose
        @SerializedName("giocatore")
        var giocatore: String = ""

        @Expose
        @SerializedName("squadra_da")
        var squadraDa: String = ""

        @Expose
        @SerializedName("squadra_a")
        var squadraA: String = ""

        @Expose
        @SerializedName("tipo")
        var tipo: String = ""

        @Expose
        @SerializedName("stagione")
        var stagione: String = ""

        @Expose
        @SerializedName("mercato_riparazione")
        var mercatoRiparazione: Boolean = false

        // The local id stays 0, so the database assigns one.
        fun getEntity(): Transfer {

            // Copies each field one to one with no conversion or check, so an empty giocatore or
            // tipo is stored as it arrives.
            return Transfer().apply {
                this.transferId = idTrasferimento
                this.player = giocatore
                this.fromTeam = squadraDa
                this.toTeam = squadraA
                this.type = tipo
                this.season = stagione
                this.isRepairMarket = mercatoRiparazione
            }
        }
    }

//
// Struttura della lista dei trasferimenti (ogni elemento e' di tipo DatiTrasferimentoResponse)
//
    class ListaTrasferimentiResponse {

        /**
         * Starts empty, so a body without lista_trasferimenti still gives listTrasferimenti an
         * empty result instead of failing.
         */
        @Expose
        @SerializedName("lista_trasferimenti")
        var listaTrasferimenti: MutableList<DatiTrasferimentoResponse> = mutableListOf<DatiTrasferimentoResponse>()

        /**
         * Builds a new list in server order. An empty lista_trasferimenti gives an empty list.
         */
        val listTrasferimenti: MutableList<Transfer> get() {
            // Every read maps the raw list again and returns a new list, so adding to the result
            // never changes listaTrasferimenti.
            val list: MutableList<Transfer> = mutableListOf<Transfer>()
            listaTrasferimenti.forEach {
                list.add(it.getEntity())
            }
            return list
        }
    }

}
