/*
 * Holds the subscription product identifiers, a list of one entry.
 */
package com.telrivex.fantatracking.billing

object SubscriptionProducts {
    val subscriptionSkus = listOf(
        "semestral_subscription"
    )
}
