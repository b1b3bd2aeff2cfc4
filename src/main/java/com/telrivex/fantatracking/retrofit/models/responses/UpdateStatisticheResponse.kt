/*
 * Gson maps a reply with season statistics for every player into these classes: a status code, a
 * message and a "return" object with a sync timestamp and one entry per player. Default
 * constructors keep the initial values for any key that is missing. listStatistiche turns each
 * StatisticheGiocatoriResponse into a PlayerStats through getEntity, renaming the Italian JSON
 * fields to the entity's English properties.
 */
package com.telrivex.fantatracking.retrofit.models.responses

import com.telrivex.fantatracking.data.model.PlayerStats
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateStatisticheResponse {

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
     * Never null after construction, so listStatistiche can be read even when "return" is absent.
     */
    @Expose
    @SerializedName("return")
    var data: ListaStatisticheResponse = ListaStatisticheResponse()

//
// Struttura delle statistiche di un singolo giocatore
//
    class StatisticheGiocatoriResponse {

        @Expose
        @SerializedName("id_stat")
        var idStat: Int = -1

        @Expose
        @SerializedName("id_giocatore")
        var idGiocatore: Int = -1

        @Expose
        @SerializedName("stagione")
        var stagione: String = ""

        @Expose
        @SerializedName("partite_giocate")
        var partiteGiocate: Int = 0

        // Averages stay strings ("0.00" by default) and reach PlayerStats unparsed.
        @Expose
        @SerializedName("media_voto")
        var mediaVoto: String = "0.00"

        @Expose
        @SerializedName("fanta_media")
        var fantaMedia: String = "0.00"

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

        // Copies all fifteen fields under new names. For example, ammonizioni becomes yellowCards,
        // espulsioni becomes redCards and autogol becomes ownGoals.
        fun getEntity(): PlayerStats {

            return PlayerStats().apply {
                this.statId = this@StatisticheGiocatoriResponse.idStat
                this.playerId = this@StatisticheGiocatoriResponse.idGiocatore
                this.season = this@StatisticheGiocatoriResponse.stagione
                this.matchesPlayed = this@StatisticheGiocatoriResponse.partiteGiocate
                this.averageRating = this@StatisticheGiocatoriResponse.mediaVoto
                this.fantaAverage = this@StatisticheGiocatoriResponse.fantaMedia
                this.goalsScored = this@StatisticheGiocatoriResponse.golFatti
                this.goalsConceded = this@StatisticheGiocatoriResponse.golSubiti
                this.penaltiesSaved = this@StatisticheGiocatoriResponse.rigoriParati
                this.penaltiesScored = this@StatisticheGiocatoriResponse.rigoriSegnati
                this.penaltiesMissed = this@StatisticheGiocatoriResponse.rigoriSbagliati
                this.assists = this@StatisticheGiocatoriResponse.assist
                this.yellowCards = this@StatisticheGiocatoriResponse.ammonizioni
                this.redCards = this@StatisticheGiocatoriResponse.espulsioni
                this.ownGoals = this@StatisticheGiocatoriResponse.autogol
            }
        }
    }

//
// Struttura della lista delle statistiche (ogni elemento e' di tipo StatisticheGiocatoriResponse)
//
    class ListaStatisticheResponse {

        /**
         * The Kotlin name differs from the JSON key: this property is filled from "sync_stat", the
         * same name the request class uses. It stays at the fallback timestamp when the key is
         * missing.
         */
        @Expose
        @SerializedName("sync_stat")
        var sync_statistiche: String = "2000-01-01 00:00:01"

        /**
         * Filled from the JSON key "lista_giocatori", not from a key named after statistics.
         */
        @Expose
        @SerializedName("lista_giocatori")
        var listaStatistiche: MutableList<StatisticheGiocatoriResponse> = mutableListOf<StatisticheGiocatoriResponse>()


        /**
         * Builds a new list on every read, so the returned PlayerStats objects are separate from
         * listaStatistiche. An empty listaStatistiche gives an empty list.
         */
        val listStatistiche: MutableList<PlayerStats> get() {
            val list: MutableList<PlayerStats> = mutableListOf<PlayerStats>()
            list.apply {
                listaStatistiche.forEach {
                    this.add(it.getEntity())
                }
            }
            return list
        }
    }

}
