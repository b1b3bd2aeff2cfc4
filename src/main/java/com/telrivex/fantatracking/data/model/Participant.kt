package com.telrivex.fantatracking.data.model

import android.util.Log
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.StringUtils
import org.json.JSONObject

/**
 * Model class representing a participant in a fantasy reference.
 * This model uses [JSONObject] for serialization and deserialization.
 */
data class Participant(
    var participantId: Int = 0,

    var fantaId: Int = 0,

    var name: String = "",

    var initialCredits: Int = 0
) {

    /**
     * Convert this object into a JSONObject
     */
    fun toJson(): JSONObject {
        // Keys are the Italian field names, the same ones fromJson reads, so the two stay
        // compatible only if both change together.
        val json = JSONObject()
        try {
            json.put("idPartecipante", participantId)
            json.put("idFanta", fantaId)
            json.put("nomePartecipante", name)
            json.put("creditiIniziali", initialCredits)
        } catch (e: Exception) {
            Log.e("FTLOG","error preparing Partecipante JSON object")
        }
        return json
    }

    /**
     * It returns the participant's name or a localized default if the name is blank.
     *
     * @return The participant's name or a localized default if null or blank.
     */
    override fun toString(): String {
        // Se il nome è vuoto o nullo, usa la stringa di default
        return if (StringUtils.isBlankOrNull(name)) {
            // Needs the App singleton to be initialised, so this also requires a running
            // application context.
            App.getInstance().applicationContext.getString(R.string.no_name)
        } else {
            name
        }
    }

    /**
     * Calculates the amount of credits that can be used for future bids based
     * on the initial budget and the players currently owned.
     *
     * @param giocatoriList A List of [PurchasedPlayer] currently owned by this participant.
     *
     * @return The total number of credits available for bidding.
     */
    fun computeRemainingCredits(giocatoriList: List<PurchasedPlayer>): Int {
        // With an empty list this returns initialCredits unchanged. The result is not clamped, so
        // overspending gives a negative value.
        var disponibili = initialCredits
        for (g in giocatoriList) {
            // Each player costs its purchase price and gives back its sell price. For example, 500
            // initial, bought at 30, sold at 10 leaves 480.
            disponibili -= g.purchasePrice
            disponibili += g.sellPrice
        }
        return disponibili
    }

    /**
     * Sums the credits spent on a specific role.
     * @param giocatoriList A list of purchased players.
     * @param ruolo The role to sum up (P, D, C, A).
     *
     * @return The total amount of credits spent on that role.
     */
    fun sumByRole(giocatoriList: List<PurchasedPlayer>, ruolo: String): Int {
        // The role match is exact and case-sensitive, so "p" or "Portiere" sums nothing here.
        var somma = 0f
        for (g in giocatoriList) {
            if (g.role == ruolo) somma += g.purchasePrice.toFloat()
        }
        // A negative total, which only negative purchase prices could produce, is reported as 0.
        return if (somma >= 0f) somma.toInt() else 0
    }

    /**
     * Total credits spent on Goalkeepers (Ruolo 'P').
     * @return Total credits spent on Goalkeepers.
     *
     * @param giocatoriList A list of [PurchasedPlayer] owned by this participant.
     */
    fun sumGoalkeepers(giocatoriList: List<PurchasedPlayer>): Int {
        return sumByRole(giocatoriList, "P")
    }

    /**
     * Total credits spent on Defenders (Role 'D').
     * @return Total credits spent on Defenders
     *
     * @param giocatoriList A list of [PurchasedPlayer] owned by this participant.
     */
    fun sumDefenders(giocatoriList: List<PurchasedPlayer>): Int {
        return sumByRole(giocatoriList, "D")
    }

    /**
     * Total credits spent on Midfielders (Role 'C').
     * @return Total credits spent on Midfielders
     *
     * @param giocatoriList A list of [PurchasedPlayer] owned by this participant.
     */
    fun sumMidfielders(giocatoriList: List<PurchasedPlayer>): Int {
        return sumByRole(giocatoriList, "C")
    }

    /**
     * Total credits spent on Attackers (Ruolo 'A').
     * @return Total credits spent on Attackers.
     *
     * @param giocatoriList A list of [PurchasedPlayer] owned by this participant.
     */
    fun sumAttackers(giocatoriList: List<PurchasedPlayer>): Int {
        return sumByRole(giocatoriList, "A")
    }

    /**
     * Counts how many owned players match a broader role category.
     * @param ruolo The broad role category (Portiere, Difensore, Centrocampista, Attaccante).
     * @param giocatoriList A list of purchased players.
     *
     * @return The number of players matching the category.
     */
    fun countByBroadRole(ruolo: String, giocatoriList: List<PurchasedPlayer>): Int {
        var cont = 0
        for (g in giocatoriList) {
            // Each player is counted at most once per call. An unrecognised category name returns
            // 0.
            if ((ruolo == "Portiere" && g.isGoalkeeperRole()) ||
                (ruolo == "Difensore" && g.isDefenderRole()) ||
                (ruolo == "Centrocampista" && g.isMidfielderRole()) ||
                (ruolo == "Attaccante" && g.isAttackerRole())) {
                cont++
            }
        }
        return cont
    }

    /**
     * Counts how many owned players match a specific distinctive role tag.
     * @param ruolo The detailed role (e.g. 'Punta centrale', 'Ala', etc.).
     * @param giocatoriList A list of purchased players.
     *
     * @return The number of players matching the specific tag.
     */
    fun countByDetailedRole(ruolo: String, giocatoriList: List<PurchasedPlayer>): Int {
        var cont = 0
        for (g in giocatoriList) {
            // A player carrying several tags counts toward each matching tag in separate calls, so
            // per-tag totals can exceed the squad size.
            if ((ruolo == "Portiere" && g.hasPorMantra()) ||
                (ruolo == "Difensore sinistro" && g.hasDsMantra()) ||
                (ruolo == "Difensore centrale" && g.hasDcMantra()) ||
                (ruolo == "Difensore destro" && g.hasDdMantra()) ||
                (ruolo == "Centrocampista centrale" && g.hasCMantra()) ||
                (ruolo == "Esterno" && g.hasEMantra()) ||
                (ruolo == "Mediano" && g.hasMMantra()) ||
                (ruolo == "Ala" && g.hasWMantra()) ||
                (ruolo == "Trequartista" && g.hasTMantra()) ||
                (ruolo == "Punta centrale" && g.hasPcMantra()) ||
                (ruolo == "Attaccante" && g.hasAMantra())) {
                cont++
            }
        }
        return cont
    }

    companion object {
        /**
         * Create a new Participant from a JSON Object
         */
        fun fromJson(json: JSONObject?): Participant? {
            // A null input gives null rather than an empty Participant.
            if (json == null) return null
            val p = Participant()
            try {
                // A missing or non-integer id does not fail the parse; the participant gets -1
                // instead.
                p.participantId = json.getInt("idPartecipante")
            } catch (e: Exception) {
                try {
                    p.participantId = -1
                } catch (e2: Exception) {
                    Log.e("FTLOG", "Error deserializing Partecipante")
                    return null
                }
            }
            try {
                // fantaId and creditiIniziali are required. If either is missing or not an
                // integer, the whole result is null.
                p.fantaId = json.getInt("idFanta")
                p.initialCredits = json.getInt("creditiIniziali")
                try {
                    // A missing name becomes "", which toString then shows as the localised
                    // default.
                    p.name = json.getString("nomePartecipante")
                } catch (e: Exception) {
                    p.name = ""
                }
            } catch (e: Exception) {
                Log.e("FTLOG","Error deserializing Partecipante")
                return null
            }
            return p
        }
    }
}
