/*
 * Integer ID of the close drawable, an image resource for views.
 */
package com.master.rummy.online613;

public final class R$drawable {
  private R$drawable() {}

  public static int close = 2131165313;
}
