package com.zoho.apptics.analytics;

public final class R {
  private R() {}

  public static final class attr {
    public static int reviewConsentBrandingTint = 0x7f0402d8;

    public static int reviewConsentButtonColor = 0x7f0402d9;

    private attr() {}
  }

  public static final class drawable {
    public static int apptics_consent_tick = 0x7f080063;

    public static int apptics_sheild = 0x7f080065;

    private drawable() {}
  }

  public static final class id {
    public static int consent_image = 0x7f0a009d;

    public static int customizeButton = 0x7f0a00ad;

    public static int desc = 0x7f0a00ba;

    public static int logo_image = 0x7f0a012a;

    public static int privacy_image = 0x7f0a0173;

    public static int title = 0x7f0a0203;

    private id() {}
  }

  public static final class layout {
    public static int apptics_review_consent_layout = 0x7f0d0022;

    private layout() {}
  }

  public static final class style {
    public static int AppticsConsentPopupTheme = 0x7f11000a;

    private style() {}
  }
}
