package com.zoho.apptics.core;

public final class R {
  private R() {}

  public static final class attr {
    public static int appticsSecondaryTextColor = 0x7f04003a;

    public static int appticsSwitchOffColor = 0x7f04003b;

    public static int appticsSwitchOnColor = 0x7f04003c;

    public static int appticsTextColor = 0x7f04003d;

    public static int appticsToolbarColor = 0x7f04003e;

    public static int appticsToolbarIconColor = 0x7f04003f;

    public static int appticsToolbarTextColor = 0x7f040040;

    private attr() {}
  }

  public static final class color {
    public static int apptics_theme_background = 0x7f06001e;

    public static int apptics_theme_error = 0x7f06001f;

    public static int apptics_theme_errorContainer = 0x7f060020;

    public static int apptics_theme_inverseOnSurface = 0x7f060021;

    public static int apptics_theme_inversePrimary = 0x7f060022;

    public static int apptics_theme_inverseSurface = 0x7f060023;

    public static int apptics_theme_onBackground = 0x7f060024;

    public static int apptics_theme_onError = 0x7f060025;

    public static int apptics_theme_onErrorContainer = 0x7f060026;

    public static int apptics_theme_onPrimary = 0x7f060027;

    public static int apptics_theme_onPrimaryContainer = 0x7f060028;

    public static int apptics_theme_onSecondary = 0x7f060029;

    public static int apptics_theme_onSecondaryContainer = 0x7f06002a;

    public static int apptics_theme_onSurface = 0x7f06002b;

    public static int apptics_theme_onSurfaceVariant = 0x7f06002c;

    public static int apptics_theme_onTertiary = 0x7f06002d;

    public static int apptics_theme_onTertiaryContainer = 0x7f06002e;

    public static int apptics_theme_outline = 0x7f06002f;

    public static int apptics_theme_outlineVariant = 0x7f060030;

    public static int apptics_theme_primary = 0x7f060031;

    public static int apptics_theme_primaryContainer = 0x7f060032;

    public static int apptics_theme_scrim = 0x7f060033;

    public static int apptics_theme_secondary = 0x7f060034;

    public static int apptics_theme_secondaryContainer = 0x7f060035;

    public static int apptics_theme_shadow = 0x7f060036;

    public static int apptics_theme_surface = 0x7f060037;

    public static int apptics_theme_surfaceTint = 0x7f060038;

    public static int apptics_theme_surfaceVariant = 0x7f060039;

    public static int apptics_theme_tertiary = 0x7f06003a;

    public static int apptics_theme_tertiaryContainer = 0x7f06003b;

    private color() {}
  }

  public static final class drawable {
    public static int apptics_ic_back_arrow = 0x7f080064;

    private drawable() {}
  }

  public static final class id {
    public static int crash_group = 0x7f0a00a6;

    public static int logs_group = 0x7f0a012b;

    public static int root_view = 0x7f0a018e;

    public static int share_crash_desc = 0x7f0a01aa;

    public static int share_crash_switch = 0x7f0a01ab;

    public static int share_crash_title = 0x7f0a01ac;

    public static int share_email_desc = 0x7f0a01ad;

    public static int share_email_switch = 0x7f0a01ae;

    public static int share_email_title = 0x7f0a01af;

    public static int share_logs_desc = 0x7f0a01b0;

    public static int share_logs_switch = 0x7f0a01b1;

    public static int share_logs_title = 0x7f0a01b2;

    public static int share_stats_desc = 0x7f0a01b3;

    public static int share_stats_switch = 0x7f0a01b4;

    public static int share_stats_title = 0x7f0a01b5;

    public static int toolbar = 0x7f0a0208;

    public static int toolbar_back_action = 0x7f0a0209;

    public static int toolbar_title = 0x7f0a020a;

    public static int user_stats_group = 0x7f0a0227;

    private id() {}
  }

  public static final class layout {
    public static int activity_apptics_analytics_settings = 0x7f0d001d;

    public static int apptics_widget = 0x7f0d0023;

    private layout() {}
  }

  public static final class string {
    public static int apptics_crash_consent_desc = 0x7f100037;

    public static int apptics_crash_consent_opt1 = 0x7f100038;

    public static int apptics_crash_consent_opt2 = 0x7f100039;

    public static int apptics_crash_consent_opt3 = 0x7f10003a;

    public static int apptics_crash_consent_title = 0x7f10003b;

    public static int apptics_dialog_no = 0x7f10003c;

    public static int apptics_dialog_yes = 0x7f10003d;

    public static int apptics_privacy_onboarding_button_title_reviewprivacy = 0x7f10003e;

    public static int apptics_privacy_onboarding_description = 0x7f10003f;

    public static int apptics_privacy_onboarding_label = 0x7f100040;

    public static int apptics_settings_crash_desc = 0x7f100041;

    public static int apptics_settings_crash_title = 0x7f100042;

    public static int apptics_settings_email_desc = 0x7f100043;

    public static int apptics_settings_email_title = 0x7f100044;

    public static int apptics_settings_logs_desc = 0x7f100045;

    public static int apptics_settings_logs_title = 0x7f100046;

    public static int apptics_settings_stats_desc = 0x7f100047;

    public static int apptics_settings_stats_title = 0x7f100048;

    public static int apptics_user_permission_desc = 0x7f100049;

    public static int apptics_user_permission_opt1 = 0x7f10004a;

    public static int apptics_user_permission_opt2 = 0x7f10004b;

    public static int apptics_user_permission_opt3 = 0x7f10004c;

    public static int apptics_user_permission_title = 0x7f10004d;

    public static int settings_title = 0x7f10014c;

    private string() {}
  }

  public static final class style {
    public static int AppticsSettingsTheme = 0x7f11000c;

    public static int AppticsSwitchStyle = 0x7f11000d;

    private style() {}
  }
}
