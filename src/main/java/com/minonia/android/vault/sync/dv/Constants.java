/*
 * Empty interface that declares no constants or methods for implementers.
 */
package com.minonia.android.vault.sync.dv;

public interface Constants {

}
