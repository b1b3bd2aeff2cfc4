/*
 * Writes one fanta, its participants and their purchases to a JSON file in app-specific external
 * storage, working on a background thread. The exporter is one shared instance, and each
 * exportFanta call overwrites the stored fanta and callback fields before starting a new thread
 * that runs exportFile. exportFile reads both rows from the database, builds an object with the
 * keys "fanta", "partecipanti" and "acquisti", and replaces any earlier file of the same name.
 * Every outcome, success or failure, reaches the callback on that worker thread, not the main
 * thread, so UI work there must be posted back.
 */
package com.telrivex.fantatracking.analytics

import android.content.Context
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.data.model.Fanta
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

class FantaExporter private constructor(private val appContext: Context) {

    /**
     * One Runnable is reused for every export, so each thread reads whichever fanta and callback
     * the fields hold when it runs.
     */
    private val task = Runnable { exportFile() }
    private var fanta: Fanta? = null
    private var callback: ExportCallback? = null

    companion object {
        private var instance: FantaExporter? = null
        /**
         * The first context passed is kept for the life of the process, and later contexts are
         * ignored.
         */
        fun obtain(context: Context): FantaExporter {
            if (instance == null) {
                instance = FantaExporter(context)
            }
            return instance!!
        }
    }

    interface ExportCallback {
        fun onSuccess(file: File)
        fun onError(message: String)
    }

    fun exportFanta(fanta: Fanta, exportCallback: ExportCallback?) {
        callback = exportCallback
        this.fanta = fanta
        Thread(task).start()
    }

    private fun exportFile() {
        // A null fanta skips the block, and the elvis branch reports "Fanta non trovato a DB".
        fanta?.let {
            // Replace characters that are not allowed in file names
            val normalized = it.name.replace(Regex("[|\\?*<\":>+/']"), "_")

            val participants = App.instance.database.participantDao().findByFanta(it.id)
            val purchases = App.instance.database.playerPurchaseDao().listPlayers(it.id)

            try {
                val rosters = JSONObject()
                rosters.put("fanta", it.toJson())

                val parts = JSONArray()
                for (participant in participants) {
                    parts.put(participant.toJson())
                }
                rosters.put("partecipanti", parts)

                val purch = JSONArray()
                for (purchase in purchases) {
                    purch.put(purchase.toJson())
                }
                rosters.put("acquisti", purch)

                val fileName = "$normalized.fa"
                // The folder is the app name with spaces removed, placed under the app's external
                // files directory.
                val root = File(appContext.getExternalFilesDir(null)!!.path, appContext.getString(R.string.app_name).replace(" ", ""))
                if (root.exists() || root.mkdir()) {
                    val file = File(root, fileName)
                    // An existing file is deleted first, so the export always replaces it rather
                    // than appending to it.
                    if (!file.exists() || file.delete()) {
                        if (file.createNewFile()) {
                            val fileOutputStream = FileOutputStream(file)
                            val outputStreamWriter = OutputStreamWriter(fileOutputStream)
                            outputStreamWriter.append(rosters.toString())
                            outputStreamWriter.close()
                            fileOutputStream.flush()
                            fileOutputStream.close()

                            // The callback runs here on the worker thread.
                            callback!!.onSuccess(file)
                        }
                        else callback!!.onError("File non creato")
                    }
                    else callback!!.onError("File non eliminato")
                }
                else callback!!.onError("Folder non creata")
            } catch (ex: Exception) {
                ex.printStackTrace()
                callback!!.onError("Eccezione rilevata: ${ex.message}")
            }
        } ?: callback!!.onError("Fanta non trovato a DB")
    }
}
