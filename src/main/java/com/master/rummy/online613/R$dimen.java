/*
 * Integer ID of the dimension resource that holds a margin value.
 */
package com.master.rummy.online613;

public final class R$dimen {
  private R$dimen() {}

  public static int fab_margin = 2131099810;
}
