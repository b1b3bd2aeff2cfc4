/*
 * Application subclass that, on start, registers itself as App.instance, creates Firebase
 * Analytics, initializes Firebase and asks for the FCM registration token, which arrives later and
 * is written into SharedState. Other code reaches the lazily opened database, a main-thread
 * Handler, SharedState, build flags and ad helpers through it. An activity must assign
 * currentActivity before isTestLab is read.
 */
package com.telrivex.fantatracking

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log

import com.telrivex.fantatracking.activity.BaseActivity
import com.telrivex.fantatracking.analytics.ReviewPrompter
import com.telrivex.fantatracking.data.AppDatabase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

class App : androidx.multidex.MultiDexApplication() {
    private var databaseInstance: AppDatabase? = null
    val handler = Handler(Looper.getMainLooper())
    val state = SharedState
    val reviewPrompter: ReviewPrompter by lazy {ReviewPrompter.getInstance(this)}

    lateinit var currentActivity: BaseActivity
    val isDebugBuild: Boolean
        get() = com.telrivex.fantatracking.BuildConfig.DEBUG
    var analytics: FirebaseAnalytics? = null
        private set

    val isTestLab: Boolean
        get() {
            var testLabSetting: String? = null
            testLabSetting =
                Settings.System.getString(currentActivity.contentResolver, "firebase.test.lab")
            return "true" == testLabSetting

        }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the Firebase setup so the companion's instance already points at this
        // object.
        instance = this
        analytics = FirebaseAnalytics.getInstance(this)
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("FantaAste", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            // Runs asynchronously after onCreate returns. A null result is stored as an empty
            // string, and a failed fetch leaves the previous token untouched.
            state.token = task.result ?: ""
        }

    }

    val database: AppDatabase
        get() {
            // Opens the database on first access through initDatabase(), and later reads reuse the
            // same instance, so the !! below holds once initDatabase has run.
            if (databaseInstance == null) {
                initDatabase()
            }
            return databaseInstance!!
        }

    fun initDatabase(): Boolean {
        databaseInstance = AppDatabase.getDatabase(this)
        return true
    }

    // Versione
    val versionName: String
        get() {
            var version = ""
            try {
                version = applicationContext.packageManager
                    .getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                // On a missing package the error is printed and versionName returns an empty
                // string.
                e.printStackTrace()
            }
            return version
        }
    val isTablet: Boolean
        get() = resources.getBoolean(R.bool.isTablet)
    fun getAds() = com.telrivex.fantatracking.ads.InterstitialAds

    companion object {
        @get:JvmName("instance")
        lateinit var instance: App
        fun getInstance(): App {
            if (!::instance.isInitialized) {
                instance = App()
            }
            return instance
        }
    }
}
