/*
 * Start screen that lists saved fanta entries from the local database and holds back syncing and
 * import until a version check passes. onCreate sets up the views, loads the list and asks for
 * storage permission. Once the permission is held, fetchMinimumVersion sends the config request.
 * ConfigCallback then calls the companion helpers, which run isVersionSupported and, on success,
 * initHomeScreen. The list is reloaded after imports and dialog dismissals, and onResume clears
 * the shared app state each time the screen returns.
 */
package com.telrivex.fantatracking.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.adapter.FantaListAdapter
import com.telrivex.fantatracking.ads.ConsentManager
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.telrivex.fantatracking.analytics.FantaExporter
import com.telrivex.fantatracking.analytics.FantaImporter
import com.telrivex.fantatracking.analytics.PlayerSyncManager
import com.telrivex.fantatracking.analytics.StatsSyncManager
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.binding.HomeBinding
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.dialogs.DeleteFantaDialog
import com.telrivex.fantatracking.dialogs.ImportFantaDialog
import com.telrivex.fantatracking.dialogs.ShareDialog
import com.telrivex.fantatracking.dialogs.UpdateAppDialog
import com.telrivex.fantatracking.api.ApiClient
import com.telrivex.fantatracking.api.TrackingApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.functions.Consumer
import java.io.File
import java.util.Calendar

