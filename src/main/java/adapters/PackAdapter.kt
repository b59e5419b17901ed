/*
 * Shows packs in a RecyclerView, either as a tinted card with a title and three preview images or,
 * for a null entry, as a loading row. setPacks replaces the whole list and redraws it,
 * getItemViewType picks the row kind for each entry, and onCreateViewHolder and onBindViewHolder
 * build and fill the matching holder. A tap on a card goes through onItemClick to the listener,
 * which gets the pack and the same color index used to tint that card.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import bindings.LoadingItemBinding
import com.telsator.mobiletrendyapps.recoverdeletedmessages.bindings.PackItemBinding
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.Pack
import utils.AppSorter

class PackAdapter(private val listener : OnPackClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var packs = mutableListOf<Pack?>()
    /**
     * Card tints are cycled by position, and the index passed to the listener on a click points
     * into this array.
     */
    private val cardColors = intArrayOf(
        R.color.card_color_blue,
        R.color.card_color_green,
        R.color.card_color_yellow,
        R.color.card_color_purple,
        R.color.card_color_orange,
        R.color.card_color_pink
    )
    private lateinit var context: Context

    /**
     * Wraps the position around the six colors, so position 7 gives 7 % 6 = 1 (green).
     */
    private fun getColorIndex(position: Int): Int {
        return if (position == 0) 0 else position % cardColors.size
    }

    private fun onItemClick(position: Int, v: View?) {
        listener.onPackClick(packs[position], getColorIndex(position))
    }

    interface OnPackClickListener {
        fun onPackClick(pack: Pack?, colorIndex: Int)
    }
    override fun getItemCount(): Int {
        return packs.size
    }

    /**
     * Type 0 is a pack card and type 1 a loading row; onCreateViewHolder builds a card for any
     * type other than 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (packs[position] != null) {
            0
        } else {
            1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPacks(packList: List<Pack>?) {
        if (packList == null) return
        packs.clear()
        packs.addAll(packList)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PackViewHolder) {
            holder.binding.cardView.backgroundTintList = App.Companion.getInstance()
                .getResources().getColorStateList(cardColors[getColorIndex(position)])

            // Underscores in the pack id become spaces before AppSorter formats the title.
            val title = AppSorter.formatName(packs[position]?.id?.replace("_", " "))

            // A title longer than 25 characters keeps its first 25 and gets "..." appended, so a
            // 30-character title shows as 28 characters.
            if (title.length > 25) {
                holder.binding.titleView.text = title.substring(0, 25) + "..."
            } else {
                holder.binding.titleView.text = title
            }

            // Packs with more than three images start from the second one
            val urlOffset = if (packs[position]!!.packUrls.size > 3) 1 else 0

            // The three get calls need at least three URLs; with four URLs the offset is 1, so
            // indexes 1, 2 and 3 are shown.
            Glide.with(holder.itemView.context)
                .load(packs[position]?.packUrls?.get(urlOffset))
                .placeholder(R.drawable.loading_placeholder)
                .into(holder.binding.firstImage)

            Glide.with(holder.itemView.context)
                .load(packs[position]?.packUrls?.get(urlOffset + 1))
                .placeholder(R.drawable.loading_placeholder)
                .into(holder.binding.secondImage)

            Glide.with(holder.itemView.context)
                .load(packs[position]?.packUrls?.get(urlOffset + 2))
                .placeholder(R.drawable.loading_placeholder)
                .into(holder.binding.thirdImage)

            // The position is captured at bind time, so a click reports the entry and color for
            // the position this row was last bound to.
            holder.itemView.setOnClickListener {
                    v -> onItemClick(position, v)
            }
        } else if (holder is LoadingViewHolder) {
            // Only the first position bound to a loading row is stored; later rebinds keep that
            // tag.
            if (holder.itemView.tag == null) {
                holder.itemView.tag = position
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        context = parent.context
        if (viewType != 1) {
            return PackViewHolder(
                PackItemBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
            )
        }
        return LoadingViewHolder(
            LoadingItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    companion object {
        class LoadingViewHolder(private val binding: LoadingItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    class PackViewHolder(val binding: PackItemBinding) : RecyclerView.ViewHolder(binding.root)
}
