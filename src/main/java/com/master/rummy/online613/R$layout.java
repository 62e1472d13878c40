/*
 * Integer ID of the layout that LuckyWbActivity inflates with setContentView.
 */
package com.master.rummy.online613;

public final class R$layout {
  private R$layout() {}

  public static int luckyweblayout = 2131492916;
}
