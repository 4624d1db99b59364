package com.syvora.game;

public final class R {
  private R() {}
  public static final class style {
    public static int GodotAppTheme = 2131558410;
    public static int GodotAppMainTheme = 2131558408;
    public static int GodotAppSplashTheme = 2131558409;

    private style() {}
  }

  public static final class string {
    public static int gcm_defaultSenderId = 2131492887;
    public static int google_api_key = 2131492889;
    public static int google_app_id = 2131492890;
    public static int google_crash_reporting_api_key = 2131492891;
    public static int google_storage_bucket = 2131492892;
    public static int project_id = 2131492896;
    public static int godot_project_name_string = 2131492888;

    private string() {}
  }

  public static final class mipmap {
    public static int icon = 2131361792;
    public static int icon_foreground = 2131361794;

    private mipmap() {}
  }
}
