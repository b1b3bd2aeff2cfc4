/*
 * Defines the app's Room database, hands out its DAOs, and upgrades stored schemas from version 8
 * through 13. Callers get the single shared instance through getDatabase, which builds it on first
 * use with every migration registered. From there, callers reach tables only through the abstract
 * DAO accessors. The migrations form a chain that Room runs in version order, so a version 10
 * database passes through 10→11, 11→12 and 12→13 in turn. Step 8→9 rebuilds the existing tables,
 * while later steps only add tables or columns.
 */
package com.telrivex.fantatracking.data

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import com.telrivex.fantatracking.data.dao.FootballerDao
import com.telrivex.fantatracking.data.dao.PersonalNoteDao
import com.telrivex.fantatracking.data.dao.LastUpdateDao
import com.telrivex.fantatracking.data.dao.FantaDao
import com.telrivex.fantatracking.data.dao.PlayerPurchaseDao
import com.telrivex.fantatracking.data.dao.RecordDao
import com.telrivex.fantatracking.data.dao.PlayerStatsDao
import com.telrivex.fantatracking.data.dao.SettingDao
import com.telrivex.fantatracking.data.dao.SquadDao
import com.telrivex.fantatracking.data.dao.TransferDao

abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the subclass that implements these accessors. They are the only route the
     * rest of the code has to the tables, so a new DAO needs a new abstract method here.
     */
    abstract fun fantaDao(): FantaDao
    abstract fun playerPurchaseDao(): PlayerPurchaseDao
    abstract fun transferDao(): TransferDao
    abstract fun settingDao(): SettingDao
    abstract fun lastUpdateDao(): LastUpdateDao
    abstract fun recordDao(): RecordDao
    abstract fun playerDao(): FootballerDao
    abstract fun personalNoteDao(): PersonalNoteDao
    abstract fun participantDao(): SquadDao
    abstract fun playerStatsDao(): PlayerStatsDao

    /**
     * The migration vals are initialized together with the companion object, so they exist before
     * any getDatabase call reads them, even though they are declared below it.
     */
    companion object {
        private var instance: AppDatabase? = null

        /**
         * Returns the one AppDatabase for the process and builds it on the first call. The
         * application context is passed so the long-lived instance holds no reference to an
         * Activity. allowMainThreadQueries stops Room from throwing when DAO methods run on the UI
         * thread, so callers may query synchronously. The file name FantaTracking must stay the
         * same; a different name would open a new empty file and the migrations would never see
         * the old data.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            if(instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "FantaTracking"
                )
                .allowMainThreadQueries()
                    .addMigrations(
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12,
                        MIGRATION_12_13
                    )
                    .build()
            }
            // Non-null here because the branch above assigned it within the same synchronized
            // call.
            return instance!!
        }

        /**
         * Rebuilds eight tables by creating, copying, dropping and renaming them, because SQLite's
         * ALTER TABLE cannot change an existing column's constraints, such as making
         * giocatori_acquistati.quotazione_cessione NOT NULL. The four steps must run in this
         * order. Copying needs both the old and the new tables, dropping must follow the copy or
         * rows are lost, and renaming must follow the drop or the target name is still taken.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            // Every copy lists the id column explicitly, so each row keeps its primary key. Values
            // that point across tables, such as id_fanta in partecipanti or id_giocatore in
            // giornata, therefore still match after the rebuild. The column lists in each INSERT
            // and SELECT must stay aligned by position, since SQLite pairs them by order rather
            // than by name.
            override fun migrate(db: SupportSQLiteDatabase) {
                // ════════════════════════════════════════════════════════════════
                // PASSO 1 — Crea tutte le tabelle nuove
                // Le prefissiamo _new per evitare conflitti con i nomi esistenti
                // ════════════════════════════════════════════════════════════════

                // Tavola 1: fanta
                db.execSQL("""
            CREATE TABLE fanta_new (
                id_fanta INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                nome_fanta TEXT NOT NULL UNIQUE,
                fanta_type INTEGER NOT NULL,
                data_salvataggio TEXT NOT NULL DEFAULT '0000-00-00 00:00:00',
                limite_portieri INTEGER NOT NULL,
                limite_difensori INTEGER NOT NULL,
                limite_centrocampisti INTEGER NOT NULL,
                limite_attaccanti INTEGER NOT NULL
            )        
        """.trimIndent())

                // Tavola 1: giocatori
                db.execSQL("""
            CREATE TABLE giocatori_new (
                id_giocatore INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 
                nome TEXT NOT NULL, 
                ruolo TEXT NOT NULL, 
                squadra TEXT NOT NULL, 
                quotazione_iniziale INTEGER NOT NULL, 
                quotazione_attuale INTEGER NOT NULL, 
                attivo INTEGER NOT NULL
            )
        """.trimIndent())

                // Tavola 2: giocatori_acquistati
                // quotazione_cessione passa da NULL a NOT NULL
                db.execSQL("""
            CREATE TABLE giocatori_acquistati_new (
                id_giocatore INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 
                id_partecipante_acquisto INTEGER NOT NULL, 
                id_giocatore_acquistato INTEGER NOT NULL, 
                ruolo TEXT NOT NULL, 
                quotazione_acquisto INTEGER NOT NULL, 
                quotazione_cessione INTEGER NOT NULL, 
                data_acquisto TEXT NOT NULL, 
                data_cessione TEXT
            )
        """.trimIndent())

                // Tavola 3: giocatore_stagione
                // Il PK di questa tabella è una stringa, quindi non serve AUTOINCREMENT
                db.execSQL("""
            CREATE TABLE giocatore_stagione_new (
                id_giocatore_stagione TEXT NOT NULL PRIMARY KEY, 
                last_sync_stagione TEXT NOT NULL
            )
        """.trimIndent())

                // Tavola 4: giornata
                db.execSQL("""
            CREATE TABLE giornata_new (
                id_giornata INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 
                id_giocatore INTEGER NOT NULL, 
                giornata INTEGER NOT NULL, 
                stagione TEXT NOT NULL, 
                voto_base TEXT NOT NULL, 
                voto_fanta TEXT NOT NULL, 
                gol_fatti INTEGER NOT NULL, 
                gol_subiti INTEGER NOT NULL, 
                rigori_parati INTEGER NOT NULL, 
                rigori_segnati INTEGER NOT NULL, 
                rigori_sbagliati INTEGER NOT NULL, 
                assist INTEGER NOT NULL, 
                ammonizioni INTEGER NOT NULL, 
                espulsioni INTEGER NOT NULL, 
                autogol INTEGER NOT NULL
            )
        """.trimIndent())

                // Tavola 5: partecipanti
                db.execSQL("""
            CREATE TABLE partecipanti_new (
                id_partecipante INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 
                id_fanta INTEGER NOT NULL, 
                nome_partecipante TEXT NOT NULL DEFAULT '', 
                crediti_iniziali INTEGER NOT NULL
            )
        """.trimIndent())

                // Tavola 6: settings
                db.execSQL("""
            CREATE TABLE settings_new (
                id_setting INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 
                chiave TEXT NOT NULL UNIQUE, 
                valore TEXT NOT NULL
            )
        """.trimIndent())

                // Tavola 7: statistiche_giocatori
                db.execSQL("""
            CREATE TABLE statistiche_giocatori_new (
                id_stat INTEGER NOT NULL PRIMARY KEY, 
                id_giocatore INTEGER NOT NULL, 
                stagione TEXT NOT NULL, 
                partite_giocate INTEGER NOT NULL, 
                media_voto TEXT NOT NULL DEFAULT '0', 
                fanta_media TEXT NOT NULL, 
                gol_fatti INTEGER NOT NULL, 
                gol_subiti INTEGER NOT NULL, 
                rigori_parati INTEGER NOT NULL, 
                rigori_segnati INTEGER NOT NULL, 
                rigori_sbagliati INTEGER NOT NULL, 
                assist INTEGER NOT NULL, 
                ammonizioni INTEGER NOT NULL, 
                espulsioni INTEGER NOT NULL, 
                autogol INTEGER NOT NULL
            )
        """.trimIndent())

                // ════════════════════════════════════════════════════════════════
                // PASSO 2 — Copia i dati dalle tabelle vecchie a quelle nuove
                // ════════════════════════════════════════════════════════════════

                // Copia fanta
                db.execSQL("""
            INSERT INTO fanta_new (id_fanta, nome_fanta, fanta_type,
                data_salvataggio, limite_portieri, limite_difensori,
                limite_centrocampisti, limite_attaccanti)
            SELECT id_fanta, nome_fanta, fanta_type,
                data_salvataggio, limite_portieri, limite_difensori,
                limite_centrocampisti, limite_attaccanti
                FROM fanta
        """.trimIndent())

                // Copia giocatori
                db.execSQL("""
            INSERT INTO giocatori_new (id_giocatore, nome, ruolo, squadra,
                quotazione_iniziale, quotazione_attuale, attivo)
            SELECT id_giocatore, nome, ruolo, squadra,
                quotazione_iniziale, quotazione_attuale, attivo
                FROM giocatori
        """.trimIndent())

                // Copia giocatori_acquistati — quotazione_cessione: null → 0
                db.execSQL("UPDATE giocatori_acquistati SET quotazione_cessione = 0 " +
                        "WHERE quotazione_cessione IS NULL")
                // The UPDATE just above must run first. It sets any old quotazione_cessione of
                // NULL to 0, for example NULL becomes 0, so this INSERT does not hit the new NOT
                // NULL column and abort the migration.
                db.execSQL("""
            INSERT INTO giocatori_acquistati_new (id_giocatore, id_partecipante_acquisto,
                id_giocatore_acquistato, ruolo, quotazione_acquisto, quotazione_cessione,
                data_acquisto, data_cessione)
            SELECT id_giocatore, id_partecipante_acquisto, id_giocatore_acquistato,
                ruolo, quotazione_acquisto, quotazione_cessione,
                data_acquisto, data_cessione
                FROM giocatori_acquistati
        """.trimIndent())

                // Copia giocatore_stagione
                db.execSQL("""
            INSERT INTO giocatore_stagione_new (id_giocatore_stagione, last_sync_stagione)
            SELECT id_giocatore_stagione, last_sync_stagione
                FROM giocatore_stagione
        """.trimIndent())

                // Copia giornata
                db.execSQL("""
            INSERT INTO giornata_new (id_giornata, id_giocatore, giornata, stagione,
                voto_base, voto_fanta, gol_fatti, gol_subiti, rigori_parati,
                rigori_segnati, rigori_sbagliati, assist, ammonizioni, espulsioni, autogol)
            SELECT id_giornata, id_giocatore, giornata, stagione,
                voto_base, voto_fanta, gol_fatti, gol_subiti, rigori_parati,
                rigori_segnati, rigori_sbagliati, assist, ammonizioni, espulsioni, autogol
                FROM giornata
        """.trimIndent())

                // Copia partecipanti
                db.execSQL("""
            INSERT INTO partecipanti_new (id_partecipante, id_fanta,
                nome_partecipante, crediti_iniziali)
            SELECT id_partecipante, id_fanta,
                nome_partecipante, crediti_iniziali
                FROM partecipanti
        """.trimIndent())

                // Copia settings
                db.execSQL("""
            INSERT INTO settings_new (id_setting, chiave, valore)
            SELECT id_setting, chiave, valore
                FROM settings
        """.trimIndent())

                // Copia statistiche_giocatori
                db.execSQL("""
            INSERT INTO statistiche_giocatori_new (id_stat, id_giocatore, stagione,
                partite_giocate, media_voto, fanta_media, gol_fatti, gol_subiti,
                rigori_parati, rigori_segnati, rigori_sbagliati, assist,
                ammonizioni, espulsioni, autogol)
            SELECT id_stat, id_giocatore, stagione,
                partite_giocate, media_voto, fanta_media, gol_fatti, gol_subiti,
                rigori_parati, rigori_segnati, rigori_sbagliati, assist,
                ammonizioni, espulsioni, autogol
                FROM statistiche_giocatori
        """.trimIndent())

                // ════════════════════════════════════════════════════════════════
                // PASSO 3 — Elimina le tabelle vecchie (ora contengono già i dati copiati)
                // ════════════════════════════════════════════════════════════════

                db.execSQL("DROP TABLE fanta")
                // Each old table is dropped only after step 2 has copied it into its _new
                // counterpart, which these drops leave untouched.
                db.execSQL("DROP TABLE giocatori")
                db.execSQL("DROP TABLE giocatori_acquistati")
                db.execSQL("DROP TABLE giocatore_stagione")
                db.execSQL("DROP TABLE giornata")
                db.execSQL("DROP TABLE partecipanti")
                db.execSQL("DROP TABLE settings")
                db.execSQL("DROP TABLE statistiche_giocatori")

                // ════════════════════════════════════════════════════════════════
                // PASSO 4 — Rinomina le tabelle nuove al nome originale
                // ════════════════════════════════════════════════════════════════

                db.execSQL("ALTER TABLE fanta_new RENAME TO fanta")
                // Once renamed, the rebuilt tables carry the names the DAOs and later migrations
                // use. Migrations 10→11 and 11→12 alter fanta, giocatori and giocatori_acquistati
                // by these names.
                db.execSQL("ALTER TABLE giocatori_new RENAME TO giocatori")
                db.execSQL("ALTER TABLE giocatori_acquistati_new RENAME TO giocatori_acquistati")
                db.execSQL("ALTER TABLE giocatore_stagione_new RENAME TO giocatore_stagione")
                db.execSQL("ALTER TABLE giornata_new RENAME TO giornata")
                db.execSQL("ALTER TABLE partecipanti_new RENAME TO partecipanti")
                db.execSQL("ALTER TABLE settings_new RENAME TO settings")
                db.execSQL("ALTER TABLE statistiche_giocatori_new RENAME TO statistiche_giocatori")
            }
        }

        /**
         * Adds the trasferimento table and leaves existing tables untouched.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The SQL is passed without trimIndent, and SQLite ignores the extra leading
                // spaces and newlines. id is the autoincrement row key, separate from the
                // idTrasferimento value stored in each row. mercatoRiparazione is an integer that
                // defaults to 0 when an insert omits it.
                db.execSQL(
                    """
                    CREATE TABLE `trasferimento` (
                        `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 
                        `idTrasferimento` INTEGER NOT NULL,
                        `giocatore` TEXT NOT NULL, 
                        `squadraDa` TEXT NOT NULL, 
                        `squadraA` TEXT NOT NULL, 
                        `tipo` TEXT NOT NULL, 
                        `stagione` TEXT NOT NULL, 
                        `mercatoRiparazione` INTEGER NOT NULL DEFAULT 0)
                """
                )
            }
        }


        /**
         * Adds crediti_fanta to fanta and seeds it from existing participants. For example, a
         * league with id_fanta 3 whose participants have crediti_iniziali 500 gets crediti_fanta
         * 500, while a league with no participants keeps the default 0.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            // SQLite needs a non-null default when a NOT NULL column is added to a table with
            // rows, so DEFAULT 0 fills every existing league first. The UPDATE's WHERE limits it
            // to leagues with at least one participant; without that filter, the subquery would
            // give NULL for the others and break NOT NULL. LIMIT 1 with no ORDER BY takes one
            // matching participant's credits, so a league whose participants started with
            // different credits gets just one of those values.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Aggiungi la colonna crediti_fanta
                db.execSQL("ALTER TABLE `fanta` ADD COLUMN `crediti_fanta` INTEGER NOT NULL DEFAULT 0")

                // Riempi crediti_fanta copiando crediti_iniziali dal primo partecipante di ogni fantacampionato
                db.execSQL(
                    """
                    UPDATE `fanta` 
                    SET `crediti_fanta` = (
                        SELECT `crediti_iniziali` FROM partecipanti p 
                        WHERE p.`id_fanta` = `fanta`.`id_fanta` LIMIT 1)
                    WHERE `id_fanta` IN (SELECT `id_fanta` FROM partecipanti p WHERE p.`id_fanta` = `fanta`.`id_fanta`)
                """.trimIndent()
                )
            }
        }

        /**
         * Adds ruoli_mantra to both giocatori and giocatori_acquistati. Existing rows get the
         * empty string, because an added NOT NULL column needs a default.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `giocatori` ADD COLUMN `ruoli_mantra` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `giocatori_acquistati` ADD COLUMN `ruoli_mantra` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Adds note_personali, with one row per note. idFanta and idGiocatore are plain integer
         * columns with no foreign key to fanta or giocatori, so SQLite neither checks them nor
         * cascades deletes. note defaults to the empty string.
         */
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE `note_personali` (
                        `id`          INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        `idFanta`     INTEGER NOT NULL,
                        `idGiocatore` INTEGER NOT NULL,
                        `note`        TEXT    NOT NULL DEFAULT ''
                    )
                """.trimIndent()
                )
            }
        }
    }
}
