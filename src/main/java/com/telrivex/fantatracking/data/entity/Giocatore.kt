package com.telrivex.fantatracking.data.entity

/**
 * Row of the giocatori table, under the entity name the schema check reports.
 */
typealias Giocatore = com.telrivex.fantatracking.data.model.Player
