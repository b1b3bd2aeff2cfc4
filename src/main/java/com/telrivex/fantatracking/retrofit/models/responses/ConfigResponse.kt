/*
 * A single key (chiave) and value (valore) pair read through Gson.
 */
package com.telrivex.fantatracking.retrofit.models.responses

import com.google.gson.annotations.Expose

class ConfigResponse {

    @Expose
    var valore:String = ""

    @Expose
    var chiave:String = ""
}
