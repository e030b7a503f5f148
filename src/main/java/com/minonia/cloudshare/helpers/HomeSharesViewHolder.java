/*
 * Empty marker interface: it declares no methods to implement.
 */
package com.minonia.cloudshare.helpers;

public interface HomeSharesViewHolder {
}
