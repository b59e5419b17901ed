package adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

/**
 * A grid of sticker images, loaded by Glide from their URIs.
 */
class CustomStickerAdapter(private val context: Context, listener: OnStickerActionListener) :
    RecyclerView.Adapter<CustomStickerAdapter.StickerViewHolder>() {

    /** Implemented by the screens that host the grid. */
    interface OnStickerActionListener

    private val stickers = ArrayList<Uri>()

    fun addItem(uri: Uri) {
        stickers.add(uri)
        notifyItemInserted(stickers.size - 1)
    }

    override fun getItemCount(): Int = stickers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_sticker_item, parent, false)
        return StickerViewHolder(view as ImageView)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        Glide.with(context)
            .load(stickers[position])
            .placeholder(R.drawable.loading_placeholder)
            .into(holder.imageView)
    }

    class StickerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
