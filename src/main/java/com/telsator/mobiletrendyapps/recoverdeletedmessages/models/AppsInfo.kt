package com.telsator.mobiletrendyapps.recoverdeletedmessages.models

import android.graphics.drawable.Drawable

/**
 * An installed app as the app lists show it: label, package name, icon, and whether it is one of
 * the monitored (selected) apps.
 */
class AppsInfo() {
    var appname: String? = null
    var pname: String? = null
    var icon: Drawable? = null
    var isAdded: Boolean = false

    constructor(appname: String?, pname: String?, icon: Drawable?, isAdded: Boolean) : this() {
        this.appname = appname
        this.pname = pname
        this.icon = icon
        this.isAdded = isAdded
    }
}
