/*
 * Gson maps a reply about a player's matchdays into these classes: a status code, a message and a
 * "return" object with a sync timestamp and one entry per matchday. Defaults stay in place for
 * missing keys because each class has a default constructor. listGiornate converts each
 * GiornateGiocatoriResponse into a MatchVote through getEntity, with votes carried as strings
 * rather than numbers.
 */
package com.telrivex.fantatracking.retrofit.models.responses

import com.telrivex.fantatracking.data.model.MatchVote
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateGiornataResponse {

    /**
     * Starts at 1 and keeps that value when the reply has no error_status key.
     */
    @Expose
    @SerializedName("error_status")
    var errorStatus: Int = 1

    @Expose
    @SerializedName("error_message")
    var errorMessage: String = ""

    /**
     * Never null after construction, so callers can read data.listGiornate even when "return" is
     * absent.
     */
    @Expose
    @SerializedName("return")
    var data: ListaGiornateResponse = ListaGiornateResponse()

//
// Struttura di una singola giornata del giocatore
//
    class GiornateGiocatoriResponse {

        @Expose
        @SerializedName("id_giornata")
        var idGiornata: Int = -1

        @Expose
        @SerializedName("id_giocatore")
        var idGiocatore: Int = -1

        @Expose
        @SerializedName("giornata")
        var giornata: Int = 0

        @Expose
        @SerializedName("stagione")
        var stagione: String = ""

        // Both votes stay strings ("0.0" by default) and are handed to MatchVote as they are, with
        // no parsing here.
        @Expose
        @SerializedName("voto_base")
        var votoBase: String = "0.0"

        @Expose
        @SerializedName("voto_fanta")
        var votoFanta: String = "0.0"

        @Expose
        @SerializedName("gol_fatti")
        var golFatti: Int = 0

        @Expose
        @SerializedName("gol_subiti")
        var golSubiti: Int = 0

        @Expose
        @SerializedName("rigori_parati")
        var rigoriParati: Int = 0

        @Expose
        @SerializedName("rigori_segnati")
        var rigoriSegnati: Int = 0

        @Expose
        @SerializedName("rigori_sbagliati")
        var rigoriSbagliati: Int = 0

        @Expose
        @SerializedName("assist")
        var assist: Int = 0

        @Expose
        @SerializedName("autogol")
        var autogol: Int = 0

        @Expose
        @SerializedName("ammonizioni")
        var ammonizioni: Int = 0

        @Expose
        @SerializedName("espulsioni")
        var espulsioni: Int = 0

        // Copies all fifteen fields one to one. The this@GiornateGiocatoriResponse label is needed
        // because MatchVote has properties with the same names: inside apply, an unlabelled name
        // resolves to the MatchVote receiver, so each assignment would copy a field onto itself.
        fun getEntity(): MatchVote {

            return MatchVote().apply {
                this.idGiornata = this@GiornateGiocatoriResponse.idGiornata
                this.idGiocatore = this@GiornateGiocatoriResponse.idGiocatore
                this.giornata = this@GiornateGiocatoriResponse.giornata
                this.stagione = this@GiornateGiocatoriResponse.stagione
                this.votoBase = this@GiornateGiocatoriResponse.votoBase
                this.votoFanta = this@GiornateGiocatoriResponse.votoFanta
                this.golFatti = this@GiornateGiocatoriResponse.golFatti
                this.golSubiti = this@GiornateGiocatoriResponse.golSubiti
                this.rigoriParati = this@GiornateGiocatoriResponse.rigoriParati
                this.rigoriSegnati = this@GiornateGiocatoriResponse.rigoriSegnati
                this.rigoriSbagliati = this@GiornateGiocatoriResponse.rigoriSbagliati
                this.assist = this@GiornateGiocatoriResponse.assist
                this.ammonizioni = this@GiornateGiocatoriResponse.ammonizioni
                this.espulsioni = this@GiornateGiocatoriResponse.espulsioni
                this.autogol = this@GiornateGiocatoriResponse.autogol
            }
        }
    }

//
// Struttura della lista delle giornate (ogni elemento e' di tipo GiornateGiocatoriResponse)
//
    class ListaGiornateResponse {

        /**
         * Fallback timestamp, kept when the reply has no sync_giornate key.
         */
        @Expose
        @SerializedName("sync_giornate")
        var sync_giornate: String = "2000-01-01 00:00:01"

        @Expose
        @SerializedName("lista_giornate")
        var listaGiornate: MutableList<GiornateGiocatoriResponse> = mutableListOf<GiornateGiocatoriResponse>()

        /**
         * Builds a fresh list on each read, in the same order as listaGiornate. An empty
         * listaGiornate gives an empty list.
         */
        val listGiornate: MutableList<MatchVote> get() {
            val list: MutableList<MatchVote> = mutableListOf<MatchVote>()
            list.apply {
                listaGiornate.forEach {
                    this.add(it.getEntity())
                }
            }
            return list
        }
    }

}
