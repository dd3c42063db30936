// Stand-in for the analytics SDK's update check: it knows no newer version, so it shows nothing.
package com.zoho.apptics.appupdates

import android.app.Activity

object AppticsInAppUpdates {
    fun checkAndShowVersionAlert(activity: Activity) {}
}
