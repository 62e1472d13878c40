/*
 * Integer IDs of XML resources for shared file paths and the network security configuration.
 */
package com.master.rummy.online613;

public final class R$xml {
  private R$xml() {}

  public static int file_path = 2132017153;

  public static int net_security_config = 2132017155;
}
