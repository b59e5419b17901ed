/*
 * Lists video thumbnails in a RecyclerView and, once any URL is present, adds one trailing row
 * with a button for loading more. setUrls replaces the URLs and appendUrls adds to them, and both
 * redraw the whole list. getItemViewType maps each position to a thumbnail, progress or more row.
 * A tap on a thumbnail logs its URL and opens SwipeableVideoActivity with it, while the more
 * button calls the callback given to setOnLoadMoreListener with true.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.SwipeableVideoActivity
import bindings.LoadingItemBinding
import com.telsator.mobiletrendyapps.recoverdeletedmessages.bindings.MoreItemBinding
import com.telsator.mobiletrendyapps.recoverdeletedmessages.bindings.VideoItemBinding
import com.telsator.mobiletrendyapps.recoverdeletedmessages.utils.VideoLogger

class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val urls = ArrayList<String>()
    /**
     * Set from the parent in onCreateViewHolder, so binding and clicks rely on a holder having
     * been created first.
     */
    private lateinit var context: Context
    private var callback: ((Boolean) -> Unit)? = null

    private fun onMoreClick(view: View?) {
        callback?.invoke(true)
    }

    private fun onVideoClick(position: Int, view: View?) {
        val intent = Intent(context, SwipeableVideoActivity::class.java)
        // The opened activity receives the URL under the key "ShortVideoURL".
        intent.putExtra("ShortVideoURL", urls[position])
        VideoLogger.log(urls[position])
        context.startActivity(intent)
    }

    override fun getItemCount(): Int {
        // The extra slot holds the more button, so five URLs give six items and an empty list
        // gives none.
        return if (urls.size>0) urls.size + 1 else urls.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the last URL get type 3, the more row; inside the list a URL gives 1 and
        // a null gives 2.
        return if (position<urls.size) {
            if (urls[position] != null) 1 else 2
        } else {
            3
        }
    }

    /**
     * Existing URLs stay, and new ones go after them, ahead of the more row.
     */
    fun appendUrls(dataList: MutableList<String>) {
        urls.addAll(dataList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUrls(dataList: MutableList<String>) {
        urls.clear()
        urls.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setOnLoadMoreListener(listener : ((Boolean) -> Unit)?) {
        callback = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) {
            Glide.with(context)
                .asBitmap()
                .load(urls[position])
                .into(holder.binding.thumbnail)

            // The position is fixed at bind time, so a tap opens the URL at that index.
            holder.itemView.setOnClickListener {
                    v -> onVideoClick(position, v)
            }
        } else if (holder is ProgressViewHolder) {
            // Only the first position bound to a progress row is kept in its tag.
            if (holder.itemView.tag == null) {
                holder.itemView.tag = position
            }
        } else if (holder is MoreViewHolder) {
            holder.binding.moreButton.setOnClickListener {
                    v -> onMoreClick(v)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        context = parent.context
        // Any type other than 1 or 2 builds the more row.
        return when(viewType) {
            1 -> {
                val binding = VideoItemBinding.inflate(LayoutInflater.from(context), parent, false)
                VideoViewHolder(binding)
            }
            2 -> {
                ProgressViewHolder(
                    LoadingItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                MoreViewHolder(
                    MoreItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ))
            }
        }
    }

    companion object

    class VideoViewHolder(val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root)

    class ProgressViewHolder(private val binding: LoadingItemBinding) : RecyclerView.ViewHolder(binding.root)

    class MoreViewHolder(val binding: MoreItemBinding) : RecyclerView.ViewHolder(binding.root)
}
