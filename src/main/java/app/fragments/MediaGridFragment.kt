/*
 * Shows media paths in a two-column grid, four randomly picked items per page. onViewCreated loads
 * every path into allItems and a shared cache, then setupGrid builds the adapter and fills the
 * first page. Load-more requests append further pages, and swipe-to-refresh replaces the grid with
 * a fresh first page. Every pick goes through nextUniqueItem, which records each item it hands out
 * in usedItems, so pages avoid repeats while unused items remain.
 */
package app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import adapters.VideoAdapter
import base.AppFragment
import bindings.FragmentMediaBinding
import utils.MediaCache
import utils.getMediaPaths
import utils.performDelayedAction

/* ============================================================
   MediaGridFragment
   ------------------------------------------------------------
   - نجيب قائمة العناصر ونعرض 4 عناصر عشوائية لكل صفحة،
     ثم نحمّل الصفحة التالية عند طلب المزيد.
   - السحب للتحديث يعيد تعبئة الصفحة من البداية.
   ============================================================ */
class MediaGridFragment : AppFragment() {

    private lateinit var binding: FragmentMediaBinding
    private lateinit var adapter: VideoAdapter

    /* كل العناصر */
    private var allItems = ArrayList<String>()
    /* عناصر بالصفحة الحالية */
    private var currentPage = ArrayList<String>()
    /* سجل ما تم عرضه لتجنب التكرار بالجلسة */
    private var usedItems = ArrayList<String>()

    /* بداية الصفحة التالية */
    private var pageIndex = 0

    /**
     * Starts at 1 and goes up on each load-more request, so the delayed action runs from the
     * second request onward: the first request takes it from 1 to 2 (no action), and the second
     * from 2 to 3 (action).
     */
    private var refreshCount = 1

    private fun loadNextPage() {
        val startIndex = pageIndex
        if (allItems.isEmpty()) return

        // Past the end, the cursor wraps to 0 and the method retries. Because allItems is
        // non-empty here, the retry takes the else branch, so it recurses only one level. Example:
        // with 10 items and pageIndex 12, it resets to 0, appends four items and leaves pageIndex
        // at 4.
        if (startIndex >= allItems.size) {
            pageIndex = 0
            loadNextPage()
        } else {
            val endIndex = startIndex + 4
            pageIndex = endIndex
            currentPage.clear()
            Log.d("setList", "page: $endIndex")
            // The range always has four steps, and its index is unused because items are picked at
            // random, not by position.
            for (i in startIndex + 1..endIndex) {
                currentPage.add(nextUniqueItem())
            }
            adapter.appendUrls(currentPage)
        }
    }

    private fun loadMediaList() {
        val docs = getMediaPaths(requireContext())
        binding.loadingView.visibility = View.GONE
        // Both lists are refilled, so a recreated view does not add the items again.
        allItems.clear()
        allItems.addAll(docs)
        MediaCache.mediaList.clear()
        MediaCache.mediaList.addAll(docs)

        // Must run after allItems is filled, because reloadGrid returns early on an empty list and
        // would leave the grid without a first page.
        setupGrid()
    }

    private fun nextUniqueItem(): String {
        // يختار عنصراً غير مستخدم في هذه الجلسة
        var candidate = allItems.random()
        // Tries at most allItems.size picks, and an unused pick is recorded and returned. Once
        // every item is used, the last random pick comes back unrecorded, so repeats appear.
        // Example: with 3 items all used, the loop runs three rounds and then returns any of the
        // three.
        for (i in 1..allItems.size) {
            if (usedItems.contains(candidate)) {
                candidate = allItems.random()
                if (i == allItems.size) {
                    break
                }
            } else {
                usedItems.add(candidate)
                break
            }
        }
        return candidate
    }

    private fun setupGrid() {

        adapter = VideoAdapter()

        reloadGrid()


        val concat = ConcatAdapter(adapter)

        val grid = GridLayoutManager(requireContext(), 2)
        // The lookup reads view types through the ConcatAdapter, so its positions are those of the
        // combined list.
        grid.spanSizeLookup = ViewTypeSpanSizeLookup(concat)

        binding.recyclerView.layoutManager = grid
        binding.recyclerView.adapter = concat




        // عند طلب المزيد، حمّل الصفحة التالية
        adapter.setOnLoadMoreListener {
            refreshCount++
            loadNextPage()
            if (refreshCount>2){
                requireActivity().performDelayedAction(500)
            }
        }

        // زر السحب للتحديث
        binding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }

        if (allItems.isEmpty()) {
            binding.loadingView.visibility = View.GONE
        } else {
            binding.loadingView.visibility = View.GONE
        }
    }

    private fun onRefresh() {
        reloadGrid()
    }

    private fun reloadGrid() {
        if (allItems.isEmpty()) return
        // Same four-item step as loadNextPage, but it starts from 0 and calls setUrls, so the grid
        // is replaced rather than extended. pageIndex ends at 4, so the next load-more continues
        // from there.
        pageIndex = 0
        val startIndex = pageIndex
        val endIndex = startIndex + 4
        pageIndex = endIndex
        currentPage.clear()
        for (i in startIndex + 1..endIndex) {
            currentPage.add(nextUniqueItem())
        }
        adapter.setUrls(currentPage)
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMediaBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadMediaList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
