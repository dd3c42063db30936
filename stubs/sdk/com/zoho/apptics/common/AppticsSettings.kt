// Stand-in for the analytics SDK's settings: keeps the tracking state it was given.
package com.zoho.apptics.common

object AppticsSettings {
    private var state = AppticsTrackingState.UNKNOWN

    fun getTrackingStatus(): AppticsTrackingState = state

    fun setTrackingStatus(state: AppticsTrackingState) {
        this.state = state
    }
}
