/*
 * Lists sticker packs by category, with a horizontal category strip above a vertical pack list.
 * Ordinary categories are read from PackCategoryDao rows and turned into Pack objects. Names
 * containing "Custom" take their packs from AppSorter.sortPacks instead. Tapping a pack stores it
 * in PackSelectionStore and opens StickerDetailsActivity. Returning from CustomStickerActivity
 * reselects the custom category at position 7.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CategoryAdapter
import adapters.PackAdapter
import base.AppFragment
import bindings.StickersBinding
import dao.PackCategoryDao
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.CustomStickerActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.StickerDetailsActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.Pack
import utils.ActivityUtils
import utils.AppSorter
import utils.PackSelectionStore

class StickerPacksFragment : AppFragment(), CategoryAdapter.CategoryListener, PackAdapter.OnPackClickListener {

    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Created with the fragment itself as click listener, so onPackClick receives every pack tap.
     */
    private val packsAdapter = PackAdapter(this)
    /**
     * Remembered from the last category selection. onPackClick uses it to decide whether to send
     * the custom_sticker extra.
     */
    private var isCustomCategory = false
    /**
     * Set just before CustomStickerActivity opens, so onResume only reloads custom packs after
     * that round trip.
     */
    private var reloadCustomOnResume = false
    lateinit var packCategoryDao: PackCategoryDao
    /**
     * Reused across loads. loadPacks clears it and refills it in place before handing it to the
     * adapter.
     */
    private val packs = ArrayList<Pack>()
    private lateinit var binding: StickersBinding

    private fun setupRecyclers() {
        categoryAdapter = CategoryAdapter(requireActivity(), this)
        binding.categoriesList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.categoriesList.adapter = categoryAdapter
        binding.packsList.layoutManager = LinearLayoutManager(requireActivity())
        binding.packsList.adapter = packsAdapter
    }

    /**
     * Receives the list produced by AppSorter.sortPacks for a custom category.
     */
    private fun onCustomPacksLoaded(list: List<Pack>) {
        packsAdapter.setPacks(list)
    }

    private fun onCustomButtonClick(view: View) {
        reloadCustomOnResume = true
        val intent = Intent(requireActivity(), CustomStickerActivity::class.java)
        startActivity(intent)
    }
    /**
     * Queries the DAO synchronously and turns each row into a Pack, using packName as the id and
     * mList as the URLs. A category with no rows leaves the adapter with an empty list.
     */
    private fun loadPacks(categoryName: String) {
        binding.progress.visibility = View.VISIBLE
        packs.clear()
        for (packCategoryEntity in packCategoryDao.findByCategoryName(categoryName)) {
            val pack = Pack()
            pack.id = packCategoryEntity.packName
            pack.packUrls = packCategoryEntity.mList
            packs.add(pack)
        }
        packsAdapter.setPacks(packs)
        binding.progress.visibility = View.GONE
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's own layoutInflater rather than the supplied inflater. The
        // lateinit binding is only valid from this point on.
        binding = StickersBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A non-null categoryAdapter shows that onViewCreated has already run, so the binding and
        // DAO are ready.
        if (categoryAdapter != null && reloadCustomOnResume) {
            reloadCustomOnResume = false
            // Position 7 is paired with "Custom", so the category strip's highlight and scroll
            // position match the loaded custom packs.
            onCategorySelected(7, "Custom")
            categoryAdapter?.selectPosition(7)
            binding.categoriesList.scrollToPosition(7)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The DAO must be set before loadPacks runs, because loadPacks dereferences the lateinit
        // field.
        packCategoryDao = AppDatabase.getDatabase(App.getInstance()).packCategoryDao()
        setupRecyclers()
        // "Love" is loaded first, without going through onCategorySelected, so isCustomCategory
        // stays false.
        loadPacks("Love")
        binding.customButton.setOnClickListener { view -> onCustomButtonClick(view) }
    }

    override fun onCategorySelected(position: Int, categoryName: String) {
        // This is a substring match, so any category name containing "Custom", not just "Custom"
        // itself, takes the sorter path.
        isCustomCategory = categoryName.contains("Custom")
        if (isCustomCategory) {
            AppSorter.sortPacks(categoryName) { list -> onCustomPacksLoaded(list) }
        } else {
            loadPacks(categoryName)
        }
        ActivityUtils.refresh(requireActivity())
        // The progress bar is hidden here as well, which covers the custom path where loadPacks is
        // not called.
        binding.progress.visibility = View.GONE
    }

    override fun onPackClick(pack: Pack?, colorIndex: Int) {
        // The pack and its color index go into PackSelectionStore rather than into the intent extras.
        PackSelectionStore.getInstance().setPack(pack)
        PackSelectionStore.getInstance().colorIndex = colorIndex
        if (isCustomCategory) {
            val intent = Intent(requireActivity(), StickerDetailsActivity::class.java)
            // StickerDetailsActivity receives only this flag. The pack and the color index are
            // read from the store.
            intent.putExtra("custom_sticker", true)
            startActivity(intent)
        } else {
            startActivity(Intent(requireActivity(), StickerDetailsActivity::class.java))
        }

    }
}
