package com.telrivex.fantatracking

import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.PersonalNote

// simple object that simulates data passing between pages
object SharedState {
    /**
     * Kept only in memory, so every value resets when the process restarts.
     */
    var participant: Participant? = null
    var league: Fanta? = null
    var personalNotes=ArrayList<PersonalNote>()
    var token:String=""
}
