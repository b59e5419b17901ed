/*
 * Walks the user through building a custom sticker pack and saves it to shared preferences. The
 * steps are a pack name dialog, an icon pick, then one or more image picks. onCreate calls init,
 * which always ends at the pack name dialog, whether storage permission was already held, granted
 * or denied. That dialog's OK opens the add-stickers dialog, and its OK opens the single-image
 * picker for the icon. Picker results arrive in onActivityResult, where addSticker copies each
 * image through ImageSaver and appends the saved path to stickerUris. The save button writes a
 * Pack and a CustomSticker entry built from packName and stickerUris, then closes the activity.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import adapters.CustomStickerAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import bindings.ActivityCustomStickerBinding
import bindings.DialogAddStickersBinding
import bindings.DialogPackNameBinding
import com.google.android.material.snackbar.Snackbar
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.managers.StickerSharedPreferencesManager
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.CustomSticker
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.Pack
import imaging.ImageSaver
import permissions.PermissionCallback
import permissions.PermissionRequest
import utils.ActivityUtils

class CustomStickerActivity : BaseActivity(), CustomStickerAdapter.OnStickerActionListener {
    private lateinit var binding: ActivityCustomStickerBinding
    private lateinit var customStickerAdapter: CustomStickerAdapter
    /**
     * Set by the pack name dialog and null until then; passed to every ImageSaver call and used as
     * the saved Pack id.
     */
    private var packName: String? = null
    /**
     * String form of the URI ImageSaver returns for the icon.
     */
    private var iconPath: String? = null
    /**
     * Counts stickers saved so far; addSticker increments it before use, so saved names run
     * emoji1, emoji2, and so on.
     */
    private var emojiCount: Int = 0
    /**
     * Saved copies of the sticker images as strings, in pick order, and the size the save button
     * checks against 3..30; it also holds the icon's copy, see onActivityResult.
     */
    private val stickerUris = arrayListOf<String>()
    private lateinit var pack: Pack
    /**
     * Five-column grid; the adapter receives this activity both as context and as its
     * OnStickerActionListener.
     */
    private fun setupRecyclerView() {
        customStickerAdapter = CustomStickerAdapter(this, this)
        binding.stickersRecyclerView.run {
            layoutManager = GridLayoutManager(this@CustomStickerActivity, 5)
            adapter = customStickerAdapter
        }
        customStickerAdapter.notifyDataSetChanged()
    }

    private fun openMultiImagePicker() {
        // ACTION_OPEN_DOCUMENT returns document URIs, which takePersistableUriPermission in
        // onActivityResult needs; with EXTRA_ALLOW_MULTIPLE several choices arrive in clipData.
        Intent(Intent.ACTION_OPEN_DOCUMENT).run {
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            type = "image/*"
            startActivityForResult(this, 3000)
            ActivityUtils.onExternalActivityLaunched()
        }
    }

    /**
     * Picks the pack icon; only called from the add-stickers dialog, which passes the current
     * packName back in.
     */
    private fun openSingleImagePicker(name: String) {
        Intent(Intent.ACTION_OPEN_DOCUMENT).run {
            type = "image/*"
            packName = name
            startActivityForResult(this, 2319)
            ActivityUtils.onExternalActivityLaunched()
        }
    }

    @SuppressLint("WrongConstant")
    private fun showAddStickersDialog() {
        Dialog(this@CustomStickerActivity).run {
            DialogAddStickersBinding.inflate(this@CustomStickerActivity.layoutInflater, null, false).apply {
                setContentView(root)
                // Not cancelable, so back or an outside tap cannot close it; the two buttons are
                // the only exits.
                setCancelable(false)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window?.setBackgroundDrawableResource(R.color.transparent)
                // If packName is null the dialog just closes and no picker opens; normally the
                // pack name dialog has set it first.
                okButton.setOnClickListener { packName?.let { openSingleImagePicker(it) }; this@run.dismiss() }
                cancelButton.setOnClickListener {
                    if (this@run.isShowing) {
                        this@run.dismiss()
                        // Cancel here abandons the whole flow by finishing the activity.
                        finish()
                    }
                }
                show()
                // The keyboard is forced up only once the dialog is actually showing.
                if (this@run.isShowing) {
                    dialogBody.requestFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        InputMethodManager.SHOW_FORCED, 0
                    )
                }
            }

        }
    }

    private fun requestStoragePermission() {
        // Either outcome leads to the pack name dialog, so a denial does not stop the flow.
        ActivityUtils.requestPermission(this, object : PermissionCallback() {
            override fun onGranted() {
                super.onGranted()
                showPackNameDialog()
            }

            override fun onDenied(request: PermissionRequest?) {
                super.onDenied(request)
                showPackNameDialog()
            }
        })
    }

    /**
     * Long snackbar anchored to the activity's content root, red background with white text.
     */
    private fun showSnackbar(message: String) {
        val contentView = this.findViewById<View>(android.R.id.content)
        Snackbar.make(contentView, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(this, android.R.color.holo_red_dark))
            .setTextColor(ContextCompat.getColor(this, R.color.white))
            .show()
    }

    /**
     * Runs from onCreate after the binding is set, so the RecyclerView exists before the adapter
     * is attached.
     */
    private fun init() {
        setupRecyclerView()
        if (ActivityUtils.hasStoragePermission()) {
            showPackNameDialog()
        } else {
            requestStoragePermission()
        }
    }

    @SuppressLint("WrongConstant")
    private fun showPackNameDialog() {
        Dialog(this@CustomStickerActivity).run {
            DialogPackNameBinding.inflate(this@CustomStickerActivity.layoutInflater, null, false).apply {
                setContentView(root)
                setCancelable(false)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window?.setBackgroundDrawableResource(R.color.transparent)
                okButton.setOnClickListener {
                    // Blank input leaves the dialog open and nothing happens; whitespace alone
                    // still counts as non-empty.
                    if (packNameInput.text.toString().isNotEmpty()) {
                        packName = packNameInput.text.toString()
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            packNameInput.windowToken, 0
                        )
                        // The keyboard is hidden first, then this dialog closes and the
                        // add-stickers dialog opens.
                        if (this@run.isShowing)
                            this@run.dismiss()
                        showAddStickersDialog()
                    }

                }
                cancelButton.setOnClickListener {
                    if (this@run.isShowing) {
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            packNameInput.windowToken, 0
                        )
                        this@run.dismiss()
                        finish()
                    }
                }
                show()
                if (this@run.isShowing) {
                    packNameInput.requestFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        InputMethodManager.SHOW_FORCED, 0
                    )
                }
            }

        }
    }

    private fun setupListeners() {
        binding.apply {

            addStickersButton.setOnClickListener {
                openMultiImagePicker()
            }
            addMoreButton.setOnClickListener {
                openMultiImagePicker()
            }
            saveButton.setOnClickListener {
                // A pack is saved only with 3 to 30 stickers
                if (stickerUris.size in 3..30) {
                    // Existing packs are read, the new one appended and the whole list written
                    // back; a null read starts a fresh list.
                    val list =
                        StickerSharedPreferencesManager.getInstance().getPacks() ?: arrayListOf()
                    pack = Pack()
                    pack.id = packName
                    pack.setPackUrls(arrayListOf())
                    // The URL list is a fresh list filled from stickerUris, so an icon plus two
                    // picked images gives three entries and passes the check.
                    pack.getPackUrls().addAll(stickerUris)

                    list.add(pack)
                    StickerSharedPreferencesManager.getInstance().savePacks(list)

                    val stickerPacks =
                        StickerSharedPreferencesManager.getInstance().getCustomStickers() ?: arrayListOf()
                    // The CustomSticker id is the current time in seconds since the epoch, cast to
                    // Int; it is separate from pack.id, which holds the name.
                    val packId = (System.currentTimeMillis() / 1000).toInt()

                    // packName!! relies on the name dialog having run and throws if packName is
                    // null.
                    stickerPacks.add(CustomSticker(packId, packName!!))
                    StickerSharedPreferencesManager.getInstance().saveCustomStickers(stickerPacks)

                    finish()
                } else {
                    // Too few or too many stickers keep the activity open with an error snackbar.
                    val message = getString(R.string.sticker_count_issue)
                    showSnackbar(message)
                }
            }
            backButton.setOnClickListener {
                goBack()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2319: pack icon picked, 3000: one or more stickers picked
        if (data != null && requestCode == 2319) {
            // Read permission is persisted so the picked URI stays readable after this activity
            // ends.
            data.data?.let {
                contentResolver.takePersistableUriPermission(
                    it, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // The icon is saved under the name icon; addSticker then saves it again as the
                // next emojiN and appends that copy to stickerUris.
                val uri = ImageSaver.saveIcon(it, packName, "icon", this)
                iconPath = uri.toString()
                // In this class these views are made visible only here, after an icon is picked.
                binding.apply {
                    packIcon.visibility = View.VISIBLE
                    packIcon.setImageURI(uri)
                    addStickersButton.visibility = View.VISIBLE
                    packNameText.text = packName
                    packHeader.visibility = View.VISIBLE
                    addMoreButton.visibility = View.VISIBLE
                    bottomBar.visibility = View.VISIBLE

                }
                addSticker(uri)
            }
        } else if (data != null && requestCode == 3000) {
            // clipData is set when several images were chosen; a single choice arrives in
            // data.data instead.
            if (data.clipData != null) {
                val clipData = data.clipData!!
                for (i in 0 until clipData.itemCount) {
                    val uri = clipData.getItemAt(i).uri
                    contentResolver.takePersistableUriPermission(
                        uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    addSticker(uri)
                    // The grid shows the picked URI, while stickerUris holds the copy from
                    // ImageSaver.
                    customStickerAdapter.addItem(uri)

                }
            } else {
                data.data?.let {
                    contentResolver.takePersistableUriPermission(
                        it, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    addSticker(it)
                    customStickerAdapter.addItem(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflation so the layout is built with AppTheme.
        setTheme(R.style.AppTheme)
        binding = ActivityCustomStickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // init runs before setupListeners; both need the binding assigned on the line above.
        init()
        setupListeners()
    }

    /**
     * Called for the icon and for each picked sticker, in result order.
     */
    fun addSticker(uri: Uri) {
        emojiCount++
        val savedUri = ImageSaver.saveSticker(uri, packName, "emoji$emojiCount", this)
        stickerUris.add(savedUri.toString())
    }
}
