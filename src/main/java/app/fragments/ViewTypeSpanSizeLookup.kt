package app.fragments

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Gives view types 1 and 2 both spans of the row, every other item one span.
 */
class ViewTypeSpanSizeLookup(private val adapter: ConcatAdapter) : GridLayoutManager.SpanSizeLookup() {
    /**
     * In the 2-span grid, view types 1 and 2 fill a whole row and every other type takes half.
     */
    override fun getSpanSize(position: Int): Int {
        return if (adapter.getItemViewType(position) == 2 || adapter.getItemViewType(position) == 1) 2 else 1
    }
}
