package com.zoho.shifts.kiosk;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f060042;

    public static int colorPrimary = 0x7f06005a;

    public static int ic_launcher_background = 0x7f06009a;

    public static int purple_200 = 0x7f0600fb;

    public static int purple_500 = 0x7f0600fc;

    public static int purple_700 = 0x7f0600fd;

    public static int teal_200 = 0x7f060129;

    public static int teal_700 = 0x7f06012a;

    public static int white = 0x7f060132;

    private color() {}
  }

  public static final class drawable {
    public static int add = 0x7f080061;

    public static int add_notes = 0x7f080062;

    public static int arrow_back = 0x7f080066;

    public static int back = 0x7f080069;

    public static int break_end = 0x7f08006b;

    public static int break_taken = 0x7f08006c;

    public static int business = 0x7f080075;

    public static int check = 0x7f080076;

    public static int check_circle = 0x7f080077;

    public static int chevron_down = 0x7f080078;

    public static int chevron_right = 0x7f080079;

    public static int clear = 0x7f08007c;

    public static int clock = 0x7f08007d;

    public static int clockout = 0x7f08007e;

    public static int clockout_success = 0x7f08007f;

    public static int close = 0x7f080080;

    public static int danger = 0x7f080097;

    public static int diagnositcs_usage = 0x7f0800a2;

    public static int edit = 0x7f0800a3;

    public static int error = 0x7f0800a4;

    public static int ic_launcher_foreground = 0x7f0800b1;

    public static int inactive = 0x7f0800bd;

    public static int info = 0x7f0800be;

    public static int kiosk_icon = 0x7f0800bf;

    public static int photo_capture_icon = 0x7f0800e0;

    public static int position = 0x7f0800e1;

    public static int privacy_policy = 0x7f0800e2;

    public static int refresh = 0x7f0800e8;

    public static int resource_break = 0x7f0800e9;

    public static int review_tracking_sheild = 0x7f0800ea;

    public static int schedule = 0x7f0800ef;

    public static int search = 0x7f0800f0;

    public static int settings = 0x7f0800f1;

    public static int success = 0x7f0800f9;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;

    private mipmap() {}
  }

  public static final class string {
    public static int Successfully_clocked_in = 0x7f100001;

    public static int add_notes = 0x7f10001d;

    public static int app_name = 0x7f100035;

    public static int at_time = 0x7f10004e;

    public static int break_started_at = 0x7f100050;

    public static int camera_permission_required_description = 0x7f100058;

    public static int cancel = 0x7f100059;

    public static int choose_break = 0x7f10005e;

    public static int clock_in = 0x7f100060;

    public static int clock_in_error = 0x7f100061;

    public static int clock_out = 0x7f100062;

    public static int clocked_in_at = 0x7f100063;

    public static int customize_privacy_and_security = 0x7f100087;

    public static int diagnostics_and_usage = 0x7f10008b;

    public static int edit = 0x7f10008d;

    public static int employees_assigned_to_these_schedules_can_clock_in = 0x7f10008e;

    public static int employees_part_of_schedule_can_access = 0x7f10008f;

    public static int enable_crash_reporting = 0x7f100090;

    public static int enable_crash_reporting_description = 0x7f100091;

    public static int end_break = 0x7f100092;

    public static int end_break_error = 0x7f100093;

    public static int enter_here = 0x7f100094;

    public static int enter_pin = 0x7f100095;

    public static int explore_privacy_and_security = 0x7f100097;

    public static int finish = 0x7f1000a5;

    public static int go_back_to_home = 0x7f1000a9;

    public static int in_break = 0x7f1000ac;

    public static int kiosk_info = 0x7f1000b0;

    public static int logout = 0x7f1000b1;

    public static int logout_confirmation = 0x7f1000b2;

    public static int logout_failed = 0x7f1000b3;

    public static int manage_your_privacy = 0x7f1000fb;

    public static int minutes_short = 0x7f1000fe;

    public static int need_position_to_clock_in = 0x7f100123;

    public static int next = 0x7f100124;

    public static int no_activity = 0x7f100125;

    public static int no_assigned_schedule_in_kiosk = 0x7f100126;

    public static int no_internet_connection = 0x7f100127;

    public static int no_organization = 0x7f100128;

    public static int no_organization_associated_description = 0x7f100129;

    public static int no_organization_permission_error = 0x7f10012a;

    public static int no_position = 0x7f10012b;

    public static int no_schedule = 0x7f10012c;

    public static int no_shift_today = 0x7f10012d;

    public static int notes = 0x7f10012f;

    public static int notes_saved = 0x7f100130;

    public static int ok = 0x7f100131;

    public static int position = 0x7f100137;

    public static int privacy_and_security = 0x7f100138;

    public static int privacy_policy = 0x7f100139;

    public static int redirect_to_home = 0x7f10013e;

    public static int refresh = 0x7f10013f;

    public static int refreshed_successfully = 0x7f100140;

    public static int retake = 0x7f100141;

    public static int save = 0x7f100142;

    public static int schedule = 0x7f100143;

    public static int search = 0x7f100144;

    public static int search_no_emp_match = 0x7f100146;

    public static int select_an_organization = 0x7f100147;

    public static int select_schedules = 0x7f100148;

    public static int selected_schedules_must_have_same_timezone = 0x7f10014a;

    public static int settings = 0x7f10014b;

    public static int share_usage_statistics = 0x7f10014d;

    public static int share_usage_statistics_description = 0x7f10014e;

    public static int shift = 0x7f10014f;

    public static int shift_time = 0x7f100150;

    public static int sign_in = 0x7f100151;

    public static int skip = 0x7f100152;

    public static int something_went_wrong = 0x7f100154;

    public static int successfully_clocked_out = 0x7f100159;

    public static int take_break = 0x7f10015c;

    public static int unknown_error_from_server = 0x7f100160;

    public static int unscheduled_shift = 0x7f100161;

    public static int use_photo = 0x7f100162;

    public static int version = 0x7f100163;

    private string() {}
  }

  public static final class style {
    public static int Theme_ZohoShiftsKiosk = 0x7f1101e5;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f130001;

    public static int data_extraction_rules = 0x7f130002;

    private xml() {}
  }
}
