/*
 * Builds the state the services tests start from. startHome resets the app's singletons, points
 * the ad objects at the current App, starts the test server and opens HomeActivity. chooseLeague
 * then writes a league with participants to App.instance's database and selects them in
 * SharedState, which the screens opened afterwards read. Tests therefore call startHome before
 * chooseLeague.
 */
package com.telrivex.fantatracking.services

import android.Manifest
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.SharedState
import com.telrivex.fantatracking.TestSupport
import com.telrivex.fantatracking.activity.HomeActivity
import com.telrivex.fantatracking.ads.BannerAds
import com.telrivex.fantatracking.ads.InterstitialAds
import com.telrivex.fantatracking.ads.RewardedAds
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Participant
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sun.misc.Unsafe

/** Shared set-up of the services tests: Home as the app starts it, a saved league chosen as the screens expect. */
object Fixtures {
    fun startHome(): HomeActivity {
        // forgetStaleApp writes App.instance into the ad objects, so it must run before Home is
        // built, since Home could use them.
        TestSupport.resetSingletons()
        forgetStaleApp()
        TestSupport.startServer()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Idling runs what Home posted while starting, such as the consent form that ConsentTest
        // answers right after this returns.
        ShadowLooper.idleMainLooper()
        return home
    }

    /**
     * The ad objects keep the App of the test that first used them (`private val app = App.instance`, one App per
     * process on a device, one per test here): point them at this test's App.
     */
    private fun forgetStaleApp() {
        // Each app field is static and final, which Field.set cannot change even when made
        // accessible. The write therefore goes through Unsafe, at the field's static base and
        // offset.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        for (type in listOf(RewardedAds::class.java, BannerAds::class.java, InterstitialAds::class.java)) {
            val field = type.getDeclaredField("app")
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), App.instance)
        }
    }

    /** A classic league with six participants, selected (with its first participant) in SharedState. */
    fun chooseLeague(): Fanta {
        val db = App.instance.database
        // The league is read back with getLatest to get the id that its participants need.
        db.fantaDao().insert(Fanta(name = "Lega", credits = 500))
        val league = db.fantaDao().getLatest()!!
        db.participantDao().insertAll((1..6).map { Participant(it, league.id, "P$it", 500) })
        SharedState.league = league
        // first() throws if findByFanta returns no rows; the six participants just inserted keep
        // the list non-empty.
        SharedState.participant = db.participantDao().findByFanta(league.id).first()
        return league
    }
}
