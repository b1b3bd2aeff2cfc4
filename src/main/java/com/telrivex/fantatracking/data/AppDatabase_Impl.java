/*
 * Implements the app's Room database: it creates, checks and clears ten SQLite tables and hands
 * out one lazily built DAO per interface. createOpenHelper wires a RoomOpenHelper delegate whose
 * create, drop, migration and validation hooks run as the database file is opened, under schema
 * version 13 and an identity hash that createAllTables also writes into room_master_table. The ten
 * DAO getters share one lock, the database object itself, and each caches its instance in a
 * volatile field so later calls skip the lock. clearAllTables, createInvalidationTracker and the
 * create, drop and validate code each spell out the same ten table names, so a table added or
 * renamed must be changed in every one of those lists.
 */
package com.telrivex.fantatracking.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telrivex.fantatracking.data.dao.LastUpdateDao;
import com.telrivex.fantatracking.data.dao.SeasonPlayerDaoImpl;
import com.telrivex.fantatracking.data.dao.RecordDao;
import com.telrivex.fantatracking.data.dao.GiornataDaoImpl;
import com.telrivex.fantatracking.data.dao.PersonalNoteDao;
import com.telrivex.fantatracking.data.dao.NotePersonaliDaoImpl;
import com.telrivex.fantatracking.data.dao.SquadDao;
import com.telrivex.fantatracking.data.dao.PartecipanteDaoImpl;
import com.telrivex.fantatracking.data.dao.SettingDao;
import com.telrivex.fantatracking.data.dao.SettingDaoImpl;
import com.telrivex.fantatracking.data.dao.PlayerStatsDao;
import com.telrivex.fantatracking.data.dao.PlayerStatsDaoImpl;
import com.telrivex.fantatracking.data.dao.FantaDao;
import com.telrivex.fantatracking.data.dao.TransferDao;
import com.telrivex.fantatracking.data.dao.TransferDaoImpl;
import com.telrivex.fantatracking.data.dao.FantaDaoImpl;
import com.telrivex.fantatracking.data.dao.AcquiredPlayerDaoImpl;
import com.telrivex.fantatracking.data.dao.FootballerDao;
import com.telrivex.fantatracking.data.dao.PlayerDaoImpl;
import com.telrivex.fantatracking.data.dao.PlayerPurchaseDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every DAO built here receives this database as its only constructor argument, and each getter
 * returns one shared instance per database object, so callers holding the same database always
 * reach the same DAO objects.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cache for recordDao(), filled with a GiornataDaoImpl. Like the other nine DAO fields it
     * starts null, is assigned only inside synchronized(this) and never reset, and is volatile so
     * the unlocked read in its getter sees a fully constructed object.
     */
    private volatile RecordDao giornataDao;

    /**
     * Cache for personalNoteDao(), filled with a NotePersonaliDaoImpl on first use.
     */
    private volatile PersonalNoteDao notePersonaliDao;

    /**
     * Cache for settingDao(), filled with a SettingDaoImpl on first use.
     */
    private volatile SettingDao settingDao;

    /**
     * Cache for transferDao(), filled with a TransferDaoImpl on first use.
     */
    private volatile TransferDao trasferimentoDao;

    /**
     * Cache for fantaDao(), filled with a FantaDaoImpl on first use.
     */
    private volatile FantaDao fantaDao;

    /**
     * Cache for participantDao(), filled with a PartecipanteDaoImpl on first use.
     */
    private volatile SquadDao partecipanteDao;

    /**
     * Cache for playerDao(), filled with a PlayerDaoImpl on first use.
     */
    private volatile FootballerDao giocatoreDao;

    /**
     * Cache for playerPurchaseDao(), filled with an AcquiredPlayerDaoImpl on first use.
     */
    private volatile PlayerPurchaseDao giocatoreAcquistatoDao;

    /**
     * Cache for lastUpdateDao(), filled with a SeasonPlayerDaoImpl on first use.
     */
    private volatile LastUpdateDao giocatoreStagioneDao;

    /**
     * Cache for playerStatsDao(), filled with a PlayerStatsDaoImpl on first use.
     */
    private volatile PlayerStatsDao statisticheGiocatoreDao;

    /**
     * Builds a FantaDaoImpl on first call and returns the cached instance on later calls.
     * FantaDao is paired with FantaDaoImpl here, the same pairing used in getRequiredTypeConverters().
     */
    @Override
    public FantaDao fantaDao() {
        // Fast path without the lock: this class never sets the field back to null, so once a
        // non-null value is seen it can be returned directly, and volatile guarantees the object's
        // construction is visible to this thread.
        if (this.fantaDao != null) {
            return this.fantaDao;
        }
        // Locks on the database object itself, the same monitor all ten getters use, so first-time
        // builds of different DAOs also wait on each other, as does any other code that
        // synchronizes on this database.
        synchronized (this){
            // Second check inside the lock: if two threads both saw null above, only the first to
            // enter builds the DAO, and the second finds it set and returns that same instance
            // instead of replacing it with a duplicate.
            if(this.fantaDao == null){
                this.fantaDao = new FantaDaoImpl(this);
            }
            return this.fantaDao;
        }
    }

    /**
     * Same lazy, locked build as fantaDao. Here PlayerPurchaseDao is built as
     * AcquiredPlayerDaoImpl, matching its entry in getRequiredTypeConverters().
     */
    @Override
    public PlayerPurchaseDao playerPurchaseDao() {
        // Same unlocked read as in fantaDao; a second thread arriving after the first build never
        // enters the monitor.
        if (this.giocatoreAcquistatoDao != null) {
            return this.giocatoreAcquistatoDao;
        }
        synchronized (this){
            // Re-checked under the lock so two racing first calls still produce a single
            // AcquiredPlayerDaoImpl.
            if(this.giocatoreAcquistatoDao == null){
                this.giocatoreAcquistatoDao = new AcquiredPlayerDaoImpl(this);
            }
            return this.giocatoreAcquistatoDao;
        }
    }

    /**
     * Lazy, locked build of a PlayerDaoImpl cached in giocatoreDao; FootballerDao is paired with
     * the same implementation in getRequiredTypeConverters(), so changing one pairing means
     * changing both.
     */
    @Override
    public FootballerDao playerDao() {
        if (this.giocatoreDao != null) {
            return this.giocatoreDao;
        }
        synchronized (this){
            // Re-check under the lock keeps exactly one PlayerDaoImpl per database even when
            // several threads make the first call together.
            if(this.giocatoreDao == null){
                this.giocatoreDao = new PlayerDaoImpl(this);
            }
            return this.giocatoreDao;
        }
    }

    /**
     * Lazy, locked build of a SeasonPlayerDaoImpl cached in giocatoreStagioneDao; its pairing with
     * LastUpdateDao matches the entry in getRequiredTypeConverters().
     */
    @Override
    public LastUpdateDao lastUpdateDao() {
        if (this.giocatoreStagioneDao != null) {
            return this.giocatoreStagioneDao;
        }
        synchronized (this){
            // Re-check under the lock, as in the other getters, so a racing second caller reuses
            // the first SeasonPlayerDaoImpl.
            if(this.giocatoreStagioneDao == null){
                this.giocatoreStagioneDao = new SeasonPlayerDaoImpl(this);
            }
            return this.giocatoreStagioneDao;
        }
    }

    /**
     * Lazy build of GiornataDaoImpl, cached in giornataDao.
     */
    @Override
    public RecordDao recordDao() {
        // Unlocked read first; the volatile field makes an already published GiornataDaoImpl
        // visible without entering the monitor.
        if (this.giornataDao != null) {
            return this.giornataDao;
        }
        synchronized (this){
            if(this.giornataDao == null){
                // Built only while holding the lock and only when still null, so the RecordDao
                // handed out never changes for this database.
                this.giornataDao = new GiornataDaoImpl(this);
            }
            return this.giornataDao;
        }
    }

    /**
     * Lazy build of NotePersonaliDaoImpl, cached in notePersonaliDao.
     */
    @Override
    public PersonalNoteDao personalNoteDao() {
        // Fast path; returns the cached NotePersonaliDaoImpl without locking once it exists.
        if (this.notePersonaliDao != null) {
            return this.notePersonaliDao;
        }
        synchronized (this){
            if(this.notePersonaliDao == null){
                this.notePersonaliDao = new NotePersonaliDaoImpl(this);
            }
            return this.notePersonaliDao;
        }
    }

    /**
     * Lazy build of PartecipanteDaoImpl, cached in partecipanteDao.
     */
    @Override
    public SquadDao participantDao() {
        // Fast path; returns the cached PartecipanteDaoImpl, which is also the implementation
        // SquadDao maps to in getRequiredTypeConverters().
        if (this.partecipanteDao != null) {
            return this.partecipanteDao;
        }
        synchronized (this){
            if(this.partecipanteDao == null){
                this.partecipanteDao = new PartecipanteDaoImpl(this);
            }
            return this.partecipanteDao;
        }
    }

    /**
     * Lazy, locked build of a SettingDaoImpl cached in settingDao, following the same two-check
     * pattern as the other getters.
     */
    @Override
    public SettingDao settingDao() {
        if (this.settingDao != null) {
            return this.settingDao;
        }
        synchronized (this){
            if(this.settingDao == null){
                this.settingDao = new SettingDaoImpl(this);
            }
            return this.settingDao;
        }
    }

    /**
     * Lazy build of PlayerStatsDaoImpl, cached in statisticheGiocatoreDao.
     */
    @Override
    public PlayerStatsDao playerStatsDao() {
        // Fast path; returns the cached PlayerStatsDaoImpl without locking once it exists.
        if (this.statisticheGiocatoreDao != null) {
            return this.statisticheGiocatoreDao;
        }
        synchronized (this){
            if(this.statisticheGiocatoreDao == null){
                this.statisticheGiocatoreDao = new PlayerStatsDaoImpl(this);
            }
            return this.statisticheGiocatoreDao;
        }
    }

    /**
     * Lazy build of TransferDaoImpl, cached in trasferimentoDao.
     */
    @Override
    public TransferDao transferDao() {
        // Fast path; returns the cached TransferDaoImpl without locking once it exists.
        if (this.trasferimentoDao != null) {
            return this.trasferimentoDao;
        }
        synchronized (this){
            if(this.trasferimentoDao == null){
                this.trasferimentoDao = new TransferDaoImpl(this);
            }
            return this.trasferimentoDao;
        }
    }

    /**
     * Empties all ten application tables in one transaction, then checkpoints and compacts the
     * file. assertNotMainThread rejects a call from the main thread unless the builder allowed
     * main-thread queries, since the deletes and VACUUM can block for a long time on a large file.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // The writable handle is taken before the transaction so the same handle can run the
        // checkpoint and VACUUM in the finally block, after the transaction has ended.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All ten DELETEs share this transaction: if one throws, setTransactionSuccessful is
            // never reached and endTransaction rolls back the deletes already run, leaving every
            // table as it was before the call.
            super.beginTransaction();
            // No table declares foreign keys, so the delete order carries no constraint. Each name
            // is spliced into the statement, so fanta becomes DELETE FROM `fanta`; the backticks
            // quote the name. room_master_table is not in the list, so the stored identity hash
            // survives and the next open still validates.
            for (String _table : new String[] {"fanta","partecipanti","giocatori","giocatori_acquistati","giocatore_stagione","statistiche_giocatori","giornata","note_personali","settings","trasferimento"}) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when a DELETE failed. The FULL checkpoint copies write-ahead-log content
            // back into the main database file; the returned cursor is closed at once because only
            // the side effect matters, not any row it yields.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
            // transaction, the nested endTransaction above leaves it open, inTransaction() stays
            // true, and VACUUM is skipped instead of throwing.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Registers the ten tables with the invalidation tracker so observers of those table names
     * learn of writes. Both maps are empty because the schema declares no FTS shadow tables and no
     * views.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The table names must match those created in createAllTables; a table missing here would
        // still work for queries, but observers of it would not be notified of changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "fanta","partecipanti","giocatori","giocatori_acquistati","giocatore_stagione","statistiche_giocatori","giornata","note_personali","settings","trasferimento");
    }

    /**
     * Builds the SQLite open helper whose callback drives creation, migration checks and
     * validation each time the file is opened, and returns it to the base class.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 13. The first hash string passed after the delegate
        // equals the value createAllTables writes into room_master_table; Room compares the stored
        // value on open and rejects a file whose schema changed without a version change.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs on a new file. IF NOT EXISTS keeps a rerun from failing on a table that is
                // already there. fanta's data_salvataggio is the only column in the whole schema
                // with a DEFAULT, and its quoted text must match the default given to
                // TableInfo.Column in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `fanta` (`id_fanta` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome_fanta` TEXT NOT NULL, `crediti_fanta` INTEGER NOT NULL, `fanta_type` INTEGER NOT NULL, `data_salvataggio` TEXT NOT NULL DEFAULT '0000-00-00 00:00:00', `limite_portieri` INTEGER NOT NULL, `limite_difensori` INTEGER NOT NULL, `limite_centrocampisti` INTEGER NOT NULL, `limite_attaccanti` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `partecipanti` (`id_partecipante` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_fanta` INTEGER NOT NULL, `nome_partecipante` TEXT NOT NULL, `crediti_iniziali` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `giocatori` (`id_giocatore` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `ruolo` TEXT NOT NULL, `ruoli_mantra` TEXT NOT NULL, `squadra` TEXT NOT NULL, `quotazione_iniziale` INTEGER NOT NULL, `quotazione_attuale` INTEGER NOT NULL, `attivo` INTEGER NOT NULL)");
                // data_cessione is the only nullable column in the whole schema; every other
                // column is NOT NULL, which onValidateSchema mirrors with notNull false for this
                // column and true for all the rest.
                db.execSQL("CREATE TABLE IF NOT EXISTS `giocatori_acquistati` (`id_giocatore` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_partecipante_acquisto` INTEGER NOT NULL, `id_giocatore_acquistato` INTEGER NOT NULL, `ruolo` TEXT NOT NULL, `ruoli_mantra` TEXT NOT NULL, `quotazione_acquisto` INTEGER NOT NULL, `quotazione_cessione` INTEGER NOT NULL, `data_acquisto` TEXT NOT NULL, `data_cessione` TEXT)");
                // giocatore_stagione is keyed by TEXT, and statistiche_giocatori and giornata
                // below use INTEGER keys without AUTOINCREMENT, unlike the other seven tables,
                // whose keys are declared INTEGER PRIMARY KEY AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `giocatore_stagione` (`id_giocatore_stagione` TEXT NOT NULL, `last_sync_stagione` TEXT NOT NULL, PRIMARY KEY(`id_giocatore_stagione`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `statistiche_giocatori` (`id_stat` INTEGER NOT NULL, `id_giocatore` INTEGER NOT NULL, `stagione` TEXT NOT NULL, `partite_giocate` INTEGER NOT NULL, `media_voto` TEXT NOT NULL, `fanta_media` TEXT NOT NULL, `gol_fatti` INTEGER NOT NULL, `gol_subiti` INTEGER NOT NULL, `rigori_parati` INTEGER NOT NULL, `rigori_segnati` INTEGER NOT NULL, `rigori_sbagliati` INTEGER NOT NULL, `assist` INTEGER NOT NULL, `ammonizioni` INTEGER NOT NULL, `espulsioni` INTEGER NOT NULL, `autogol` INTEGER NOT NULL, PRIMARY KEY(`id_stat`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `giornata` (`id_giornata` INTEGER NOT NULL, `id_giocatore` INTEGER NOT NULL, `giornata` INTEGER NOT NULL, `stagione` TEXT NOT NULL, `voto_base` TEXT NOT NULL, `voto_fanta` TEXT NOT NULL, `gol_fatti` INTEGER NOT NULL, `gol_subiti` INTEGER NOT NULL, `rigori_parati` INTEGER NOT NULL, `rigori_segnati` INTEGER NOT NULL, `rigori_sbagliati` INTEGER NOT NULL, `assist` INTEGER NOT NULL, `ammonizioni` INTEGER NOT NULL, `espulsioni` INTEGER NOT NULL, `autogol` INTEGER NOT NULL, PRIMARY KEY(`id_giornata`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `note_personali` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idFanta` INTEGER NOT NULL, `idGiocatore` INTEGER NOT NULL, `note` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id_setting` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chiave` TEXT NOT NULL, `valore` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `trasferimento` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idTrasferimento` INTEGER NOT NULL, `giocatore` TEXT NOT NULL, `squadraDa` TEXT NOT NULL, `squadraA` TEXT NOT NULL, `tipo` TEXT NOT NULL, `stagione` TEXT NOT NULL, `mercatoRiparazione` INTEGER NOT NULL)");
                // Room's bookkeeping table holds a single row. INSERT OR REPLACE on id 42
                // overwrites that row if it already exists rather than adding a second one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c30dafbb3d2ce8318c1db15dd822f232')");
            }

            // Drops all ten application tables but leaves room_master_table in place. The loop
            // over mCallbacks runs only after every drop, and only when mCallbacks is non-null.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Same ten names as createAllTables; IF EXISTS lets the drops succeed even on a
                // file where some of the tables were never created.
                db.execSQL("DROP TABLE IF EXISTS `fanta`");
                db.execSQL("DROP TABLE IF EXISTS `partecipanti`");
                db.execSQL("DROP TABLE IF EXISTS `giocatori`");
                db.execSQL("DROP TABLE IF EXISTS `giocatori_acquistati`");
                db.execSQL("DROP TABLE IF EXISTS `giocatore_stagione`");
                db.execSQL("DROP TABLE IF EXISTS `statistiche_giocatori`");
                db.execSQL("DROP TABLE IF EXISTS `giornata`");
                db.execSQL("DROP TABLE IF EXISTS `note_personali`");
                db.execSQL("DROP TABLE IF EXISTS `settings`");
                db.execSQL("DROP TABLE IF EXISTS `trasferimento`");
                // A null mCallbacks skips the loop, and an empty one makes no calls.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Gives registered callbacks the same handle the tables were just created on; a
                // null list makes no calls.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // mDatabase is assigned before internalInitInvalidationTracker(db) runs and before the loop over mCallbacks.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Sets up change tracking on this handle for the tables registered in
                // createInvalidationTracker, before the callbacks below run, so writes they make
                // can reach observers.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // No work after migrations; whether a migrated file is accepted still rests on
            // onValidateSchema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before migrations run; no FTS table is
                // declared in this schema, so there is normally nothing for it to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table's expected shape with what TableInfo.read finds in the file, in
            // the order fanta, partecipanti, giocatori, giocatori_acquistati, giocatore_stagione,
            // statistiche_giocatori, giornata, note_personali, settings, trasferimento. It returns
            // at the first mismatch, so a failure message names only one table even if later ones
            // differ too; Room then raises that message as an error.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 9 equals the column count. TableInfo.Column takes name, type, notNull,
                // primary-key position (1 for the single key column, 0 otherwise), default value
                // and a source marker; for example id_fanta is INTEGER, not null, key position 1,
                // no default.
                final HashMap<String, TableInfo.Column> _columnsFanta = new HashMap<String, TableInfo.Column>(9);
                _columnsFanta.put("id_fanta", new TableInfo.Column("id_fanta", "INTEGER", true, 1, null, 1));
                _columnsFanta.put("nome_fanta", new TableInfo.Column("nome_fanta", "TEXT", true, 0, null, 1));
                _columnsFanta.put("crediti_fanta", new TableInfo.Column("crediti_fanta", "INTEGER", true, 0, null, 1));
                _columnsFanta.put("fanta_type", new TableInfo.Column("fanta_type", "INTEGER", true, 0, null, 1));
                // The default is kept with its single quotes, exactly as written after DEFAULT in
                // the CREATE statement, because equality with the live table compares that text.
                _columnsFanta.put("data_salvataggio", new TableInfo.Column("data_salvataggio", "TEXT", true, 0, "'0000-00-00 00:00:00'", 1));
                _columnsFanta.put("limite_portieri", new TableInfo.Column("limite_portieri", "INTEGER", true, 0, null, 1));
                _columnsFanta.put("limite_difensori", new TableInfo.Column("limite_difensori", "INTEGER", true, 0, null, 1));
                _columnsFanta.put("limite_centrocampisti", new TableInfo.Column("limite_centrocampisti", "INTEGER", true, 0, null, 1));
                _columnsFanta.put("limite_attaccanti", new TableInfo.Column("limite_attaccanti", "INTEGER", true, 0, null, 1));
                // Empty sets: the expected table has no foreign keys and no indices, so adding
                // either to the live schema without adding it here makes validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysFanta = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFanta = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFanta = new TableInfo("fanta", _columnsFanta, _foreignKeysFanta, _indicesFanta);
                // Reads columns, keys and indices from the open file; a table that is absent reads
                // back with no columns and so fails the equals check below.
                final TableInfo _existingFanta = TableInfo.read(db, "fanta");
                if (!_infoFanta.equals(_existingFanta)) {
                    // The message names the table, then the entity class it maps to, then the
                    // expected and found descriptions on separate lines, which is what a developer
                    // sees when the schema and file disagree.
                    return new RoomOpenHelper.ValidationResult(false, "fanta(com.telrivex.fantatracking.data.entity.Fanta).\n"
                            + " Expected:\n" + _infoFanta + "\n"
                            + " Found:\n" + _existingFanta);
                }
                // Same pattern for partecipanti: four columns with id_partecipante as key.
                // id_fanta is a plain INTEGER; with no foreign key declared, removing a fanta row
                // leaves its partecipanti rows in place.
                final HashMap<String, TableInfo.Column> _columnsPartecipanti = new HashMap<String, TableInfo.Column>(4);
                _columnsPartecipanti.put("id_partecipante", new TableInfo.Column("id_partecipante", "INTEGER", true, 1, null, 1));
                _columnsPartecipanti.put("id_fanta", new TableInfo.Column("id_fanta", "INTEGER", true, 0, null, 1));
                _columnsPartecipanti.put("nome_partecipante", new TableInfo.Column("nome_partecipante", "TEXT", true, 0, null, 1));
                _columnsPartecipanti.put("crediti_iniziali", new TableInfo.Column("crediti_iniziali", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPartecipanti = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPartecipanti = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPartecipanti = new TableInfo("partecipanti", _columnsPartecipanti, _foreignKeysPartecipanti, _indicesPartecipanti);
                final TableInfo _existingPartecipanti = TableInfo.read(db, "partecipanti");
                if (!_infoPartecipanti.equals(_existingPartecipanti)) {
                    return new RoomOpenHelper.ValidationResult(false, "partecipanti(com.telrivex.fantatracking.data.entity.Partecipante).\n"
                            + " Expected:\n" + _infoPartecipanti + "\n"
                            + " Found:\n" + _existingPartecipanti);
                }
                // giocatori: eight columns keyed by id_giocatore; attivo is checked as INTEGER,
                // matching its declared type in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsGiocatori = new HashMap<String, TableInfo.Column>(8);
                _columnsGiocatori.put("id_giocatore", new TableInfo.Column("id_giocatore", "INTEGER", true, 1, null, 1));
                _columnsGiocatori.put("nome", new TableInfo.Column("nome", "TEXT", true, 0, null, 1));
                _columnsGiocatori.put("ruolo", new TableInfo.Column("ruolo", "TEXT", true, 0, null, 1));
                _columnsGiocatori.put("ruoli_mantra", new TableInfo.Column("ruoli_mantra", "TEXT", true, 0, null, 1));
                _columnsGiocatori.put("squadra", new TableInfo.Column("squadra", "TEXT", true, 0, null, 1));
                _columnsGiocatori.put("quotazione_iniziale", new TableInfo.Column("quotazione_iniziale", "INTEGER", true, 0, null, 1));
                _columnsGiocatori.put("quotazione_attuale", new TableInfo.Column("quotazione_attuale", "INTEGER", true, 0, null, 1));
                _columnsGiocatori.put("attivo", new TableInfo.Column("attivo", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGiocatori = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGiocatori = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGiocatori = new TableInfo("giocatori", _columnsGiocatori, _foreignKeysGiocatori, _indicesGiocatori);
                final TableInfo _existingGiocatori = TableInfo.read(db, "giocatori");
                if (!_infoGiocatori.equals(_existingGiocatori)) {
                    return new RoomOpenHelper.ValidationResult(false, "giocatori(com.telrivex.fantatracking.data.entity.Giocatore).\n"
                            + " Expected:\n" + _infoGiocatori + "\n"
                            + " Found:\n" + _existingGiocatori);
                }
                // giocatori_acquistati: its key column is id_giocatore, while
                // id_giocatore_acquistato and id_partecipante_acquisto are separate plain INTEGER
                // columns with no foreign key behind them.
                final HashMap<String, TableInfo.Column> _columnsGiocatoriAcquistati = new HashMap<String, TableInfo.Column>(9);
                _columnsGiocatoriAcquistati.put("id_giocatore", new TableInfo.Column("id_giocatore", "INTEGER", true, 1, null, 1));
                _columnsGiocatoriAcquistati.put("id_partecipante_acquisto", new TableInfo.Column("id_partecipante_acquisto", "INTEGER", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("id_giocatore_acquistato", new TableInfo.Column("id_giocatore_acquistato", "INTEGER", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("ruolo", new TableInfo.Column("ruolo", "TEXT", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("ruoli_mantra", new TableInfo.Column("ruoli_mantra", "TEXT", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("quotazione_acquisto", new TableInfo.Column("quotazione_acquisto", "INTEGER", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("quotazione_cessione", new TableInfo.Column("quotazione_cessione", "INTEGER", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("data_acquisto", new TableInfo.Column("data_acquisto", "TEXT", true, 0, null, 1));
                // notNull is false only here, matching the nullable data_cessione in the CREATE
                // statement; changing either side alone makes validation fail on the next open.
                _columnsGiocatoriAcquistati.put("data_cessione", new TableInfo.Column("data_cessione", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGiocatoriAcquistati = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGiocatoriAcquistati = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGiocatoriAcquistati = new TableInfo("giocatori_acquistati", _columnsGiocatoriAcquistati, _foreignKeysGiocatoriAcquistati, _indicesGiocatoriAcquistati);
                final TableInfo _existingGiocatoriAcquistati = TableInfo.read(db, "giocatori_acquistati");
                if (!_infoGiocatoriAcquistati.equals(_existingGiocatoriAcquistati)) {
                    return new RoomOpenHelper.ValidationResult(false, "giocatori_acquistati(com.telrivex.fantatracking.data.entity.GiocatoreAcquistato).\n"
                            + " Expected:\n" + _infoGiocatoriAcquistati + "\n"
                            + " Found:\n" + _existingGiocatoriAcquistati);
                }
                // Two TEXT columns; the TEXT key id_giocatore_stagione sits at primary-key
                // position 1.
                final HashMap<String, TableInfo.Column> _columnsGiocatoreStagione = new HashMap<String, TableInfo.Column>(2);
                _columnsGiocatoreStagione.put("id_giocatore_stagione", new TableInfo.Column("id_giocatore_stagione", "TEXT", true, 1, null, 1));
                _columnsGiocatoreStagione.put("last_sync_stagione", new TableInfo.Column("last_sync_stagione", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGiocatoreStagione = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGiocatoreStagione = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGiocatoreStagione = new TableInfo("giocatore_stagione", _columnsGiocatoreStagione, _foreignKeysGiocatoreStagione, _indicesGiocatoreStagione);
                final TableInfo _existingGiocatoreStagione = TableInfo.read(db, "giocatore_stagione");
                if (!_infoGiocatoreStagione.equals(_existingGiocatoreStagione)) {
                    return new RoomOpenHelper.ValidationResult(false, "giocatore_stagione(com.telrivex.fantatracking.data.entity.GiocatoreStagione).\n"
                            + " Expected:\n" + _infoGiocatoreStagione + "\n"
                            + " Found:\n" + _existingGiocatoreStagione);
                }
                // Fifteen columns; media_voto and fanta_media are TEXT rather than numeric and
                // must stay TEXT to match the CREATE statement, or the equals check fails.
                final HashMap<String, TableInfo.Column> _columnsStatisticheGiocatori = new HashMap<String, TableInfo.Column>(15);
                _columnsStatisticheGiocatori.put("id_stat", new TableInfo.Column("id_stat", "INTEGER", true, 1, null, 1));
                _columnsStatisticheGiocatori.put("id_giocatore", new TableInfo.Column("id_giocatore", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("stagione", new TableInfo.Column("stagione", "TEXT", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("partite_giocate", new TableInfo.Column("partite_giocate", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("media_voto", new TableInfo.Column("media_voto", "TEXT", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("fanta_media", new TableInfo.Column("fanta_media", "TEXT", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("gol_fatti", new TableInfo.Column("gol_fatti", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("gol_subiti", new TableInfo.Column("gol_subiti", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("rigori_parati", new TableInfo.Column("rigori_parati", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("rigori_segnati", new TableInfo.Column("rigori_segnati", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("rigori_sbagliati", new TableInfo.Column("rigori_sbagliati", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("assist", new TableInfo.Column("assist", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("ammonizioni", new TableInfo.Column("ammonizioni", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("espulsioni", new TableInfo.Column("espulsioni", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("autogol", new TableInfo.Column("autogol", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStatisticheGiocatori = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStatisticheGiocatori = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStatisticheGiocatori = new TableInfo("statistiche_giocatori", _columnsStatisticheGiocatori, _foreignKeysStatisticheGiocatori, _indicesStatisticheGiocatori);
                final TableInfo _existingStatisticheGiocatori = TableInfo.read(db, "statistiche_giocatori");
                if (!_infoStatisticheGiocatori.equals(_existingStatisticheGiocatori)) {
                    return new RoomOpenHelper.ValidationResult(false, "statistiche_giocatori(com.telrivex.fantatracking.data.entity.StatisticheGiocatore).\n"
                            + " Expected:\n" + _infoStatisticheGiocatori + "\n"
                            + " Found:\n" + _existingStatisticheGiocatori);
                }
                // giornata mirrors statistiche_giocatori's counter columns but adds the giornata
                // number and voto_base and voto_fanta, both TEXT; fifteen columns in all.
                final HashMap<String, TableInfo.Column> _columnsGiornata = new HashMap<String, TableInfo.Column>(15);
                _columnsGiornata.put("id_giornata", new TableInfo.Column("id_giornata", "INTEGER", true, 1, null, 1));
                _columnsGiornata.put("id_giocatore", new TableInfo.Column("id_giocatore", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("giornata", new TableInfo.Column("giornata", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("stagione", new TableInfo.Column("stagione", "TEXT", true, 0, null, 1));
                _columnsGiornata.put("voto_base", new TableInfo.Column("voto_base", "TEXT", true, 0, null, 1));
                _columnsGiornata.put("voto_fanta", new TableInfo.Column("voto_fanta", "TEXT", true, 0, null, 1));
                _columnsGiornata.put("gol_fatti", new TableInfo.Column("gol_fatti", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("gol_subiti", new TableInfo.Column("gol_subiti", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("rigori_parati", new TableInfo.Column("rigori_parati", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("rigori_segnati", new TableInfo.Column("rigori_segnati", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("rigori_sbagliati", new TableInfo.Column("rigori_sbagliati", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("assist", new TableInfo.Column("assist", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("ammonizioni", new TableInfo.Column("ammonizioni", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("espulsioni", new TableInfo.Column("espulsioni", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("autogol", new TableInfo.Column("autogol", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGiornata = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGiornata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGiornata = new TableInfo("giornata", _columnsGiornata, _foreignKeysGiornata, _indicesGiornata);
                final TableInfo _existingGiornata = TableInfo.read(db, "giornata");
                if (!_infoGiornata.equals(_existingGiornata)) {
                    return new RoomOpenHelper.ValidationResult(false, "giornata(com.telrivex.fantatracking.data.entity.Giornata).\n"
                            + " Expected:\n" + _infoGiornata + "\n"
                            + " Found:\n" + _existingGiornata);
                }
                // note_personali uses the camel-case names idFanta and idGiocatore, as
                // trasferimento does; the strings must match the CREATE statement character for
                // character.
                final HashMap<String, TableInfo.Column> _columnsNotePersonali = new HashMap<String, TableInfo.Column>(4);
                _columnsNotePersonali.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNotePersonali.put("idFanta", new TableInfo.Column("idFanta", "INTEGER", true, 0, null, 1));
                _columnsNotePersonali.put("idGiocatore", new TableInfo.Column("idGiocatore", "INTEGER", true, 0, null, 1));
                _columnsNotePersonali.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotePersonali = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotePersonali = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotePersonali = new TableInfo("note_personali", _columnsNotePersonali, _foreignKeysNotePersonali, _indicesNotePersonali);
                final TableInfo _existingNotePersonali = TableInfo.read(db, "note_personali");
                if (!_infoNotePersonali.equals(_existingNotePersonali)) {
                    return new RoomOpenHelper.ValidationResult(false, "note_personali(com.telrivex.fantatracking.data.entity.NotePersonali).\n"
                            + " Expected:\n" + _infoNotePersonali + "\n"
                            + " Found:\n" + _existingNotePersonali);
                }
                // settings: three columns, id_setting as key plus chiave and valore, both TEXT and
                // not null; no unique index is declared on chiave.
                final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(3);
                _columnsSettings.put("id_setting", new TableInfo.Column("id_setting", "INTEGER", true, 1, null, 1));
                _columnsSettings.put("chiave", new TableInfo.Column("chiave", "TEXT", true, 0, null, 1));
                _columnsSettings.put("valore", new TableInfo.Column("valore", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
                final TableInfo _existingSettings = TableInfo.read(db, "settings");
                if (!_infoSettings.equals(_existingSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "settings(com.telrivex.fantatracking.data.entity.Setting).\n"
                            + " Expected:\n" + _infoSettings + "\n"
                            + " Found:\n" + _existingSettings);
                }
                // trasferimento: eight columns keyed by id; idTrasferimento is a separate INTEGER
                // column, and mercatoRiparazione is checked as INTEGER.
                final HashMap<String, TableInfo.Column> _columnsTrasferimento = new HashMap<String, TableInfo.Column>(8);
                _columnsTrasferimento.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTrasferimento.put("idTrasferimento", new TableInfo.Column("idTrasferimento", "INTEGER", true, 0, null, 1));
                _columnsTrasferimento.put("giocatore", new TableInfo.Column("giocatore", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("squadraDa", new TableInfo.Column("squadraDa", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("squadraA", new TableInfo.Column("squadraA", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("stagione", new TableInfo.Column("stagione", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("mercatoRiparazione", new TableInfo.Column("mercatoRiparazione", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrasferimento = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrasferimento = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrasferimento = new TableInfo("trasferimento", _columnsTrasferimento, _foreignKeysTrasferimento, _indicesTrasferimento);
                final TableInfo _existingTrasferimento = TableInfo.read(db, "trasferimento");
                if (!_infoTrasferimento.equals(_existingTrasferimento)) {
                    return new RoomOpenHelper.ValidationResult(false, "trasferimento(com.telrivex.fantatracking.data.entity.Trasferimento).\n"
                            + " Expected:\n" + _infoTrasferimento + "\n"
                            + " Found:\n" + _existingTrasferimento);
                }
                // Reached only when all ten tables matched; the null message signals success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c30dafbb3d2ce8318c1db15dd822f232", "1418fbe2b208ed4c4e6aacff79edab1f");
        // The helper is configured with the database's context and name and with the callback
        // above, which is what runs creation, migration and validation when a connection opens.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the database configuration, so the concrete SQLite binding is
        // chosen by whoever built the database, not by this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation declares it needs; Room
     * checks this against the converters handed to the builder. The ten
     * interface-to-implementation pairs must agree with those in the lazy getters above.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(FantaDao.class, FantaDaoImpl.getRequiredConverters());
        // SquadDao pairs with PartecipanteDaoImpl, as in participantDao(); the interface and
        // implementation names differ, so this line and that getter must change together.
        _typeConvertersMap.put(SquadDao.class, PartecipanteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FootballerDao.class, PlayerDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PlayerPurchaseDao.class, AcquiredPlayerDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LastUpdateDao.class, SeasonPlayerDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PlayerStatsDao.class, PlayerStatsDaoImpl.getRequiredConverters());
        // RecordDao pairs with GiornataDaoImpl, the same class recordDao() builds into the
        // giornataDao field.
        _typeConvertersMap.put(RecordDao.class, GiornataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PersonalNoteDao.class, NotePersonaliDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SettingDao.class, SettingDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TransferDao.class, TransferDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
