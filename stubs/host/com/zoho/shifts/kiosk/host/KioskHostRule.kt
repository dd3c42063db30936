// Part of the host stand-in (see StartApp.kt): before the app starts, installs the keystore
// stand-in and the front-camera stand-in, starts the replacement server on 127.0.0.1 and points EnvConfig at it.
package com.zoho.shifts.kiosk.host

import com.zoho.shifts.kiosk.util.EnvConfig
import org.junit.rules.ExternalResource

class KioskHostRule : ExternalResource() {
    lateinit var server: KioskServer

    override fun before() {
        AndroidKeyStoreStandIn.install()
        FrontCameraStandIn.install()
        server = KioskServer.start()
        EnvConfig.shiftsBaseUrl = server.baseUrl
        EnvConfig.accountsBaseUrl = server.baseUrl
    }

    override fun after() {
        server.stop()
    }
}
