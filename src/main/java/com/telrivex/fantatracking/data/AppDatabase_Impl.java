package com.telrivex.fantatracking.data;

import androidx.room.g0;
import androidx.room.q0;
import androidx.room.z;

import com.telrivex.fantatracking.data.dao.LastUpdateDao;
import com.telrivex.fantatracking.data.dao.SeasonPlayerDaoImpl;
import com.telrivex.fantatracking.data.dao.RecordDao;
import com.telrivex.fantatracking.data.dao.GiornataDaoImpl;
import com.telrivex.fantatracking.data.dao.HistoryDao;
import com.telrivex.fantatracking.data.dao.NotePersonaliDaoImpl;
import com.telrivex.fantatracking.data.dao.SquadDao;
import com.telrivex.fantatracking.data.dao.PartecipanteDaoImpl;
import com.telrivex.fantatracking.data.dao.SettingDao;
import com.telrivex.fantatracking.data.dao.SettingDaoImpl;
import com.telrivex.fantatracking.data.dao.ScheduleDao;
import com.telrivex.fantatracking.data.dao.PlayerStatsDaoImpl;
import com.telrivex.fantatracking.data.dao.ParticipantDao;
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
 * Database class for ten tables, with one DAO per table group. Each DAO getter builds its
 * implementation on first use and hands back that same instance afterwards. All getters lock on
 * this same object, so two getters never build their DAOs at the same moment.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Every cached DAO field is volatile so a thread reading it outside the lock sees a fully
     * built instance. Without volatile, a reader could see the reference before the constructor's
     * writes are visible.
     */
    private volatile RecordDao statisticheGiocatoreDao;

    private volatile HistoryDao giornataDao;

    private volatile SettingDao settingDao;

    private volatile ParticipantDao giocatoreAcquistatoDao;

    private volatile TransferDao fantaDao;

    private volatile SquadDao notePersonaliDao;

    private volatile FootballerDao giocatoreDao;

    private volatile PlayerPurchaseDao partecipanteDao;

    private volatile LastUpdateDao giocatoreStagioneDao;

    private volatile ScheduleDao trasferimentoDao;

    /**
     * Builds a FantaDaoImpl on first call and returns the cached instance on later calls.
     * TransferDao is paired with FantaDaoImpl here, the same pairing used in k().
     */
    @Override
    public TransferDao getFantaDao() {
        // Fast path with no locking once the DAO exists. Needs the field to stay volatile.
        if (this.fantaDao != null) {
            return this.fantaDao;
        }
        synchronized (this){
            // Checked again under the lock because another thread may have built the DAO between
            // the first check and entering the block. Dropping this check could create two
            // instances, and callers could end up holding different ones.
            if(this.fantaDao == null){
                this.fantaDao = new FantaDaoImpl(this);
            }
            return this.fantaDao;
        }
    }

    /**
     * Same lazy, locked build as getFantaDao. Here PlayerPurchaseDao is built as
     * AcquiredPlayerDaoImpl, matching its entry in k().
     */
    @Override
    public PlayerPurchaseDao getPartecipanteDao() {
        if (this.partecipanteDao != null) {
            return this.partecipanteDao;
        }
        synchronized (this){
            if(this.partecipanteDao == null){
                this.partecipanteDao = new AcquiredPlayerDaoImpl(this);
            }
            return this.partecipanteDao;
        }
    }

    /**
     * Lazy build of PlayerDaoImpl, cached in giocatoreDao.
     */
    @Override
    public FootballerDao getGiocatoreStagioneDao() {
        if (this.giocatoreDao != null) {
            return this.giocatoreDao;
        }
        synchronized (this){
            if(this.giocatoreDao == null){
                this.giocatoreDao = new PlayerDaoImpl(this);
            }
            return this.giocatoreDao;
        }
    }

    /**
     * Lazy build of SeasonPlayerDaoImpl, cached in giocatoreStagioneDao.
     */
    @Override
    public LastUpdateDao getGiornataDao() {
        if (this.giocatoreStagioneDao != null) {
            return this.giocatoreStagioneDao;
        }
        synchronized (this){
            if(this.giocatoreStagioneDao == null){
                this.giocatoreStagioneDao = new SeasonPlayerDaoImpl(this);
            }
            return this.giocatoreStagioneDao;
        }
    }

    /**
     * Lazy build of GiornataDaoImpl, cached in statisticheGiocatoreDao.
     */
    @Override
    public RecordDao getStatisticheDao() {
        if (this.statisticheGiocatoreDao != null) {
            return this.statisticheGiocatoreDao;
        }
        synchronized (this){
            if(this.statisticheGiocatoreDao == null){
                this.statisticheGiocatoreDao = new GiornataDaoImpl(this);
            }
            return this.statisticheGiocatoreDao;
        }
    }

    /**
     * Lazy build of NotePersonaliDaoImpl, cached in giornataDao.
     */
    @Override
    public HistoryDao getSettingsDao() {
        if (this.giornataDao != null) {
            return this.giornataDao;
        }
        synchronized (this){
            if(this.giornataDao == null){
                this.giornataDao = new NotePersonaliDaoImpl(this);
            }
            return this.giornataDao;
        }
    }

    /**
     * Lazy build of PartecipanteDaoImpl, cached in notePersonaliDao.
     */
    @Override
    public SquadDao getNoteDao() {
        if (this.notePersonaliDao != null) {
            return this.notePersonaliDao;
        }
        synchronized (this){
            if(this.notePersonaliDao == null){
                this.notePersonaliDao = new PartecipanteDaoImpl(this);
            }
            return this.notePersonaliDao;
        }
    }

    /**
     * Lazy build of SettingDaoImpl, cached in settingDao.
     */
    @Override
    public SettingDao getGiocatoriAcquistatiDao() {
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
     * Lazy build of PlayerStatsDaoImpl, cached in trasferimentoDao.
     */
    @Override
    public ScheduleDao getTrasferimentoDao() {
        if (this.trasferimentoDao != null) {
            return this.trasferimentoDao;
        }
        synchronized (this){
            if(this.trasferimentoDao == null){
                this.trasferimentoDao = new PlayerStatsDaoImpl(this);
            }
            return this.trasferimentoDao;
        }
    }

    /**
     * Lazy build of TransferDaoImpl, cached in giocatoreAcquistatoDao.
     */
    @Override
    public ParticipantDao getGiocatoreDao() {
        if (this.giocatoreAcquistatoDao != null) {
            return this.giocatoreAcquistatoDao;
        }
        synchronized (this){
            if(this.giocatoreAcquistatoDao == null){
                this.giocatoreAcquistatoDao = new TransferDaoImpl(this);
            }
            return this.giocatoreAcquistatoDao;
        }
    }

    /**
     * Lists the same ten table names that the open callback creates, drops and checks. A table
     * added to the schema has to be named here too.
     */
    @Override
    protected g0 e() {
        // Both maps are empty, so no table appears in either.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g0(this, _shadowTablesMap, _viewTables,
                "fanta","partecipanti","giocatori","giocatori_acquistati","giocatore_stagione","statistiche_giocatori","giornata","note_personali","settings","trasferimento");
    }

    @Override
    protected c.r.a.c_2 f(z configuration) {
        // Open callback for the database. It holds the CREATE and DROP statements and the
        // per-table schema check.
        final q0 _openCallback = new q0(configuration, new q0.a(13) {
            @Override
            public void a(c.r.a.b_2 db) {
                // data_salvataggio defaults to the text '0000-00-00 00:00:00' when an insert
                // leaves it out. Compared as text, that default sorts before any timestamp in the
                // same format with a nonzero year.
                db.u("CREATE TABLE IF NOT EXISTS `fanta` (`id_fanta` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome_fanta` TEXT NOT NULL, `crediti_fanta` INTEGER NOT NULL, `fanta_type` INTEGER NOT NULL, `data_salvataggio` TEXT NOT NULL DEFAULT '0000-00-00 00:00:00', `limite_portieri` INTEGER NOT NULL, `limite_difensori` INTEGER NOT NULL, `limite_centrocampisti` INTEGER NOT NULL, `limite_attaccanti` INTEGER NOT NULL)");
                db.u("CREATE TABLE IF NOT EXISTS `partecipanti` (`id_partecipante` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_fanta` INTEGER NOT NULL, `nome_partecipante` TEXT NOT NULL, `crediti_iniziali` INTEGER NOT NULL)");
                db.u("CREATE TABLE IF NOT EXISTS `giocatori` (`id_giocatore` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `ruolo` TEXT NOT NULL, `ruoli_mantra` TEXT NOT NULL, `squadra` TEXT NOT NULL, `quotazione_iniziale` INTEGER NOT NULL, `quotazione_attuale` INTEGER NOT NULL, `attivo` INTEGER NOT NULL)");
                // data_cessione is the only column in the schema without NOT NULL, so it is the
                // only one that can hold NULL.
                db.u("CREATE TABLE IF NOT EXISTS `giocatori_acquistati` (`id_giocatore` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_partecipante_acquisto` INTEGER NOT NULL, `id_giocatore_acquistato` INTEGER NOT NULL, `ruolo` TEXT NOT NULL, `ruoli_mantra` TEXT NOT NULL, `quotazione_acquisto` INTEGER NOT NULL, `quotazione_cessione` INTEGER NOT NULL, `data_acquisto` TEXT NOT NULL, `data_cessione` TEXT)");
                // The key is TEXT, so each id string can have only one row. A second insert with
                // the same id breaks the primary key unless the insert replaces the row.
                db.u("CREATE TABLE IF NOT EXISTS `giocatore_stagione` (`id_giocatore_stagione` TEXT NOT NULL, `last_sync_stagione` TEXT NOT NULL, PRIMARY KEY(`id_giocatore_stagione`))");
                // id_stat has no AUTOINCREMENT, unlike the keys of most other tables, so SQLite
                // keeps no counter for this table. media_voto and fanta_media are TEXT, so SQL
                // ordering on them is by string: '10' sorts before '6.5'.
                db.u("CREATE TABLE IF NOT EXISTS `statistiche_giocatori` (`id_stat` INTEGER NOT NULL, `id_giocatore` INTEGER NOT NULL, `stagione` TEXT NOT NULL, `partite_giocate` INTEGER NOT NULL, `media_voto` TEXT NOT NULL, `fanta_media` TEXT NOT NULL, `gol_fatti` INTEGER NOT NULL, `gol_subiti` INTEGER NOT NULL, `rigori_parati` INTEGER NOT NULL, `rigori_segnati` INTEGER NOT NULL, `rigori_sbagliati` INTEGER NOT NULL, `assist` INTEGER NOT NULL, `ammonizioni` INTEGER NOT NULL, `espulsioni` INTEGER NOT NULL, `autogol` INTEGER NOT NULL, PRIMARY KEY(`id_stat`))");
                // The same TEXT-versus-number ordering applies to voto_base and voto_fanta.
                // id_giornata also has no AUTOINCREMENT.
                db.u("CREATE TABLE IF NOT EXISTS `giornata` (`id_giornata` INTEGER NOT NULL, `id_giocatore` INTEGER NOT NULL, `giornata` INTEGER NOT NULL, `stagione` TEXT NOT NULL, `voto_base` TEXT NOT NULL, `voto_fanta` TEXT NOT NULL, `gol_fatti` INTEGER NOT NULL, `gol_subiti` INTEGER NOT NULL, `rigori_parati` INTEGER NOT NULL, `rigori_segnati` INTEGER NOT NULL, `rigori_sbagliati` INTEGER NOT NULL, `assist` INTEGER NOT NULL, `ammonizioni` INTEGER NOT NULL, `espulsioni` INTEGER NOT NULL, `autogol` INTEGER NOT NULL, PRIMARY KEY(`id_giornata`))");
                db.u("CREATE TABLE IF NOT EXISTS `note_personali` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idFanta` INTEGER NOT NULL, `idGiocatore` INTEGER NOT NULL, `note` TEXT NOT NULL)");
                // Nothing here makes chiave unique, so the same key can appear in several rows.
                db.u("CREATE TABLE IF NOT EXISTS `settings` (`id_setting` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chiave` TEXT NOT NULL, `valore` TEXT NOT NULL)");
                db.u("CREATE TABLE IF NOT EXISTS `trasferimento` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idTrasferimento` INTEGER NOT NULL, `giocatore` TEXT NOT NULL, `squadraDa` TEXT NOT NULL, `squadraA` TEXT NOT NULL, `tipo` TEXT NOT NULL, `stagione` TEXT NOT NULL, `mercatoRiparazione` INTEGER NOT NULL)");
                // This table is created after the application tables, in the same callback.
                db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id together with INSERT OR REPLACE keeps exactly one row in this
                // table, however often this runs. The hash literal is the same one passed as the
                // first string argument after the callback below, so the two must be changed
                // together.
                db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c30dafbb3d2ce8318c1db15dd822f232')");
            }

            // Drops all ten application tables but leaves room_master_table in place. The loop
            // over h runs only after every drop, and only when h is non-null.
            @Override
            public void b(c.r.a.b_2 db) {
                db.u("DROP TABLE IF EXISTS `fanta`");
                db.u("DROP TABLE IF EXISTS `partecipanti`");
                db.u("DROP TABLE IF EXISTS `giocatori`");
                db.u("DROP TABLE IF EXISTS `giocatori_acquistati`");
                db.u("DROP TABLE IF EXISTS `giocatore_stagione`");
                db.u("DROP TABLE IF EXISTS `statistiche_giocatori`");
                db.u("DROP TABLE IF EXISTS `giornata`");
                db.u("DROP TABLE IF EXISTS `note_personali`");
                db.u("DROP TABLE IF EXISTS `settings`");
                db.u("DROP TABLE IF EXISTS `trasferimento`");
                // A null h skips the loop, and an empty one makes no calls.
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).b(db);
                    }
                }
            }

            @Override
            protected void c(c.r.a.b_2 db) {
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).a(db);
                    }
                }
            }

            // a_4 is assigned before p(db) runs and before the loop over h.
            @Override
            public void d(c.r.a.b_2 db) {
                a_4 = db;
                p(db);
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).c(db);
                    }
                }
            }

            @Override
            public void e(c.r.a.b_2 db) {
            }

            @Override
            public void f(c.r.a.b_2 db) {
                androidx.room.x0.c_2.a(db);
            }

            // Compares the expected description of each table with the one read from db, in the
            // same order as the CREATE statements. It returns on the first mismatch, so one
            // failure message names only one table, and later tables go unchecked.
            @Override
            protected q0.b_2 g(c.r.a.b_2 db) {
                // Each map is sized to its table's column count: nine here, four, eight, nine,
                // two, fifteen, fifteen, four, three and eight below. In every entry, the boolean
                // follows the table's NOT NULL clauses, and only the primary key column carries 1
                // in the fourth argument.
                final HashMap<String, androidx.room.x0.g_2.a> _columnsFanta = new HashMap<String, androidx.room.x0.g_2.a>(9);
                _columnsFanta.put("id_fanta", new androidx.room.x0.g_2.a("id_fanta", "INTEGER", true, 1, null, 1));
                _columnsFanta.put("nome_fanta", new androidx.room.x0.g_2.a("nome_fanta", "TEXT", true, 0, null, 1));
                _columnsFanta.put("crediti_fanta", new androidx.room.x0.g_2.a("crediti_fanta", "INTEGER", true, 0, null, 1));
                _columnsFanta.put("fanta_type", new androidx.room.x0.g_2.a("fanta_type", "INTEGER", true, 0, null, 1));
                // This default text must read exactly like the DEFAULT clause in the CREATE
                // statement, quotes included. Changing only one of them makes this table's check
                // fail.
                _columnsFanta.put("data_salvataggio", new androidx.room.x0.g_2.a("data_salvataggio", "TEXT", true, 0, "'0000-00-00 00:00:00'", 1));
                _columnsFanta.put("limite_portieri", new androidx.room.x0.g_2.a("limite_portieri", "INTEGER", true, 0, null, 1));
                _columnsFanta.put("limite_difensori", new androidx.room.x0.g_2.a("limite_difensori", "INTEGER", true, 0, null, 1));
                _columnsFanta.put("limite_centrocampisti", new androidx.room.x0.g_2.a("limite_centrocampisti", "INTEGER", true, 0, null, 1));
                _columnsFanta.put("limite_attaccanti", new androidx.room.x0.g_2.a("limite_attaccanti", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysFanta = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesFanta = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoFanta = new androidx.room.x0.g_2("fanta", _columnsFanta, _foreignKeysFanta, _indicesFanta);
                final androidx.room.x0.g_2 _existingFanta = androidx.room.x0.g_2.a(db, "fanta");
                // On a mismatch, the message gives the table, its entity class, and both
                // descriptions so the difference can be read off directly.
                if (!_infoFanta.equals(_existingFanta)) {
                    return new q0.b_2(false, "fanta(com.telrivex.fantatracking.data.entity.Fanta).\n"
                            + " Expected:\n" + _infoFanta + "\n"
                            + " Found:\n" + _existingFanta);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsPartecipanti = new HashMap<String, androidx.room.x0.g_2.a>(4);
                _columnsPartecipanti.put("id_partecipante", new androidx.room.x0.g_2.a("id_partecipante", "INTEGER", true, 1, null, 1));
                _columnsPartecipanti.put("id_fanta", new androidx.room.x0.g_2.a("id_fanta", "INTEGER", true, 0, null, 1));
                _columnsPartecipanti.put("nome_partecipante", new androidx.room.x0.g_2.a("nome_partecipante", "TEXT", true, 0, null, 1));
                _columnsPartecipanti.put("crediti_iniziali", new androidx.room.x0.g_2.a("crediti_iniziali", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysPartecipanti = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesPartecipanti = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoPartecipanti = new androidx.room.x0.g_2("partecipanti", _columnsPartecipanti, _foreignKeysPartecipanti, _indicesPartecipanti);
                final androidx.room.x0.g_2 _existingPartecipanti = androidx.room.x0.g_2.a(db, "partecipanti");
                if (!_infoPartecipanti.equals(_existingPartecipanti)) {
                    return new q0.b_2(false, "partecipanti(com.telrivex.fantatracking.data.entity.Partecipante).\n"
                            + " Expected:\n" + _infoPartecipanti + "\n"
                            + " Found:\n" + _existingPartecipanti);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsGiocatori = new HashMap<String, androidx.room.x0.g_2.a>(8);
                _columnsGiocatori.put("id_giocatore", new androidx.room.x0.g_2.a("id_giocatore", "INTEGER", true, 1, null, 1));
                _columnsGiocatori.put("nome", new androidx.room.x0.g_2.a("nome", "TEXT", true, 0, null, 1));
                _columnsGiocatori.put("ruolo", new androidx.room.x0.g_2.a("ruolo", "TEXT", true, 0, null, 1));
                _columnsGiocatori.put("ruoli_mantra", new androidx.room.x0.g_2.a("ruoli_mantra", "TEXT", true, 0, null, 1));
                _columnsGiocatori.put("squadra", new androidx.room.x0.g_2.a("squadra", "TEXT", true, 0, null, 1));
                _columnsGiocatori.put("quotazione_iniziale", new androidx.room.x0.g_2.a("quotazione_iniziale", "INTEGER", true, 0, null, 1));
                _columnsGiocatori.put("quotazione_attuale", new androidx.room.x0.g_2.a("quotazione_attuale", "INTEGER", true, 0, null, 1));
                _columnsGiocatori.put("attivo", new androidx.room.x0.g_2.a("attivo", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysGiocatori = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesGiocatori = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoGiocatori = new androidx.room.x0.g_2("giocatori", _columnsGiocatori, _foreignKeysGiocatori, _indicesGiocatori);
                final androidx.room.x0.g_2 _existingGiocatori = androidx.room.x0.g_2.a(db, "giocatori");
                if (!_infoGiocatori.equals(_existingGiocatori)) {
                    return new q0.b_2(false, "giocatori(com.telrivex.fantatracking.data.entity.Giocatore).\n"
                            + " Expected:\n" + _infoGiocatori + "\n"
                            + " Found:\n" + _existingGiocatori);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsGiocatoriAcquistati = new HashMap<String, androidx.room.x0.g_2.a>(9);
                _columnsGiocatoriAcquistati.put("id_giocatore", new androidx.room.x0.g_2.a("id_giocatore", "INTEGER", true, 1, null, 1));
                _columnsGiocatoriAcquistati.put("id_partecipante_acquisto", new androidx.room.x0.g_2.a("id_partecipante_acquisto", "INTEGER", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("id_giocatore_acquistato", new androidx.room.x0.g_2.a("id_giocatore_acquistato", "INTEGER", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("ruolo", new androidx.room.x0.g_2.a("ruolo", "TEXT", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("ruoli_mantra", new androidx.room.x0.g_2.a("ruoli_mantra", "TEXT", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("quotazione_acquisto", new androidx.room.x0.g_2.a("quotazione_acquisto", "INTEGER", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("quotazione_cessione", new androidx.room.x0.g_2.a("quotazione_cessione", "INTEGER", true, 0, null, 1));
                _columnsGiocatoriAcquistati.put("data_acquisto", new androidx.room.x0.g_2.a("data_acquisto", "TEXT", true, 0, null, 1));
                // false here matches the missing NOT NULL on data_cessione. It is the only false
                // in the whole check.
                _columnsGiocatoriAcquistati.put("data_cessione", new androidx.room.x0.g_2.a("data_cessione", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysGiocatoriAcquistati = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesGiocatoriAcquistati = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoGiocatoriAcquistati = new androidx.room.x0.g_2("giocatori_acquistati", _columnsGiocatoriAcquistati, _foreignKeysGiocatoriAcquistati, _indicesGiocatoriAcquistati);
                final androidx.room.x0.g_2 _existingGiocatoriAcquistati = androidx.room.x0.g_2.a(db, "giocatori_acquistati");
                if (!_infoGiocatoriAcquistati.equals(_existingGiocatoriAcquistati)) {
                    return new q0.b_2(false, "giocatori_acquistati(com.telrivex.fantatracking.data.entity.GiocatoreAcquistato).\n"
                            + " Expected:\n" + _infoGiocatoriAcquistati + "\n"
                            + " Found:\n" + _existingGiocatoriAcquistati);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsGiocatoreStagione = new HashMap<String, androidx.room.x0.g_2.a>(2);
                // The primary key here is TEXT, unlike every other table, whose key is INTEGER.
                _columnsGiocatoreStagione.put("id_giocatore_stagione", new androidx.room.x0.g_2.a("id_giocatore_stagione", "TEXT", true, 1, null, 1));
                _columnsGiocatoreStagione.put("last_sync_stagione", new androidx.room.x0.g_2.a("last_sync_stagione", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysGiocatoreStagione = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesGiocatoreStagione = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoGiocatoreStagione = new androidx.room.x0.g_2("giocatore_stagione", _columnsGiocatoreStagione, _foreignKeysGiocatoreStagione, _indicesGiocatoreStagione);
                final androidx.room.x0.g_2 _existingGiocatoreStagione = androidx.room.x0.g_2.a(db, "giocatore_stagione");
                if (!_infoGiocatoreStagione.equals(_existingGiocatoreStagione)) {
                    return new q0.b_2(false, "giocatore_stagione(com.telrivex.fantatracking.data.entity.GiocatoreStagione).\n"
                            + " Expected:\n" + _infoGiocatoreStagione + "\n"
                            + " Found:\n" + _existingGiocatoreStagione);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsStatisticheGiocatori = new HashMap<String, androidx.room.x0.g_2.a>(15);
                _columnsStatisticheGiocatori.put("id_stat", new androidx.room.x0.g_2.a("id_stat", "INTEGER", true, 1, null, 1));
                _columnsStatisticheGiocatori.put("id_giocatore", new androidx.room.x0.g_2.a("id_giocatore", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("stagione", new androidx.room.x0.g_2.a("stagione", "TEXT", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("partite_giocate", new androidx.room.x0.g_2.a("partite_giocate", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("media_voto", new androidx.room.x0.g_2.a("media_voto", "TEXT", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("fanta_media", new androidx.room.x0.g_2.a("fanta_media", "TEXT", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("gol_fatti", new androidx.room.x0.g_2.a("gol_fatti", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("gol_subiti", new androidx.room.x0.g_2.a("gol_subiti", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("rigori_parati", new androidx.room.x0.g_2.a("rigori_parati", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("rigori_segnati", new androidx.room.x0.g_2.a("rigori_segnati", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("rigori_sbagliati", new androidx.room.x0.g_2.a("rigori_sbagliati", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("assist", new androidx.room.x0.g_2.a("assist", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("ammonizioni", new androidx.room.x0.g_2.a("ammonizioni", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("espulsioni", new androidx.room.x0.g_2.a("espulsioni", "INTEGER", true, 0, null, 1));
                _columnsStatisticheGiocatori.put("autogol", new androidx.room.x0.g_2.a("autogol", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysStatisticheGiocatori = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesStatisticheGiocatori = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoStatisticheGiocatori = new androidx.room.x0.g_2("statistiche_giocatori", _columnsStatisticheGiocatori, _foreignKeysStatisticheGiocatori, _indicesStatisticheGiocatori);
                final androidx.room.x0.g_2 _existingStatisticheGiocatori = androidx.room.x0.g_2.a(db, "statistiche_giocatori");
                if (!_infoStatisticheGiocatori.equals(_existingStatisticheGiocatori)) {
                    return new q0.b_2(false, "statistiche_giocatori(com.telrivex.fantatracking.data.entity.StatisticheGiocatore).\n"
                            + " Expected:\n" + _infoStatisticheGiocatori + "\n"
                            + " Found:\n" + _existingStatisticheGiocatori);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsGiornata = new HashMap<String, androidx.room.x0.g_2.a>(15);
                _columnsGiornata.put("id_giornata", new androidx.room.x0.g_2.a("id_giornata", "INTEGER", true, 1, null, 1));
                _columnsGiornata.put("id_giocatore", new androidx.room.x0.g_2.a("id_giocatore", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("giornata", new androidx.room.x0.g_2.a("giornata", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("stagione", new androidx.room.x0.g_2.a("stagione", "TEXT", true, 0, null, 1));
                _columnsGiornata.put("voto_base", new androidx.room.x0.g_2.a("voto_base", "TEXT", true, 0, null, 1));
                _columnsGiornata.put("voto_fanta", new androidx.room.x0.g_2.a("voto_fanta", "TEXT", true, 0, null, 1));
                _columnsGiornata.put("gol_fatti", new androidx.room.x0.g_2.a("gol_fatti", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("gol_subiti", new androidx.room.x0.g_2.a("gol_subiti", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("rigori_parati", new androidx.room.x0.g_2.a("rigori_parati", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("rigori_segnati", new androidx.room.x0.g_2.a("rigori_segnati", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("rigori_sbagliati", new androidx.room.x0.g_2.a("rigori_sbagliati", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("assist", new androidx.room.x0.g_2.a("assist", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("ammonizioni", new androidx.room.x0.g_2.a("ammonizioni", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("espulsioni", new androidx.room.x0.g_2.a("espulsioni", "INTEGER", true, 0, null, 1));
                _columnsGiornata.put("autogol", new androidx.room.x0.g_2.a("autogol", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysGiornata = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesGiornata = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoGiornata = new androidx.room.x0.g_2("giornata", _columnsGiornata, _foreignKeysGiornata, _indicesGiornata);
                final androidx.room.x0.g_2 _existingGiornata = androidx.room.x0.g_2.a(db, "giornata");
                if (!_infoGiornata.equals(_existingGiornata)) {
                    return new q0.b_2(false, "giornata(com.telrivex.fantatracking.data.entity.Giornata).\n"
                            + " Expected:\n" + _infoGiornata + "\n"
                            + " Found:\n" + _existingGiornata);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsNotePersonali = new HashMap<String, androidx.room.x0.g_2.a>(4);
                _columnsNotePersonali.put("id", new androidx.room.x0.g_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsNotePersonali.put("idFanta", new androidx.room.x0.g_2.a("idFanta", "INTEGER", true, 0, null, 1));
                _columnsNotePersonali.put("idGiocatore", new androidx.room.x0.g_2.a("idGiocatore", "INTEGER", true, 0, null, 1));
                _columnsNotePersonali.put("note", new androidx.room.x0.g_2.a("note", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysNotePersonali = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesNotePersonali = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoNotePersonali = new androidx.room.x0.g_2("note_personali", _columnsNotePersonali, _foreignKeysNotePersonali, _indicesNotePersonali);
                final androidx.room.x0.g_2 _existingNotePersonali = androidx.room.x0.g_2.a(db, "note_personali");
                if (!_infoNotePersonali.equals(_existingNotePersonali)) {
                    return new q0.b_2(false, "note_personali(com.telrivex.fantatracking.data.entity.NotePersonali).\n"
                            + " Expected:\n" + _infoNotePersonali + "\n"
                            + " Found:\n" + _existingNotePersonali);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsSettings = new HashMap<String, androidx.room.x0.g_2.a>(3);
                _columnsSettings.put("id_setting", new androidx.room.x0.g_2.a("id_setting", "INTEGER", true, 1, null, 1));
                _columnsSettings.put("chiave", new androidx.room.x0.g_2.a("chiave", "TEXT", true, 0, null, 1));
                _columnsSettings.put("valore", new androidx.room.x0.g_2.a("valore", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysSettings = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesSettings = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoSettings = new androidx.room.x0.g_2("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
                final androidx.room.x0.g_2 _existingSettings = androidx.room.x0.g_2.a(db, "settings");
                if (!_infoSettings.equals(_existingSettings)) {
                    return new q0.b_2(false, "settings(com.telrivex.fantatracking.data.entity.Setting).\n"
                            + " Expected:\n" + _infoSettings + "\n"
                            + " Found:\n" + _existingSettings);
                }
                final HashMap<String, androidx.room.x0.g_2.a> _columnsTrasferimento = new HashMap<String, androidx.room.x0.g_2.a>(8);
                _columnsTrasferimento.put("id", new androidx.room.x0.g_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsTrasferimento.put("idTrasferimento", new androidx.room.x0.g_2.a("idTrasferimento", "INTEGER", true, 0, null, 1));
                _columnsTrasferimento.put("giocatore", new androidx.room.x0.g_2.a("giocatore", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("squadraDa", new androidx.room.x0.g_2.a("squadraDa", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("squadraA", new androidx.room.x0.g_2.a("squadraA", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("tipo", new androidx.room.x0.g_2.a("tipo", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("stagione", new androidx.room.x0.g_2.a("stagione", "TEXT", true, 0, null, 1));
                _columnsTrasferimento.put("mercatoRiparazione", new androidx.room.x0.g_2.a("mercatoRiparazione", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.x0.g_2.b_2> _foreignKeysTrasferimento = new HashSet<androidx.room.x0.g_2.b_2>(0);
                final HashSet<androidx.room.x0.g_2.d_2> _indicesTrasferimento = new HashSet<androidx.room.x0.g_2.d_2>(0);
                final androidx.room.x0.g_2 _infoTrasferimento = new androidx.room.x0.g_2("trasferimento", _columnsTrasferimento, _foreignKeysTrasferimento, _indicesTrasferimento);
                final androidx.room.x0.g_2 _existingTrasferimento = androidx.room.x0.g_2.a(db, "trasferimento");
                if (!_infoTrasferimento.equals(_existingTrasferimento)) {
                    return new q0.b_2(false, "trasferimento(com.telrivex.fantatracking.data.entity.Trasferimento).\n"
                            + " Expected:\n" + _infoTrasferimento + "\n"
                            + " Found:\n" + _existingTrasferimento);
                }
                // Reached only when all ten tables match.
                return new q0.b_2(true, null);
            }
        }, "c30dafbb3d2ce8318c1db15dd822f232", "1418fbe2b208ed4c4e6aacff79edab1f");
        // _openCallback is handed to the builder here. This is the only place the create, drop and
        // check logic above is wired in.
        final c.r.a.c_2.b_2 _sqliteConfig = c.r.a.c_2.b_2.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final c.r.a.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    /**
     * Maps each DAO interface to the list its implementation class supplies. The
     * key-to-implementation pairs must stay the same as in the getters above.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> k() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // TransferDao takes FantaDaoImpl.emptyList(), whereas every other entry calls
        // getRequiredConverters().
        _typeConvertersMap.put(TransferDao.class, FantaDaoImpl.emptyList());
        _typeConvertersMap.put(SquadDao.class, PartecipanteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FootballerDao.class, PlayerDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PlayerPurchaseDao.class, AcquiredPlayerDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LastUpdateDao.class, SeasonPlayerDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ScheduleDao.class, PlayerStatsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RecordDao.class, GiornataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HistoryDao.class, NotePersonaliDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SettingDao.class, SettingDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ParticipantDao.class, TransferDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
