package com.telrivex.fantatracking.data.model

/**
 * Note taken by a participant about a specific player in their fantasy reference.
 */
data class NotePersonali(
    val id: Int = 0,

    var idFanta: Int = 0,

    var idGiocatore: Int = 0,

    var note: String = ""
)
