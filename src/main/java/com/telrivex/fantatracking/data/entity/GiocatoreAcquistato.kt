package com.telrivex.fantatracking.data.entity

/**
 * Row of the giocatori_acquistati table, under the entity name the schema check reports.
 */
typealias GiocatoreAcquistato = com.telrivex.fantatracking.data.model.PurchasedPlayer
