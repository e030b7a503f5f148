/*
 * Holds one styleable array of three attribute resource ids, nothing else.
 */
package com.vallevel.coreservices;

public final class R$styleable
{
  public static final int[] attrIds = { 2130772040, 2130772041, 2130772042 };
}
