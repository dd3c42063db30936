// Stand-in for the analytics SDK's configuration interface, which AppticsResourceProcessor implements.
package com.zoho.apptics.core

interface AppticsDataProcessor {
    fun getAppticsZak(): String
    fun getAppticsBaseUrl(): String
    fun getAppticsAppId(): String
    fun getAppticsBgSync(): String
    fun getAppticsMode(): String
    fun getAppticsShowLogs(): String
    fun getAppticsDefaultState(): String
    fun getAppticsAnonymityType(): String
    fun getAppticsAaid(): String
    fun getAppticsApid(): String
    fun getAppticsRsaKey(): String
    fun getAppticsMapId(): String
    fun getAppticsFrameworkId(): String
    fun getAppticsAppVersionId(): String
    fun getAppticsAppReleaseVersionId(): String
    fun getAppticsPlatformId(): String
    fun getAppticsPortalId(): String
    fun getAppticsProjectId(): String
}
