/*
 * Rebuilds a fanta and its participants and purchases from an exported JSON file, on a background
 * thread. startImport stores the uri and callback in shared fields and starts a thread running
 * importFile. importFile rejects a fanta whose name already exists or one that would exceed three
 * fantas. It then inserts the fanta and renumbers participants after the current participant
 * count. Purchases are relinked to those new ids before everything is saved. Any failure after
 * insertion deletes the new fanta again, and every result reaches the callback on the worker
 * thread.
 */
package com.telrivex.fantatracking.analytics

import android.content.Context
import android.net.Uri
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.FileUtils
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import org.json.JSONException
import org.json.JSONObject

class FantaImporter private constructor(private val context: Context) {

    /**
     * The App instance is captured once, when the singleton is built.
     */
    private val app = App.instance
    private val task = Runnable { importFile() }
    private var uri: Uri? = null
    private var callback: ImportCallback? = null

    companion object {
        private var instance: FantaImporter? = null
        fun obtain(context: Context): FantaImporter {
            if (instance == null) {
                instance = FantaImporter(context)
            }
            return instance!!
        }
    }

    interface ImportCallback {
        fun onSuccess()
        fun onError(logType: String, message: String, finish: Boolean)
    }


    fun startImport(uri: Uri?, importCallback: ImportCallback?) {
        callback = importCallback
        this.uri = uri
        Thread(task).start()
    }

    private fun importFile() {
        var importedFanta: Fanta? = null

        // The file is read before the try block, so a failure here is not turned into a callback
        // error.
        val fileContent = FileUtils.readFileContent(context, uri!!)
        try {
            val rosters = JSONObject(fileContent)
            val fanta = Fanta.fromJson(rosters.getJSONObject("fanta"))
            if (fanta == null) {
                callback!!.onError("Dati fanta non caricati", context.getString(R.string.error_import_rose_data), false)
                return
            }
            // Clears the id read from the file, so the file's own id is not written into the
            // table.
            fanta.id = 0

            val allFantas = app.database.fantaDao().getAll()
            for (existing in allFantas) {
                // The match ignores case, so "Serie A" and "serie a" count as the same name.
                if (existing.name.equals(fanta.name, true)) {
                    callback!!.onError("Nome fanta già esistente", context.getString(R.string.only_unique_names), false)
                    return
                }
            }
            // This check runs after the name check, so with three fantas already stored a
            // duplicate name still reports the name error first.
            if (allFantas.size >= 3) {
                callback!!.onError("Limite fanta raggiunto", context.getString(R.string.error_import_rose_data), false)
                return
            }

            app.database.fantaDao().insert(fanta)

            // The newest row is taken to be the fanta inserted just above, and its id is used for
            // every participant.
            importedFanta = app.database.fantaDao().getLatest()
            if (importedFanta == null) {
                callback!!.onError("Fanta non creato in locale", context.getString(R.string.error_import_rose_data), false)
                return
            }

            // Participants get new ids; keep the old-to-new mapping to relink the purchases
            var lastRoseId = app.database.participantDao().countAll()
            val squadMap = HashMap<Int, Int>()
            val newSquad = mutableListOf<Participant>()

            val squad = rosters.getJSONArray("partecipanti")
            // Example: with countAll returning 10 and file ids 1, 2 and 3, the participants get
            // 11, 12 and 13, and squadMap holds {1→11, 2→12, 3→13}.
            for (i in 0 until squad.length()) {
                val participant = Participant.fromJson(squad.getJSONObject(i))
                // Entries that fail to parse are skipped without error, but they do not count
                // toward the minimum below.
                if (participant != null) {
                    lastRoseId++
                    squadMap[participant.participantId] = lastRoseId

                    participant.participantId = lastRoseId
                    participant.fantaId = importedFanta.id

                    newSquad.add(participant)
                }
            }
            // Fewer than six valid participants rejects the import and removes the fanta inserted
            // above.
            if (newSquad.size < 6) {
                callback!!.onError("Numero insufficiente di partecipanti", context.getString(R.string.error_import_rose_data), false)
                app.database.fantaDao().deleteById(importedFanta.id)
                return
            }

            val purchaseList = mutableListOf<PurchasedPlayer>()
            val purchases = rosters.getJSONArray("acquisti")
            for (i in 0 until purchases.length()) {
                val purchase = PurchasedPlayer.fromJson(purchases.getJSONObject(i))
                if (purchase != null) {
                    // Clears the file's purchase id, as was done for the fanta id.
                    purchase.purchaseId = 0
                    // Every purchase must reference a participant from the same file. An unknown
                    // id is a parse error: the new fanta is removed and onError fires.
                    purchase.participantId = squadMap[purchase.participantId]
                        ?: throw JSONException("Unknown participant " + purchase.participantId)
                    purchaseList.add(purchase)
                }
            }

            // Participants are written before purchases, and any exception here deletes the new
            // fanta and reports a save error.
            try {
                app.database.participantDao().updateAll(newSquad)
                app.database.playerPurchaseDao().updateAll(purchaseList)
                callback!!.onSuccess()
            } catch (ex: Exception) {
                app.database.fantaDao().deleteById(importedFanta.id)
                callback!!.onError("Errore saving data into DB", context.getString(R.string.error_import_rose_data), false)
            }

            // Returning here keeps the parse-error cleanup below for JSONException only.
            return
        } catch (ex: JSONException) { }

        // The fanta is non-null here only when the JSONException came after insertion, such as a
        // missing "acquisti" array or an unknown participant, so only then is it deleted.
        importedFanta?.let {
            app.database.fantaDao().deleteById(it.id)
        }

        callback!!.onError("Errore parsing JSON", context.getString(R.string.error_import_rose_data), false)
    }
}
