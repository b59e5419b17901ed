package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

/**
 * The sticker category strip. "Love" starts selected; a tap selects a category and reports it.
 */
class CategoryAdapter(private val context: Context, private val listener: CategoryListener) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    interface CategoryListener {
        fun onCategorySelected(position: Int, categoryName: String)
    }

    private val categories = listOf("Love", "Funny", "Cute", "Animals", "Greetings", "Emoji", "Memes", "Custom")
    private var selectedPosition = 0

    fun selectPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false)
        return CategoryViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.nameView.text = categories[position]
        holder.nameView.setBackgroundResource(
            if (position == selectedPosition) R.color.category_selected else R.color.category_unselected
        )
        holder.nameView.setOnClickListener {
            selectPosition(position)
            listener.onCategorySelected(position, categories[position])
        }
    }

    class CategoryViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)
}
