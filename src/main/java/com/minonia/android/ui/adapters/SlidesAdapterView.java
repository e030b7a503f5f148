/*
 * Generic over a SlidesAdapter type; the class declares no fields or methods.
 */
package com.minonia.android.ui.adapters;

public class SlidesAdapterView<T extends SlidesAdapter> {
}
