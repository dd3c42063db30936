/*
 * Rewrites service URLs on the default domain so they point to the regional domain chosen by a
 * short data-centre code. An unknown code maps back to the default suffix, which leaves the URL
 * effectively unchanged.
 */
package com.zoho.shifts.kiosk.util

import java.net.URI
import java.net.URISyntaxException

object MultiDc {
    private fun getDomain(dc: String): String {
        return when (dc) {
            "eu" -> ".zoho.eu"
            "in" -> ".zoho.in"
            "au" -> ".zoho.com.au"
            "cn" -> ".zoho.com.cn"
            "ae" -> ".zoho.ae"
            "sa" -> ".zoho.sa"
            "sg" -> ".zoho.sg"
            "uk" -> ".zoho.uk"
            "ca" -> ".zohocloud.ca"
            else -> ".zoho.com"
        }
    }

    fun getTransformedUrl(dc: String, url: String): String {
        try {
            val realHost: String = URI(url).host ?: return url
            // Hosts on the local development domain are skipped. The replacement acts on the first
            // match in the whole URL string, not just within the host. A URL that cannot be parsed
            // or has no host is returned unchanged.
            if (!realHost.contains(".localzoho.com") && realHost.contains(".zoho.com"))
                return url.replaceFirst(".zoho.com", getDomain(dc))
        } catch (e: URISyntaxException) {
        }
        return url
    }
}
