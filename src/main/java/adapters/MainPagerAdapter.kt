package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fragments.MediaGridFragment
import fragments.NotificationAppsFragment
import app.fragments.StickerPacksFragment

class MainPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val PAGE_COUNT = 3

    override fun getItemCount(): Int {
        return PAGE_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> MediaGridFragment()
            2 -> StickerPacksFragment()
            else -> NotificationAppsFragment()
        }
    }

}
