package com.telrivex.fantatracking.data.model

/**
 * Note taken by a participant about a specific player in their fantasy reference.
 */
data class PersonalNote(
    val noteId: Int = 0,

    var fantaId: Int = 0,

    var playerId: Int = 0,

    var note: String = ""
)
