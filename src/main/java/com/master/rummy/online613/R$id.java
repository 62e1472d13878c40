/*
 * Integer IDs of views in the web layout; LuckyWbActivity passes them to findViewById to reach its
 * header, close button, title, progress bar and WebView.
 */
package com.master.rummy.online613;

public final class R$id {
  private R$id() {}

  public static int close_btn = 2131296373;

  public static int header_root = 2131296470;

  public static int progressBar = 2131296610;

  public static int textView2 = 2131296722;

  public static int web = 2131296761;

  public static int web_layout = 2131296762;
}
