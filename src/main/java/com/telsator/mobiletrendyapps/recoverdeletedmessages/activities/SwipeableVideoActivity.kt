/*
 * Shows a shuffled list of video names and lets the user pick an option that downloads a video
 * through the system DownloadManager. For the share option, it then opens a share chooser on the
 * finished file. onOptionSelected sets the after-download flags, and startDownloading shows a
 * progress dialog and runs downloadVideo on an IO coroutine. downloadVideo picks a random file
 * name, stores its path in downloadedFilePath and calls enqueueDownload, which polls until the
 * download ends and then reads the flags. Because of this, the flags and downloadedFilePath must
 * be set before the download starts.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import adapters.VideoNamesAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import databinding.ActivitySwipeableVideoBinding
import app.fragments.OptionsBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.AppPermissionRequester
import utils.ActivityUtils
import utils.VideoNames
import java.io.File
import java.util.UUID

class SwipeableVideoActivity : BaseActivity(), OptionsBottomSheet.OptionListener {

    private lateinit var binding: ActivitySwipeableVideoBinding

    private lateinit var appPermissionRequester: AppPermissionRequester

    /**
     * onOptionSelected sets this before startDownloading; enqueueDownload reads it and clears it
     * once the download succeeds.
     */
    private var shareAfterDownload = false
    private var sendToWhatsAppAfterDownload = false

    private lateinit var downloadProgress: AlertDialog.Builder

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Filled in onCreate with the default name first, followed by the shuffled names, capped at 36
     * entries.
     */
    private val videoNames = arrayListOf<String>()

    /**
     * Built with this activity as its listener, so the sheet's choices come back through
     * onOptionSelected.
     */
    private val optionsBottomSheet = OptionsBottomSheet.newInstance(this)

    /**
     * getColumnIndex returns -1 for a missing column, and getInt with -1 throws; the catch below
     * records that and ends polling.
     */
    @SuppressLint("Range")
    private fun enqueueDownload(title: String, description: String, url: String) {
        val uri =
            Uri.parse(url.trim())
        // Allows mobile and Wi-Fi, metered but not roaming. The title doubles as the destination
        // file name in public Downloads, which matches the path downloadVideo stores.
        val request = DownloadManager.Request(uri)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            .setTitle(title)
            .setDescription(description)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(false)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title)

        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // The returned id filters every query in the loop below to this one request.
        val downloadId = manager.enqueue(request)

        // Poll the download until it has completed, then run the pending share action
        var finishDownload = false
        // This blocks the calling thread until the download succeeds or fails. It stops early if
        // reading the cursor throws, which is recorded and ends polling.
        while (!finishDownload) {
            // Each pass opens a fresh cursor, which the finally block closes even when a read
            // throws.
            val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
            try {
                cursor.moveToFirst()
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // A failed download ends polling with nothing to share.
                finishDownload = status == DownloadManager.STATUS_FAILED
                // Success runs at most one action, with sharing checked before WhatsApp, and
                // clears the flag so a later download does not repeat it.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    finishDownload = true

                    if (shareAfterDownload) {
                        shareVideo()
                        shareAfterDownload = false
                    } else if (sendToWhatsAppAfterDownload) {
                        shareToWhatsApp()
                        sendToWhatsAppAfterDownload = false
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                break
            } finally {
                cursor.close()
            }
        }
    }

    private fun showPicker() {
        optionsBottomSheet.show(supportFragmentManager, OptionsBottomSheet.getTag())
    }

    /**
     * Set before each enqueue and read by shareVideo and shareToWhatsApp; it stays empty until the
     * first download.
     */
    private var downloadedFilePath = ""
    private fun downloadVideo(url: String) {

        val trimmedUrl =
            url.trim()
        // A random UUID name such as <uuid>.mp4 keeps repeated downloads from colliding in
        // Downloads.
        val fileName = UUID.randomUUID().toString()
        downloadedFilePath = "${getDownloadDirectory().absolutePath}/$fileName.mp4"
        // From Android 10 (Q) on, no permission check runs. Below Q, a missing permission only
        // triggers a request, and nothing is downloaded on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            enqueueDownload(
                "$fileName.mp4",
                "File Desc",
                trimmedUrl
            )
        } else if (!appPermissionRequester.hasPermission()) {
            appPermissionRequester.requestPermission()
        } else {
            enqueueDownload(
                "$fileName.mp4",
                "File Desc",
                trimmedUrl
            )
        }

    }

    private fun shareToWhatsApp() {
        // A missing file (for example after a failed download) shows the error snackbar instead of
        // sharing.
        val file = File(downloadedFilePath)
        if (file.exists()) {
            // getUriForFile wraps the file in a content URI under this authority; the authority
            // must match a FileProvider declared for the app or the call throws.
            val fileUri = FileProvider.getUriForFile(
                this,
                "com.telsator.mobiletrendyapps.recoverdeletedmessages.provider",
                file
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/*"
            // Targeting one package means startActivity throws ActivityNotFoundException when that
            // app is absent; the catch below turns that into the error snackbar.
            shareIntent.setPackage("com.whatsapp")
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                fileUri
            )
            // Lets the receiving app read the content URI without holding storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                startActivity(shareIntent)
            } catch (ex: ActivityNotFoundException) {
                showSnackbar(getString(R.string.something_went_wrong))
            }

        } else {
            showSnackbar(getString(R.string.something_went_wrong))
        }
    }

    private fun shareVideo() {
        val file = File(downloadedFilePath)
        if (file.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            val fileUri = FileProvider.getUriForFile(
                this,
                "com.telsator.mobiletrendyapps.recoverdeletedmessages.provider",
                file
            )
            shareIntent.type = "video/*"
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                fileUri
            )
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_video)))

        } else {
            showSnackbar(getString(R.string.something_went_wrong))
        }
    }

    private fun startDownloading() {
        // The dialog is built and shown on the calling thread, while the download runs on
        // Dispatchers.IO because enqueueDownload blocks while polling.
        downloadProgress = AlertDialog.Builder(this)
            .setView(R.layout.download_progressbar)
        val dialog = downloadProgress.create()
        dialog.show()
        CoroutineScope(Dispatchers.IO).launch {
            // The value from VideoNames.defaultName() is passed as the download URL.
            downloadVideo(VideoNames.defaultName())

            // Dismissal switches back to Main because dialogs are touched on the UI thread;
            // isShowing skips a dialog that is already gone.
            withContext(Dispatchers.Main) {

                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }

    override fun onOptionSelected(option: Int) {
        // Below Android 10 (Q), selections are ignored while the permission is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !appPermissionRequester.hasPermission()) {
            return
        }
        // Option 1 downloads and then opens the share chooser, and option 2 only downloads. Both
        // clear the WhatsApp flag, and any other value does nothing.
        when (option) {
            1 -> {
                shareAfterDownload = true
                sendToWhatsAppAfterDownload = false
                startDownloading()
                ActivityUtils.onShareSelected()
            }

            2 -> {
                shareAfterDownload = false
                sendToWhatsAppAfterDownload = false
                startDownloading()
                ActivityUtils.onDownloadSelected(this, 500)
            }
        }
    }

    fun getDownloadDirectory(): File {
        // This is the same directory enqueueDownload writes to, so downloadedFilePath points at
        // the file DownloadManager creates.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySwipeableVideoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // A back press finishes the activity through closeActivity, just like the close button.
        onBackPressedDispatcher.addCallback {
            closeActivity()
        }
        // Example: with 36 names, adding the default gives 37, and the last entry is dropped to
        // leave 36.
        videoNames.addAll(VideoNames.list())
        videoNames.shuffle()
        videoNames.add(0, VideoNames.defaultName())
        if (videoNames.size > 36) {
            videoNames.removeAt(videoNames.size - 1)
        }
        binding.recyclerView.adapter = VideoNamesAdapter(videoNames)


        binding.selectButton.setOnClickListener {
            showPicker()
        }

        // Asks for WRITE_EXTERNAL_STORAGE. The trailing lambda is empty, so nothing here resumes a
        // download after a grant.
        appPermissionRequester = AppPermissionRequester(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {}

        binding.closeButton.setOnClickListener {
            closeActivity()
        }


    }

    fun closeActivity() {
        finish()
    }

    /**
     * Shows a long red snackbar with white text on the content view; the share methods use it to
     * report failures.
     */
    fun showSnackbar(message: String) {
        val view = findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(
            view,
            message,
            Snackbar.LENGTH_LONG
        )
        snackbar.setBackgroundTint(ContextCompat.getColor(this, android.R.color.holo_red_dark))
            .setTextColor(ContextCompat.getColor(this, R.color.white))
        snackbar.show()
    }


}
