/*
 * Declares binding ids; _all, value 0, is the only entry.
 */
package com.galbetro.fakegps;

public class BR {
  public static final int _all = 0;
}
