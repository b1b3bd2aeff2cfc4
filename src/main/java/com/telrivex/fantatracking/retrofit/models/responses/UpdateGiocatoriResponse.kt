/*
 * Gson maps a player-list reply into these classes: a status code, a message and a "return" object
 * holding a sync timestamp and one entry per player. The nested classes have default constructors,
 * so the initial values shown stay in place for any key the reply leaves out. Callers read
 * listGiocatori, which turns each DatiGiocatoriResponse into a Player through getEntity.
 */
package com.telrivex.fantatracking.retrofit.models.responses

import com.telrivex.fantatracking.billing.StringUtils
import com.telrivex.fantatracking.data.model.Player
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateGiocatoriResponse {

    /**
     * Starts at 1 and keeps that value when the reply has no error_status key.
     */
    @Expose
    @SerializedName("error_status")
    var errorStatus: Int = 1

    @Expose
    @SerializedName("error_message")
    var errorMessage: String = ""

    @Expose
    @SerializedName("return")
    var data: ListaGiocatoriResponse = ListaGiocatoriResponse()

//
// Struttura di una singola quotazione giocatore
//
    class DatiGiocatoriResponse {

        @Expose
        @SerializedName("id_giocatore")
        var idGiocatore: Int = -1

        @Expose
        @SerializedName("nome")
        var nome: String = ""

        @Expose
        @SerializedName("ruolo")
        var ruolo: String = ""

        @Expose
        @SerializedName("ruoli_mantra")
        var ruoliMantra: String = ""

        @Expose
        @SerializedName("squadra")
        var squadra: String = ""

        @Expose
        @SerializedName("quotazione_iniziale")
        var quotazioneIniziale: Int = 0

        @Expose
        @SerializedName("quotazione_attuale")
        var quotazioneAttuale: Int = 0

        @Expose
        @SerializedName("attivo")
        var attivo: Boolean = false

        // Copies each field straight across, except nome, which first goes through
        // StringUtils.toTitleCase.
        fun getEntity(): Player {

            return Player().apply {
                this.id = idGiocatore
                this.name = StringUtils.toTitleCase(nome)
                this.role = ruolo
                this.mantraRoles = ruoliMantra
                this.team = squadra
                this.initialPrice = quotazioneIniziale
                this.currentPrice = quotazioneAttuale
                this.isActive = attivo
            }
        }

    }

//
// Struttura della lista dei giocatori (ogni elemento e' di tipo DatiGiocatoriResponse)
//
    class ListaGiocatoriResponse {

        /**
         * Fallback timestamp, kept when the reply carries no sync_quotazioni.
         */
        @Expose
        @SerializedName("sync_quotazioni")
        var sync_quotazioni: String = "2000-01-01 00:00:01"

        @Expose
        @SerializedName("lista_giocatori")
        var listaGiocatori: MutableList<DatiGiocatoriResponse> = mutableListOf<DatiGiocatoriResponse>()


        /**
         * Builds a new list on every read, so edits to the returned Players do not reach
         * listaGiocatori. An empty listaGiocatori gives an empty list.
         */
        val listGiocatori: MutableList<Player> get() {
            val list: MutableList<Player> = mutableListOf<Player>()
            list.apply {
                listaGiocatori.forEach {
                    this.add(it.getEntity())
                }
            }
            return list
        }
    }

}
