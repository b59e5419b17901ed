/*
 * Shows the pack held by PackSelectionStore. The title is built from the pack's id. A three-column
 * grid shows its stickers: each pack URL is parsed into a Uri and fed to CustomStickerAdapter,
 * with this activity as the adapter's action listener.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import adapters.CustomStickerAdapter
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import utils.AppSorter
import utils.PackSelectionStore

/**
 * Shows the pack stored in PackSelectionStore: its name and all its stickers.
 */
class StickerDetailsActivity : BaseActivity(), CustomStickerAdapter.OnStickerActionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker_details)
        val pack = PackSelectionStore.getInstance().pack
        // Underscores in the id become spaces before formatting, so my_pack is passed as "my
        // pack". A null id makes ?.replace yield null, and that null is what formatName receives.
        findViewById<TextView>(R.id.packTitle).text = AppSorter.formatName(pack.id?.replace("_", " "))
        val stickersAdapter = CustomStickerAdapter(this, this)
        findViewById<RecyclerView>(R.id.stickersGrid).run {
            // The span of 3 fixes three stickers per row; the grid fills row by row as items are
            // added.
            layoutManager = GridLayoutManager(this@StickerDetailsActivity, 3)
            adapter = stickersAdapter
        }
        // Items are added after the adapter is attached to the grid, in packUrls order, and each
        // URL string is parsed as it stands.
        for (url in pack.packUrls) {
            stickersAdapter.addItem(Uri.parse(url))
        }
    }
}
