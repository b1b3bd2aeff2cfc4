/*
 * Runs in-app purchases through the Play Billing client. One lazily created instance connects once
 * and loads subscription SKU details into a map. It launches the purchase flow and checks each
 * returned purchase's RSA signature against the bundled public key. Verified subscriptions are
 * acknowledged and everything else is consumed. After an acknowledgement, the computed expiry is
 * stored, encoded with Base64Utf16, in default shared preferences under the SKU. Results reach the
 * caller through the BillingCallback that launchPurchaseFlow stores.
 */
package com.telrivex.fantatracking.billing

import android.app.Activity
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.preference.PreferenceManager
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BillingManager : PurchasesUpdatedListener {
    /**
     * Set by launchPurchaseFlow and dereferenced with !! in every purchase, acknowledge and
     * consume result, so it must be non-null by the time those results arrive.
     */
    private var callback: BillingCallback? = null
    /**
     * Keyed by SKU id and filled by querySubscriptionDetails; it stays empty until the connection
     * succeeds and the async query returns.
     */
    private val skuDetailsMap = HashMap<String, SkuDetails?>()
    /**
     * Assigned only in initBillingClient, which getOrCreate calls right after construction.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Captured once at construction and reused for the billing flow and every signature check.
     */
    private val activity = App.instance.currentActivity

    object SignatureVerifier {
        fun verifyPurchase(
            activity: Activity,
            signedData: String,
            signature: String?,
        ): Boolean {
            // Any empty input, including an empty key resource, rejects the purchase before the
            // key is parsed.
            if (TextUtils.isEmpty(signedData) ||
                TextUtils.isEmpty(activity.getString(R.string.base64PublicKey)) ||
                TextUtils.isEmpty(signature)) {
                Log.e("IABUtil/Security", "Purchase verification failed: missing data.")
                return false
            }
            val base64Key = activity.getString(R.string.base64PublicKey)
            // A malformed key makes parsePublicKey throw IllegalArgumentException, which is not
            // caught here and so propagates to the caller.
            return verifySignature(parsePublicKey(base64Key), signedData, signature)
        }

        /**
         * Decodes Base64 X.509 key bytes into an RSA public key. A missing RSA provider becomes
         * RuntimeException, and a bad key spec is logged and rethrown as IllegalArgumentException.
         */
        private fun parsePublicKey(base64PublicKey: String): PublicKey {
            try {
                val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
                val keyFactory = KeyFactory.getInstance("RSA")
                return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                Log.e("IABUtil/Security", "Invalid key specification.")
                throw IllegalArgumentException(e)
            }
        }

        private fun verifySignature(
            publicKey: PublicKey,
            signedData: String,
            signature: String?,
        ): Boolean {
            val signatureBytes: ByteArray
            try {
                // A signature that is not valid Base64 yields false rather than an exception.
                signatureBytes = android.util.Base64.decode(signature, android.util.Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                Log.e("IABUtil/Security", "Base64 decoding failed.")
                return false
            }

            try {
                // Verifies SHA1withRSA over signedData encoded as UTF-8, the Kotlin default for
                // toByteArray. The bytes must match what was signed exactly, so callers pass the
                // purchase's original JSON unchanged.
                val sig = Signature.getInstance("SHA1withRSA")
                sig.initVerify(publicKey)
                sig.update(signedData.toByteArray())
                if (!sig.verify(signatureBytes)) {
                    Log.e("IABUtil/Security", "Signature verification failed.")
                    return false
                }
                return true
            } catch (e: NoSuchAlgorithmException) {
                Log.e("IABUtil/Security", "NoSuchAlgorithmException.")
            } catch (e: InvalidKeyException) {
                Log.e("IABUtil/Security", "Invalid key specification.")
            } catch (e: SignatureException) {
                Log.e("IABUtil/Security", "Signature exception.")
            }
            return false
        }
    }

    interface BillingCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * On OK it stores the expiry before reporting success; otherwise it logs the code and debug
     * message and reports failure.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build()
        billingClient.acknowledgePurchase(acknowledgePurchaseParams
        ) { billingResult: BillingResult ->
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                saveSubscriptionExpiry(purchase)
                callback!!.onSuccess()
            } else {
                Log.e(
                    this.javaClass.simpleName,
                    "ERROR CODE " + billingResult.getResponseCode()
                )
                Log.e(
                    BillingManager::class.java.simpleName,
                    "ERROR MESSAGE " + billingResult.getDebugMessage()
                )
                callback!!.onFailure()
            }
        }
    }

    private fun querySubscriptionDetails() {
        val params = SkuDetailsParams.newBuilder()
        // Asks for details of the SKUs in SubscriptionProducts as the subscription type, and the
        // results arrive asynchronously in the lambda.
        params.setSkusList(SubscriptionProducts.subscriptionSkus).setType(SkuType.SUBS)
        billingClient.querySkuDetailsAsync(params.build()
        ) { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->
            if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                // A repeated SKU overwrites the earlier entry, and on failure or a null list the
                // map is left as it was.
                for (skuDetails in skuDetailsList) {
                    val sku = skuDetails.getSku()
                    skuDetailsMap[sku] = skuDetails
                }
            } else {
                Log.e(
                    this.javaClass.simpleName,
                    "Sku not retrieved"
                )
            }
        }
    }

    private fun consumePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build()

        // A consumed purchase can be bought again, and the outcome is reported through the stored
        // callback.
        billingClient.consumeAsync(consumeParams) { billingResult: BillingResult, outToken: String? ->
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                callback!!.onSuccess()
            } else {
                Log.e(
                    this.javaClass.simpleName,
                    "ERROR CODE " + billingResult.getResponseCode()
                )
                Log.e(
                    BillingManager::class.java.simpleName,
                    "ERROR MESSAGE " + billingResult.getDebugMessage()
                )
                callback!!.onFailure()
            }
        }
    }

    private fun initBillingClient() {
        // Registers this manager as the purchase-update listener and enables pending purchases.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // SKU details are requested only after setup reports OK, and a disconnect is only logged.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    querySubscriptionDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(this.javaClass.simpleName, "Billing client disconnected")
            }
        })
    }

    /**
     * A debug build returns true without any query. Otherwise a cached purchase counts only if its
     * signature verifies, its SKU matches and it is acknowledged. A present list without such a
     * purchase gives false, and the stored expiry is read only when the list is null.
     */
    fun hasActiveSubscription(sku: String): Boolean {
        if (App.instance.isDebugBuild) return true

        val result = billingClient.queryPurchases(SkuType.SUBS)
        if (result.purchasesList != null) {
            for (purchase in result.purchasesList!!) {
                if (SignatureVerifier.verifyPurchase(
                        activity,
                        purchase.getOriginalJson(),
                        purchase.getSignature()
                    )
                ) {
                    if (purchase.getSku() == sku && purchase.isAcknowledged()) {
                        return true
                    }
                }
            }
            return false
        }

        // The pattern matches the one saveSubscriptionExpiry writes. The subscription is active
        // while the expiry is at or after now, so compareTo returning 0 still counts.
        val formatter =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val prefs =
            PreferenceManager.getDefaultSharedPreferences(
                App.instance.currentActivity
            )
        // A stored value that fails to decode or parse throws inside the try and ends at the false
        // below.
        try {
            val testDecode = Base64Utf16.decodeUtf16(prefs.getString(sku, ""))
            val validPeriod = formatter.parse(if (testDecode == null) "" else testDecode)!!
            return validPeriod.compareTo(Date()) >= 0
        } catch (ignored: Exception) {
        }

        return false
    }

    /**
     * Expiry is the purchase time plus the SKU's period. For example, P3M ends with M, so the unit
     * is MONTH and index 1 gives 3, which adds three months. If details were not loaded, details!!
     * throws and the catch only logs, so nothing is stored, while acknowledgePurchase still
     * reports success.
     */
    private fun saveSubscriptionExpiry(purchase: Purchase) {
        val sku = purchase.getSku()
        val details = this.getSkuDetails(sku)
        try {
            // 1. We take the purchase time as the start of our calculation
            val expiryCal = Calendar.getInstance()
            expiryCal.setTimeInMillis(purchase.getPurchaseTime())

            // 2. We determine which calendar unit to increment (Month, Week, or Year)
            // Subscription periods are usually ISO 8601 (P1M = 1 Month, P1W = 1 Week)
            val unit =
                when {
                    // Only W and M are tested as suffixes; any other period, such as P1Y, adds
                    // years.
                    details!!.getSubscriptionPeriod().endsWith("W") -> Calendar.WEEK_OF_YEAR
                    details.getSubscriptionPeriod().endsWith("M") -> Calendar.MONTH
                    else -> Calendar.YEAR
                }

            // 3. Extract the numeric value (e.g., 1, 3, 6) from the period string
            // We take the character at index 1 which represents the 'N' in 'P1M'
            val duration = details.getSubscriptionPeriod()[1].toString().toInt()

            // 4. Add the duration to the calendar
            expiryCal.add(unit, duration)

            val formatter = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            )
            val prefs = PreferenceManager.getDefaultSharedPreferences(App.instance.currentActivity)

            val editor = prefs.edit()
            editor.putString(purchase.getSku(), Base64Utf16.encodeUtf16(formatter.format(expiryCal.time)))
            editor.apply()

        } catch (e: Exception) {
            Log.d(
                BillingManager::class.java.simpleName,
                "Errore parsing subscription time"
            )
        }
    }

    fun getSkuDetails(sku: String): SkuDetails? {
        if (skuDetailsMap.containsKey(sku)) {
            return skuDetailsMap[sku]
        } else return null
    }

    /**
     * Returns the decoded string in the yyyy-MM-dd HH:mm:ss pattern, or an empty string when
     * decoding returns null.
     */
    fun getSubscriptionExpiry(sku: String?): String {
        return Base64Utf16.decodeUtf16(PreferenceManager.getDefaultSharedPreferences(App.instance.currentActivity)
            .getString(sku, "")) ?: ""
    }

    /**
     * The callback is stored even when null. The flow starts only with a non-null callback and
     * loaded details; otherwise it returns without calling back.
     */
    fun launchPurchaseFlow(sku: String, callback: BillingCallback?) {
        this.callback = callback
        if (callback != null && this.getSkuDetails(sku) != null) {
            val flowParamsBuilder = BillingFlowParams.newBuilder()
            flowParamsBuilder.setSkuDetails(this.getSkuDetails(sku)!!)
            billingClient.launchBillingFlow(activity, flowParamsBuilder.build())
        }
    }

    /**
     * A verified purchase whose SKU is a loaded subscription is acknowledged, and any other
     * verified purchase is consumed, including one whose details are not loaded. An unverified
     * purchase, a cancellation or any other error each calls onFailure, so one update can invoke
     * the callback several times.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (SignatureVerifier.verifyPurchase(
                        activity,
                        purchase.getOriginalJson(),
                        purchase.getSignature()
                    )
                ) {
                    val details = getSkuDetails(purchase.getSku())

                    if (details != null && details.getType() == SkuType.SUBS) {
                        acknowledgePurchase(purchase)
                    } else {
                        consumePurchase(purchase)
                    }
                } else {
                    Log.d(
                        BillingManager::class.java.simpleName,
                        "Purchase not verified"
                    )
                    callback!!.onFailure()
                }
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            Log.d(BillingManager::class.java.simpleName, "Purchase cancelled")
            callback!!.onFailure()
        } else {
            Log.e(
                BillingManager::class.java.simpleName,
                "Purchase error: " + billingResult.getResponseCode()
            )
            callback!!.onFailure()
        }
    }

    companion object {
        private var instance: BillingManager? = null

        /**
         * The first call creates the instance and connects its client; later calls return that
         * same object.
         */
        fun getOrCreate(): BillingManager {
            if (instance == null) {
                instance = BillingManager()
                instance!!.initBillingClient()
            }
            return instance!!
        }
    }
}
