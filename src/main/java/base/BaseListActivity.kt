package base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

/**
 * A screen with a toolbar (back button, title, menu button) over a list. The layout of
 * getLayoutId() holds the toolbar views iv_back, tv_toolbar_title and iv_options.
 */
abstract class BaseListActivity : BaseActivity() {

    private var popup: PopupMenu? = null

    abstract fun getLayoutId(): Int

    /** Builds the popup menu that the menu button opens. */
    abstract fun setupMenu()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.tv_toolbar_title).text = title
    }

    fun setupToolbar() {
        setupMenu()
        getMenuButton().setOnClickListener { getPopupMenu().show() }
    }

    fun getMenuButton(): View = findViewById(R.id.iv_options)

    fun getBackButton(): View = findViewById(R.id.iv_back)

    fun setPopupMenu(popupMenu: PopupMenu) {
        popup = popupMenu
    }

    fun getPopupMenu(): PopupMenu = popup!!
}
