/*
 * Robolectric tests of the app's Room database as App.instance.database opens it, driving the DAOs
 * the way the app calls them. Each test starts with the singletons reset, writes rows and reads
 * them back to check ordering, filtering, overwrites, deletes by key and defaults. Most tests let
 * Room create the schema at version 13. The last one first writes a version-8 file with the
 * platform SQLite API, so that opening the database runs the migrations over existing rows.
 */
package com.telrivex.fantatracking.data

import android.database.sqlite.SQLiteDatabase
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.TestSupport
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.MatchVote
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.PersonalNote
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PlayerStats
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.data.model.Transfer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The Room database as the app opens it (App.instance.database), its DAOs as the app calls them, and its migrations. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    @Before
    fun setUp() = TestSupport.resetSingletons()

    /** New auction (NuovaAsta), role limits, credits edit, purchases, release (PlayerReleaseDialog), export. */
    @Test
    fun freshDatabaseKeepsLeaguesParticipantsAndPurchases() {
        val db = App.instance.database
        // App.instance.database and AppDatabase.getDatabase give back the same object.
        assertSame(db, AppDatabase.getDatabase(App.instance))
        // A newly created file is at schema version 13, the version the migration test upgrades
        // to.
        assertEquals(13, db.openHelper.readableDatabase.version)

        db.fantaDao().insert(Fanta(name = "Lega", credits = 500, savedDate = "2025-08-01 10:00:00"))
        // The league is read back to learn its assigned id.
        val fanta = db.fantaDao().getLatest()!!
        db.participantDao().insertAll(listOf(Participant(fantaId = fanta.id, name = "A1", initialCredits = 500),
            Participant(fantaId = fanta.id, name = "A2", initialCredits = 500)))
        // Destructuring needs at least two rows, in the order they were inserted.
        val (p1, p2) = db.participantDao().findByFanta(fanta.id)
        assertEquals(listOf("A1", "A2"), listOf(p1.name, p2.name))
        // update matches the row by key and stores the changed goalkeeper limit.
        db.fantaDao().update(fanta.copy(goalkeeperLimit = 3))
        assertEquals(3, db.fantaDao().getAll().single().goalkeeperLimit)
        // insert with an existing participantId overwrites that row rather than adding one, as the
        // read below shows.
        db.participantDao().insert(p1.copy(name = "Mario", initialCredits = 450))
        val mario = db.participantDao().findById(p1.participantId)!!
        assertEquals("Mario" to 450, mario.name to mario.initialCredits)

        val purchases = db.playerPurchaseDao()
        val forward = purchases.insert(PurchasedPlayer(participantId = mario.participantId, playerId = 1, role = "A", purchasePrice = 30)).toInt()
        purchases.insert(PurchasedPlayer(participantId = mario.participantId, playerId = 2, role = "P", purchasePrice = 10))
        purchases.insert(PurchasedPlayer(participantId = p2.participantId, playerId = 3, role = "D", purchasePrice = 5))
        // The goalkeeper (P) sorts before the attacker (A) although the attacker was inserted
        // first.
        assertEquals(listOf("P", "A"), purchases.listActivePlayersSorted(mario.participantId).map { it.role })
        // findPurchase looks up the owner of player 1 across the league's participants.
        assertEquals(mario.participantId, purchases.findPurchase(1, fanta.id)!!.participantId)

        // A purchase counts as sold once it has a sell date and a sell price.
        val sold = purchases.findById(forward)!!
        sold.sellDate = Date()
        sold.sellPrice = 20
        purchases.update(sold)
        // The sold forward drops out of what Mario owns, leaving player 2.
        assertEquals(listOf(2), purchases.findOwnedByParticipant(mario.participantId).map { it.playerId })
        // League-wide active players exclude the sold one, leaving players 2 and 3.
        assertEquals(setOf(2, 3), purchases.listActivePlayers(fanta.id).map { it.playerId }.toSet())
        assertNull(purchases.findPurchase(1, fanta.id))
        // The sale gives credits back: 450 - 30 - 10 + 20 = 430.
        assertEquals(450 - 30 - 10 + 20, mario.computeRemainingCredits(purchases.findByParticipant(mario.participantId)))
        // listPlayers still counts the sold purchase, so all 3 rows appear.
        assertEquals(3, purchases.listPlayers(fanta.id).size)
    }

    /** Player, stats, matchday and transfer syncs store the server lists and update rows stored earlier. */
    @Test
    fun syncsUpsertPlayersStatsVotesAndTransfers() {
        val db = App.instance.database
        val players = db.playerDao()
        assertFalse(players.hasPlayers())
        // Player 3 is built without isActive = true.
        players.updateAll(listOf(Player(1, "Rossi", "A", team = "Inter", currentPrice = 20, isActive = true),
            Player(2, "Bianchi", "P", team = "Milan", isActive = true), Player(3, "Neri", "A", team = "Inter")))
        // updateAll overwrites player 1 by id (price 20 becomes 25) and leaves rows missing from
        // the list untouched.
        players.updateAll(listOf(Player(1, "Rossi", "A", team = "Inter", currentPrice = 25, isActive = true)))
        assertEquals(25, players.findById(1)!!.currentPrice)
        // Player 3 also has role A but is left out, so only active players are returned.
        assertEquals(listOf("Rossi"), players.findByRole("A").map { it.name })
        // The caller supplies the LIKE pattern with its % wildcards. SQLite's LIKE ignores ASCII
        // case, so a lower-case pattern still matches.
        assertEquals(listOf("Bianchi"), players.findByName("%bian%").map { it.name })
        // The shared team is returned once. The result is sorted because the DAO's order is not
        // asserted.
        assertEquals(listOf("Inter", "Milan"), players.findAllTeams().sorted())

        db.playerStatsDao().updateAll(listOf(PlayerStats(7, 1, "2024-25", goalsScored = 3), PlayerStats(8, 1, "2025-26")))
        db.playerStatsDao().updateAll(listOf(PlayerStats(7, 1, "2024-25", goalsScored = 5)))
        // Stats row 7 is overwritten (3 goals become 5), and the newer season comes first.
        assertEquals(listOf("2025-26" to 0, "2024-25" to 5), db.playerStatsDao().findByPlayer(1).map { it.season to it.goalsScored })

        db.recordDao().updateAll(listOf(MatchVote(2, 1, 2, "2025-26"), MatchVote(1, 1, 1, "2025-26", votoFanta = "6.5")))
        db.recordDao().updateAll(listOf(MatchVote(1, 1, 1, "2025-26", votoFanta = "7")))
        // Vote id 2 was inserted first, but the rows come back in matchday order. The vote never
        // given a votoFanta reads "0.0".
        assertEquals(listOf(1 to "7", 2 to "0.0"), db.recordDao().findByPlayerAndSeason(1, "2025-26").map { it.giornata to it.votoFanta })

        db.transferDao().updateAll(listOf(Transfer(transferId = 1, player = "Rossi", season = "2025-26"),
            Transfer(transferId = 2, player = "Abate", season = "2025-26", isRepairMarket = true)))
        // Only the transfer outside the repair market matches false.
        assertEquals(listOf("Rossi"), db.transferDao().findBySeasonAndRepairMarket("2025-26", false).map { it.player })
        db.transferDao().clear()
        // clear empties the table, so the repair-market transfer is gone as well.
        assertTrue(db.transferDao().findBySeasonAndRepairMarket("2025-26", true).isEmpty())
    }

    /** The import's upsert (FantaImporter) overwrites stored participants and purchases; each DAO's deleteAll removes the listed rows by key. */
    @Test
    fun upsertOverwritesStoredRowsAndDeleteAllRemovesThem() {
        val db = App.instance.database
        val participants = db.participantDao()
        // In positional form the arguments are id, league id, name and initial credits.
        participants.insertAll(listOf(Participant(1, 1, "A1", 500), Participant(2, 1, "A2", 500)))
        // updateAll replaces row 1 whole and keeps row 2.
        participants.updateAll(listOf(Participant(1, 1, "Mario", 450)))
        assertEquals(listOf("Mario", "A2"), participants.findByFanta(1).map { it.name })
        // deleteAll removes a row matched by its key.
        participants.deleteAll(listOf(Participant(1, 1, "Mario", 450)))
        assertEquals(listOf("A2"), participants.findByFanta(1).map { it.name })

        val purchases = db.playerPurchaseDao()
        purchases.insertAll(listOf(PurchasedPlayer(1, 2, 10, "A", purchasePrice = 30), PurchasedPlayer(2, 2, 11, "P", purchasePrice = 5)))
        purchases.updateAll(listOf(PurchasedPlayer(1, 2, 10, "A", purchasePrice = 40)))
        assertEquals(listOf(40, 5), purchases.findByParticipant(2).map { it.purchasePrice })
        // This object has no purchase price set and still deletes row 1, which shows the match is
        // by key alone.
        purchases.deleteAll(listOf(PurchasedPlayer(1, 2, 10, "A")))
        assertEquals(listOf(11), purchases.findByParticipant(2).map { it.playerId })

        db.playerDao().updateAll(listOf(Player(1, "Rossi", "A"), Player(2, "Bianchi", "P")))
        db.playerDao().deleteAll(listOf(Player(1, "Rossi", "A")))
        // A deleted player reads back as null, while player 2 is untouched.
        assertEquals(listOf(null, "Bianchi"), listOf(1, 2).map { db.playerDao().findById(it)?.name })
        db.playerStatsDao().updateAll(listOf(PlayerStats(7, 1, "2024-25"), PlayerStats(8, 1, "2025-26")))
        db.playerStatsDao().deleteAll(listOf(PlayerStats(7, 1, "2024-25")))
        assertEquals(listOf("2025-26"), db.playerStatsDao().findByPlayer(1).map { it.season })
        db.recordDao().updateAll(listOf(MatchVote(1, 1, 1, "2025-26"), MatchVote(2, 1, 2, "2025-26")))
        db.recordDao().deleteAll(listOf(MatchVote(1, 1, 1, "2025-26")))
        assertEquals(listOf(2), db.recordDao().findByPlayerAndSeason(1, "2025-26").map { it.giornata })
        // The transfers carry no transferId, yet both are stored as separate rows with their own
        // ids.
        db.transferDao().updateAll(listOf(Transfer(player = "Rossi", season = "2025-26"), Transfer(player = "Verdi", season = "2025-26")))
        // One row fetched back from the DAO, carrying its stored id, is what deleteAll is given.
        db.transferDao().deleteAll(db.transferDao().findBySeasonAndRepairMarket("2025-26", false).take(1))
        assertEquals(listOf("Verdi"), db.transferDao().findBySeasonAndRepairMarket("2025-26", false).map { it.player })
    }

    /** Settings get-or-create then save (HomeActivity's version cache, ConfigCallback); per-player season sync marker. */
    @Test
    fun settingsAndSyncMarkersAreCreatedThenSaved() {
        val db = App.instance.database
        // When the key is missing, findOrCreate returns a setting with the given default, and
        // update then stores the new value.
        val setting = db.settingDao().findOrCreate("versione_minima_android", "")
        setting.value = "1.0"
        db.settingDao().update(setting)
        assertEquals("1.0", db.settingDao().findOrCreate("versione_minima_android", "").value)

        val marker = db.lastUpdateDao().findOrCreate("1_2025-26")
        // A marker created on demand starts with this fixed default lastSync value.
        assertEquals("2000-01-01 00:00:00", marker.lastSync)
        marker.lastSync = "2025-09-01 10:00:00"
        db.lastUpdateDao().update(marker)
        assertEquals("2025-09-01 10:00:00", db.lastUpdateDao().findOrCreate("1_2025-26").lastSync)
    }

    /** ImportPersonalNotesDialog: clear a league's notes, copy another's. */
    @Test
    fun personalNotesAreCopiedToAnotherLeague() {
        val notes = App.instance.database.personalNoteDao()
        notes.insert(PersonalNote(fantaId = 1, playerId = 11, note = "b"))
        notes.insert(PersonalNote(fantaId = 2, playerId = 12, note = "c"))

        // League 2's only note is removed before league 1's notes are copied over.
        notes.deleteByFanta(2)
        // The copies are built without an id, so they become new rows and league 1 keeps its own.
        notes.insertAll(notes.findByFanta(1).map { PersonalNote(fantaId = 2, playerId = it.playerId, note = it.note) })
        assertEquals(listOf("b"), notes.findByFanta(2).map { it.note })
        assertEquals(listOf("b"), notes.findByFanta(1).map { it.note })
    }

    /** A version-8 file with rows is migrated 8→13 on open; Room validates the schema and the rows are read back. */
    @Test
    fun version8FileIsUpgradedWithItsRows() {
        // This is the file name App.instance.database opens, so the upgrade runs on this file.
        val file = App.instance.getDatabasePath("FantaTracking")
        // The databases folder may not exist yet in a new test application.
        file.parentFile!!.mkdirs()
        // The platform API writes the old schema directly, without Room.
        val old = SQLiteDatabase.openOrCreateDatabase(file, null)
        // The nine counting columns are shared by the matchday table and the statistics table.
        val counts = "gol_fatti INTEGER, gol_subiti INTEGER, rigori_parati INTEGER, rigori_segnati INTEGER, " +
            "rigori_sbagliati INTEGER, assist INTEGER, ammonizioni INTEGER, espulsioni INTEGER, autogol INTEGER"
        // Every statement runs in order, creating the tables before the inserts.
        for (sql in listOf(
            "CREATE TABLE fanta (id_fanta INTEGER PRIMARY KEY AUTOINCREMENT, nome_fanta TEXT, fanta_type INTEGER, data_salvataggio TEXT, " +
                "limite_portieri INTEGER, limite_difensori INTEGER, limite_centrocampisti INTEGER, limite_attaccanti INTEGER)",
            "CREATE TABLE partecipanti (id_partecipante INTEGER PRIMARY KEY AUTOINCREMENT, id_fanta INTEGER, nome_partecipante TEXT, crediti_iniziali INTEGER)",
            "CREATE TABLE giocatori (id_giocatore INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, ruolo TEXT, squadra TEXT, " +
                "quotazione_iniziale INTEGER, quotazione_attuale INTEGER, attivo INTEGER)",
            "CREATE TABLE giocatori_acquistati (id_giocatore INTEGER PRIMARY KEY AUTOINCREMENT, id_partecipante_acquisto INTEGER, " +
                "id_giocatore_acquistato INTEGER, ruolo TEXT, quotazione_acquisto INTEGER, quotazione_cessione INTEGER, data_acquisto TEXT, data_cessione TEXT)",
            "CREATE TABLE giocatore_stagione (id_giocatore_stagione TEXT PRIMARY KEY, last_sync_stagione TEXT)",
            "CREATE TABLE giornata (id_giornata INTEGER PRIMARY KEY, id_giocatore INTEGER, giornata INTEGER, stagione TEXT, voto_base TEXT, voto_fanta TEXT, $counts)",
            "CREATE TABLE settings (id_setting INTEGER PRIMARY KEY AUTOINCREMENT, chiave TEXT, valore TEXT)",
            "CREATE TABLE statistiche_giocatori (id_stat INTEGER PRIMARY KEY, id_giocatore INTEGER, stagione TEXT, partite_giocate INTEGER, " +
                "media_voto TEXT, fanta_media TEXT, $counts)",
            "INSERT INTO fanta VALUES (3, 'Lega', 1, '2024-08-01 10:00:00', 3, 8, 8, 6)",
            "INSERT INTO partecipanti VALUES (10, 3, 'Mario', 500), (11, 3, 'Luigi', 500)",
            "INSERT INTO giocatori VALUES (100, 'Rossi', 'A', 'Inter', 20, 25, 1)",
            "INSERT INTO giocatori_acquistati VALUES (1, 10, 100, 'A', 30, NULL, '2024-08-01 10:05:00', ''), " +
                "(2, 11, 100, 'A', 12, 5, '2024-08-01 10:01:00', '2024-08-01 10:04:00')",
            "INSERT INTO giocatore_stagione VALUES ('100_2024-25', '2024-09-01 08:00:00')",
            "INSERT INTO giornata VALUES (5, 100, 1, '2024-25', '6', '7.5', 1, 0, 0, 0, 0, 0, 0, 0, 0)",
            "INSERT INTO settings VALUES (1, 'sync_quotazioni', '2024-08-01 09:00:00')",
            "INSERT INTO statistiche_giocatori VALUES (9, 100, '2024-25', 1, '6', '7.5', 1, 0, 0, 0, 0, 0, 0, 0, 0)"
        )) old.execSQL(sql)
        // The version is set before closing so that Room reads 8 and runs its 8→13 migrations when
        // it next opens the file.
        old.version = 8
        old.close()

        // This first access is what opens the file and migrates it.
        val db = App.instance.database
        val fanta = db.fantaDao().getAll().single()
        // The old league table has no credits column, yet credits reads 500, so the upgrade
        // supplies that value.
        assertEquals(listOf(3, 500, 1, 3), listOf(fanta.id, fanta.credits, fanta.type, fanta.goalkeeperLimit))
        assertEquals(listOf("Mario", "Luigi"), db.participantDao().findByFanta(3).map { it.name })
        val player = db.playerDao().findById(100)!!
        // mantraRoles, absent from the old player table, reads as an empty string after the
        // upgrade.
        assertEquals(listOf("Rossi", "", 25, true), listOf(player.name, player.mantraRoles, player.currentPrice, player.isActive))
        val kept = db.playerPurchaseDao().findByParticipant(10).single()
        // The NULL sell price becomes 0 and the empty sell date becomes null, so the purchase
        // still counts as active.
        assertEquals(listOf(30, 0, null), listOf(kept.purchasePrice, kept.sellPrice, kept.sellDate))
        assertEquals(1, db.playerPurchaseDao().listActivePlayersSorted(10).size)
        // The sold purchase keeps its sell date through the upgrade.
        assertNotNull(db.playerPurchaseDao().findByParticipant(11).single().sellDate)
        assertEquals("2024-08-01 09:00:00", db.settingDao().findByKey("sync_quotazioni")!!.value)
        // The sync marker keeps its old key, player id joined to the season.
        assertEquals("2024-09-01 08:00:00", db.lastUpdateDao().findById("100_2024-25")!!.lastSync)
        assertEquals("7.5", db.recordDao().findByPlayerAndSeason(100, "2024-25").single().votoFanta)
        assertEquals("7.5", db.playerStatsDao().findByPlayer(100).single().fantaAverage)
        // Notes, absent from the old file, can be written after the upgrade; insert returns a
        // positive row id.
        assertTrue(db.personalNoteDao().insert(PersonalNote(fantaId = 3, playerId = 100, note = "x")) > 0)
        // The transfer table exists after the upgrade and starts empty.
        assertTrue(db.transferDao().findBySeasonAndRepairMarket("2024-25", false).isEmpty())
    }
}
