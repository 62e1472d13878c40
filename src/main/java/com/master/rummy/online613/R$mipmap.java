/*
 * Integer ID of the launcher icon among the mipmap resources.
 */
package com.master.rummy.online613;

public final class R$mipmap {
  private R$mipmap() {}

  public static int ic_launcher = 2131623936;
}
