/*
 * Supplies fixed configuration values through the AppticsDataProcessor interface. Each getter
 * returns a constant string literal and reads no fields, so calls may come in any order and
 * repeated calls give the same result.
 */
package com.zoho.apptics.core;

public class AppticsResourceProcessor implements AppticsDataProcessor {
    @Override
    public String getAppticsZak() {
        return "YOUR_APPTICS_ZAK";
    }

    @Override
    public String getAppticsBaseUrl() {
        return "https://sdk-apptics.zoho.in";
    }

    @Override
    public String getAppticsAppId() {
        return "com.zoho.shifts.kiosk";
    }

    /**
     * Flags come back as the text "true" or "false" rather than a boolean, so a caller must parse
     * the string before using it as a condition.
     */
    @Override
    public String getAppticsBgSync() {
        return "true";
    }

    @Override
    public String getAppticsMode() {
        // Numeric settings are also returned as strings; a caller that needs a number must parse
        // them and handle the parse failing.
        return "1";
    }

    @Override
    public String getAppticsShowLogs() {
        return "false";
    }

    @Override
    public String getAppticsDefaultState() {
        return "1";
    }

    @Override
    public String getAppticsAnonymityType() {
        return "1";
    }

    @Override
    public String getAppticsAaid() {
        return "YOUR_APPTICS_AAID";
    }

    @Override
    public String getAppticsApid() {
        return "YOUR_APPTICS_APID";
    }

    @Override
    public String getAppticsRsaKey() {
        return "YOUR_APPTICS_RSA_KEY";
    }

    @Override
    public String getAppticsMapId() {
        return "YOUR_APPTICS_MAP_ID";
    }

    @Override
    public String getAppticsFrameworkId() {
        return "5864";
    }

    @Override
    public String getAppticsAppVersionId() {
        return "YOUR_APPTICS_APP_VERSION_ID";
    }

    @Override
    public String getAppticsAppReleaseVersionId() {
        return "YOUR_APPTICS_APP_RELEASE_VERSION_ID";
    }

    @Override
    public String getAppticsPlatformId() {
        return "4";
    }

    @Override
    public String getAppticsPortalId() {
        return "YOUR_APPTICS_PORTAL_ID";
    }

    @Override
    public String getAppticsProjectId() {
        return "YOUR_APPTICS_PROJECT_ID";
    }
}
