/*
 * Integer IDs of the app's color resources, accent and primary shades.
 */
package com.master.rummy.online613;

public final class R$color {
  private R$color() {}

  public static int colorAccent = 2131034163;

  public static int colorPrimary = 2131034164;

  public static int colorPrimaryDark = 2131034165;
}
