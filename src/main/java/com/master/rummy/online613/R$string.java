/*
 * Integer IDs of string resources: the app name plus values that Firebase and Google services
 * read, such as the sender, project, storage bucket and key identifiers.
 */
package com.master.rummy.online613;

public final class R$string {
  private R$string() {}

  public static int app_name = 2131820572;

  public static int com_google_firebase_crashlytics_mapping_file_id = 2131820592;

  public static int gcm_defaultSenderId = 2131820654;

  public static int google_api_key = 2131820656;

  public static int google_app_id = 2131820657;

  public static int google_crash_reporting_api_key = 2131820658;

  public static int google_storage_bucket = 2131820659;

  public static int project_id = 2131820771;
}
