/*
 * Checks PackAdapter's card colours and tap reports under Robolectric. Eight packs are bound one
 * by one, each to a freshly created holder. Each card's background tint is compared with a
 * six-colour cycle. Each card is then clicked so that the listener records the pack and colour
 * index it was given.
 */
package adapters

import android.widget.FrameLayout
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.Pack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PackAdapterTest {

    @Test
    fun cardColoursCycleEverySixPacksAndATapReportsTheCardsColour() {
        val context = RuntimeEnvironment.getApplication()
        val taps = ArrayList<Pair<Pack?, Int>>()
        val adapter = PackAdapter(object : PackAdapter.OnPackClickListener {
            override fun onPackClick(pack: Pack?, colorIndex: Int) {
                taps.add(pack to colorIndex)
            }
        })
        // Eight packs, two more than the six colours, so positions 6 and 7 show the cycle wrapping
        // back to its first two colours.
        val packs = (0..7).map { i -> Pack().apply { id = "pack_$i"; packUrls = listOf("a.png", "b.png", "c.png") } }
        adapter.setPacks(packs)
        val colours = listOf(
            R.color.card_color_blue, R.color.card_color_green, R.color.card_color_yellow, R.color.card_color_purple,
            R.color.card_color_orange, R.color.card_color_pink, R.color.card_color_blue, R.color.card_color_green
        )

        for (position in packs.indices) {
            // Each position gets its own new holder, so nothing from an earlier bind carries over
            // into the tint or click checks.
            val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as PackAdapter.PackViewHolder
            adapter.onBindViewHolder(holder, position)
            assertEquals(context.getColor(colours[position]), holder.binding.cardView.backgroundTintList!!.defaultColor)
            holder.itemView.performClick()
        }

        // The reported index is the position modulo six: position 6 reports 0 and position 7
        // reports 1, matching the repeated colours above.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 0, 1), taps.map { it.second })
        // The last tap carries the very Pack instance bound at position 7, not a copy or a
        // neighbour.
        assertSame(packs[7], taps[7].first)
    }
}
