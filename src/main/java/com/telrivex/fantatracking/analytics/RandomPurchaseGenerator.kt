/*
 * Builds a sample squad of random purchases from the player table, without saving anything. It
 * picks one goalkeeper ("P"), three defenders ("D"), four midfielders ("C") and two forwards
 * ("A"), at most ten purchases. Each is priced at random below one tenth of the budget.
 */
package com.telrivex.fantatracking.analytics

import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import java.util.Date
import java.util.Random

object RandomPurchaseGenerator {

    /**
     * A new Random is made per call. The purchase gets the player's id, roles and the current
     * date, and no participant.
     */
    private fun createPurchase(player: Player, maxPrice: Int): PurchasedPlayer {
        val random = Random()
        return PurchasedPlayer().apply {
            playerId = player.id
            role = player.role
            mantraRoles = player.mantraRoles
            // The price falls in 1..maxPrice-1, so 50 gives 1 to 49. A maxPrice below 2 makes
            // nextInt throw IllegalArgumentException.
            purchasePrice = random.nextInt(maxPrice-1)+1
            purchaseDate = Date()
        }
    }

    fun generatePurchases(budget: Int): List<PurchasedPlayer> {
        // Example: a budget of 500 gives 50. Any budget under 20 gives a value below 2, which
        // makes createPurchase throw.
        val localMaxPrice = (budget.toFloat()/10).toInt()
        // Role codes must match those stored on players, or the list comes back empty for that
        // role.
        val goalkeepers = App.instance.database.playerDao().findByRole("P")
        val defenders = App.instance.database.playerDao().findByRole("D")
        val midfielders = App.instance.database.playerDao().findByRole("C")
        val forwards = App.instance.database.playerDao().findByRole("A")

        val random = Random()
        val purchases = mutableListOf<PurchasedPlayer>()
        // A role with no players is skipped, so the list can hold fewer than ten entries. Indices
        // are drawn on their own, so one player can appear twice.
        if (goalkeepers.isNotEmpty()) {
            purchases += createPurchase(goalkeepers[random.nextInt(goalkeepers.size)], localMaxPrice)
        }
        if (defenders.isNotEmpty()) {
            purchases += createPurchase(defenders[random.nextInt(defenders.size)], localMaxPrice)
            purchases += createPurchase(defenders[random.nextInt(defenders.size)], localMaxPrice)
            purchases += createPurchase(defenders[random.nextInt(defenders.size)], localMaxPrice)
        }
        if (midfielders.isNotEmpty()) {
            purchases += createPurchase(midfielders[random.nextInt(midfielders.size)], localMaxPrice)
            purchases += createPurchase(midfielders[random.nextInt(midfielders.size)], localMaxPrice)
            purchases += createPurchase(midfielders[random.nextInt(midfielders.size)], localMaxPrice)
            purchases += createPurchase(midfielders[random.nextInt(midfielders.size)], localMaxPrice)
        }
        if (forwards.isNotEmpty()) {
            purchases += createPurchase(forwards[random.nextInt(forwards.size)], localMaxPrice)
            purchases += createPurchase(forwards[random.nextInt(forwards.size)], localMaxPrice)
        }

        return purchases
    }
}
