/*
 * Declares the HTTP endpoints for fetching the configuration list and posting player, matchday,
 * transfer and statistics updates. ApiClient.createService builds a Retrofit proxy for this
 * interface, so each relative path resolves under its base URL and each request body goes through
 * its Gson converter. Every method returns a Call that does nothing until the caller executes or
 * enqueues it.
 */
package com.telrivex.fantatracking.api

import com.telrivex.fantatracking.retrofit.models.requests.UpdateGiocatoriRequest
import com.telrivex.fantatracking.retrofit.models.requests.UpdateGiornataRequest
import com.telrivex.fantatracking.retrofit.models.requests.UpdateStatisticheRequest
import com.telrivex.fantatracking.retrofit.models.requests.UpdateTrasferimentiRequest
import com.telrivex.fantatracking.retrofit.models.responses.ConfigResponse
import com.telrivex.fantatracking.retrofit.models.responses.UpdateGiocatoriResponse
import com.telrivex.fantatracking.retrofit.models.responses.UpdateGiornataResponse
import com.telrivex.fantatracking.retrofit.models.responses.UpdateStatisticheResponse
import com.telrivex.fantatracking.retrofit.models.responses.UpdateTrasferimentiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TrackingApi {
    /**
     * The response is a JSON array, and Gson turns it into a list with one ConfigResponse for each
     * element.
     */
    @GET("get_configs")
    fun getConfigs(): Call<List<ConfigResponse>>

    /**
     * Every POST below sends its request object as the JSON body and parses the reply into the
     * matching response type.
     */
    @POST("update_giornate_giocatore")
    fun updatePlayerDays(@Body updateRequest: UpdateGiornataRequest): Call<UpdateGiornataResponse>

    @POST("update_trasferimenti")
    fun updateTransfers(@Body updateRequest: UpdateTrasferimentiRequest): Call<UpdateTrasferimentiResponse>

    @POST("update_stat_giocatori")
    fun updatePlayerStats(@Body updateRequest: UpdateStatisticheRequest): Call<UpdateStatisticheResponse>

    @POST("update_giocatori")
    fun updatePlayers(@Body updateRequest: UpdateGiocatoriRequest): Call<UpdateGiocatoriResponse>
}
