package com.telsator.mobiletrendyapps.recoverdeletedmessages.models

import android.graphics.drawable.Drawable

/**
 * A monitored installed app as page 0 of the main screen lists it.
 */
class CategoryModel {
    var messenger_name: String? = null
    var messenger_package_name: String? = null
    var messenger_unread_status: String? = null
    var messenger_image: Drawable? = null
}
