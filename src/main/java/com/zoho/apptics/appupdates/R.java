package com.zoho.apptics.appupdates;

public final class R {
  private R() {}

  public static final class attr {
    public static int appticsAlertIconColor = 0x7f040038;

    public static int appticsRemindAndIgnoreActionButtonColor = 0x7f040039;

    public static int appticsUpdateActionButtonColor = 0x7f040041;

    public static int appticsUpdateActionButtonTextColor = 0x7f040042;

    private attr() {}
  }

  public static final class color {
    public static int apptics_update_icon_color = 0x7f06003c;

    private color() {}
  }

  public static final class drawable {
    public static int version_alert_box = 0x7f0800fe;

    public static int version_alert_update_shape = 0x7f0800ff;

    private drawable() {}
  }

  public static final class id {
    public static int actions = 0x7f0a004a;

    public static int alert_desc = 0x7f0a0051;

    public static int ignore = 0x7f0a0107;

    public static int remind_later = 0x7f0a0183;

    public static int update = 0x7f0a0225;

    public static int version_alert_desc = 0x7f0a0228;

    public static int version_alert_icon = 0x7f0a0229;

    public static int version_alert_title = 0x7f0a022a;

    private id() {}
  }

  public static final class layout {
    public static int version_alert = 0x7f0d0079;

    private layout() {}
  }

  public static final class style {
    public static int AppticsInAppUpdatePopupTheme = 0x7f11000b;

    private style() {}
  }
}