class HomeActivity : BaseActivity(), View.OnClickListener,
    DialogInterface.OnDismissListener {
    private lateinit var binding: HomeBinding
    /**
     * Ties a permission request to its result in onRequestPermissionsResult; results carrying any
     * other code are ignored there.
     */
    private val permissionRequestCode = 1
    /**
     * Latest snapshot from fantaDao().getAll(), replaced on every refreshAstaList call.
     */
    private var astaList: List<Fanta> = emptyList()

    /**
     * Stores the chosen entry in shared app state before navigating. onResume clears it again when
     * the user comes back.
     */
    private val fantaSelectListener: Consumer<Fanta> = Consumer<Fanta> { fanta ->
        app.state.league = fanta
        goToTracking()
    }

    /**
     * Both branches lead to fetchMinimumVersion. When the permission is missing, the fetch is
     * deferred until onRequestPermissionsResult confirms the grant.
     */
    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), permissionRequestCode
            )
        } else {
            fetchMinimumVersion()
        }
    }

    private fun showEliminaAstaDialog(fanta: Fanta) {
        DeleteFantaDialog.create(fanta).show(supportFragmentManager, DELETE_FANTA_DIALOG_TAG)
    }

    private fun showShareAstaDialog(fanta: Fanta) {
        ShareDialog.create(fanta).show(supportFragmentManager, SHARE_FANTA_DIALOG_TAG)
    }

    private fun initHomeScreen() {
        // Start player sync
        // This runs only after the version check passes, so syncing and importing never start on
        // an unsupported version.
        PlayerSyncManager.getInstance(this).startSync(binding.rlHome)
        // Stats sync is asked to run only if its data is stale, so frequent returns to this screen
        // need not resync.
        StatsSyncManager.getInstance().syncIfStale()
        handleViewIntent()
    }

    /**
     * Imports only when the activity was launched with ACTION_VIEW and a data URI; normal launches
     * skip this.
     */
    private fun handleViewIntent() {
        if (intent != null && intent.action != null
            && intent.action == Intent.ACTION_VIEW && intent.data != null
        ) {
            showLoading(getString(R.string.app_loading))
            FantaImporter.obtain(this).startImport(intent.data, object : FantaImporter.ImportCallback {
                override fun onSuccess() {
                    dismissLoading()
                    AnalyticsLogger.logEvent("shareLoadRose")
                    // The refresh is posted with runOnUiThread, so the list and views are updated
                    // on the main thread whichever thread reports success.
                    runOnUiThread { onImportSuccess(this@HomeActivity) }
                }

                override fun onError(logMessage: String, errorMessage: String, reportCrash: Boolean) {
                    Log.e("ImportData", logMessage)
                    dismissLoading()
                    FASnackbar.make(
                        binding.rlHome, errorMessage
                    ).show()
                    // Crash reporting is left to the importer's flag, so expected import errors
                    // only show a snackbar.
                    if (reportCrash) {
                        FirebaseCrashlytics.getInstance().recordException(Exception(logMessage))
                    }
                }
            })
        }
    }

    /**
     * An empty list hides both the list and its table header rather than showing an empty
     * container.
     */
    private fun updateAstaAdapter() {
        if (astaList.isNotEmpty()) {
            val adapter = FantaListAdapter(this, astaList)
            // A new adapter is built on each refresh, and its open, delete and share click streams
            // are subscribed afresh.
            adapter.getOpenClicks().subscribe(fantaSelectListener)
            adapter.getDeleteClicks().subscribe { fanta -> showEliminaAstaDialog(fanta) }
            adapter.getShareClicks().subscribe { fanta -> showShareAstaDialog(fanta) }
            binding.rvFantaContainer.adapter = adapter
            binding.rvFantaContainer.visibility = View.VISIBLE
            binding.llSalvataggiTable.visibility = View.VISIBLE
        } else {
            binding.rvFantaContainer.visibility = View.GONE
            binding.llSalvataggiTable.visibility = View.GONE
        }
    }

    /**
     * findOrCreate starts the setting at an empty string on first run. If the request then fails,
     * the check receives an empty version, which passes.
     */
    private fun fetchMinimumVersion() {
        val setting = app.database
            .settingDao()
            .findOrCreate("versione_minima_android", "")
        // The call is asynchronous; home screen setup happens later, inside ConfigCallback.
        ApiClient.createService(TrackingApi::class.java).getConfigs().enqueue(ConfigCallback(setting, this))
    }

    private fun refreshAstaList() {
        astaList = app.database.fantaDao().getAll()
        updateAstaAdapter()
        binding.rlImportaAsta.setOnClickListener(this)
        binding.bNuovaAsta.setOnClickListener(this)
        // With more than two saved entries, the new and import buttons become INVISIBLE, keeping
        // their layout space but no longer visible.
        binding.bNuovaAsta.visibility = if (astaList.size > 2) View.INVISIBLE else View.VISIBLE
        binding.rlImportaAsta.visibility = if (astaList.size > 2) View.INVISIBLE else View.VISIBLE
    }

    // Compares the required version with the installed one, part by part; missing parts count as 0
    private fun isVersionSupported(version: String): Boolean {
        if (version.isNotEmpty()) {
            val installedVersion = app.versionName
                .split(".")
            val requiredVersion = version
                .split(".")
            // Worked example: installed 2.3, required 2.3.1. Parts 2 and 3 are equal, then 1 is
            // compared with a missing part treated as 0, so the update dialog shows and false is
            // returned.
            for (part in requiredVersion.indices) {
                if (requiredVersion[part].toInt() > (if (part >= 0 && part <= installedVersion.lastIndex) installedVersion[part] else "0").toInt()) {
                    UpdateAppDialog.newInstance().show(
                        supportFragmentManager,
                        "updateAppDialog"
                    )
                    return false
                } else if (requiredVersion[part].toInt() < (if (part >= 0 && part <= installedVersion.lastIndex) installedVersion[part] else "0").toInt()) {
                    return true
                }
            }
        }
        return true
    }

    /**
     * Returns true in every month except January, February, August, September and October. MONTH
     * is zero-based, which matches the Calendar constants.
     */
    private fun isActiveMonth(): Boolean {
        val currentMonth = Calendar.getInstance()[Calendar.MONTH] //Jan start 0 to Dec End 11
        return !listOf(
            Calendar.JANUARY,
            Calendar.FEBRUARY, Calendar.AUGUST, Calendar.SEPTEMBER, Calendar.OCTOBER
        ).contains(currentMonth)
    }

    /**
     * Shows a loading indicator for the export, then hands the produced file to a share chooser.
     */
    fun exportAsta(fanta: Fanta) {
        showLoading(getString(R.string.app_export))
        FantaExporter.obtain(this).exportFanta(fanta, object : FantaExporter.ExportCallback {
            override fun onError(reportMessage: String) {
                Log.e("ExportData", reportMessage)
                dismissLoading()
                FASnackbar.make(
                    binding.rlHome, getString(R.string.error_export_excel_rose)
                ).show()
                FirebaseCrashlytics.getInstance().recordException(Exception(reportMessage))
            }

            override fun onSuccess(outputFile: File) {
                dismissLoading()
                AnalyticsLogger.logEvent("shareRose")
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "application/*"
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        applicationContext, applicationContext.packageName +
                                ".provider", outputFile
                    )
                )
                // Without this read grant, the receiving app could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    startActivity(shareIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    FASnackbar.make(
                        binding.rlHome, getString(R.string.error_export_excel_rose)
                    ).show()
                }
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bNuovaAsta ->
                goToNuovaAsta()
            R.id.rlImportaAsta -> {
                ImportFantaDialog().show(supportFragmentManager, "importAstaDialog")
            }
            R.id.ivSmartApp -> openWebsite()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registers this instance on the application object as the current activity.
        app.currentActivity = this

        //initialize Billing
        BillingManager.getOrCreate()

        // The data-update-limited banner appears only in the months that isActiveMonth accepts.
        if (isActiveMonth()) {
            binding.rlDataUpdateLimited.visibility = View.VISIBLE
        }
        binding.rvFantaContainer.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvFantaContainer.setHasFixedSize(true)
        binding.ivSmartApp.setOnClickListener(this)
        // If the database is not initialised, the list, permission, version check and home screen
        // setup are all skipped.
        if (initDatabase()) {
            refreshAstaList()
            checkStoragePermission()
            ConsentManager.getOrCreate()
        } else {
            Log.e("FTLOG", "Error initializing DB")
        }
    }

    /**
     * Called when a dialog reports its dismissal to this activity. The list is reloaded from the
     * database, so deletions or imports made in the dialog appear.
     */
    override fun onDismiss(dialog: DialogInterface) {
        refreshAstaList()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty result array, such as from an interrupted request, closes the activity.
            if (grantResults.isEmpty()) {
                finish()
            } else {
                // A single denied permission finishes the activity. Only when all are granted does
                // the version fetch run.
                for (i in permissions.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        finish()
                        return
                    }
                }
                fetchMinimumVersion()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning here clears the fanta, participant and personal notes left from a previous screen.
        app.state.league = null
        app.state.participant = null
        app.state.personalNotes = ArrayList()
    }

    /**
     * Entry points that let ConfigCallback reach this activity's private methods.
     */
    companion object {
        private const val DELETE_FANTA_DIALOG_TAG = "eliminaAsta"
        private const val SHARE_FANTA_DIALOG_TAG = "shareAsta"

        /**
         * Called after a successful import so the new entry appears in the list.
         */
        private fun onImportSuccess(activity: HomeActivity) {
            activity.refreshAstaList()
        }

        fun checkVersionSupported(activity: HomeActivity, version: String): Boolean {
            return activity.isVersionSupported(version)
        }

        fun onVersionCheckPassed(activity: HomeActivity) {
            activity.initHomeScreen()
        }
    }
}
