/*
 * Defines static int arrays of resource attribute ids, one array per styled component or theme,
 * with no methods. Within every array the ids run in ascending numeric order. The Android platform
 * reads attribute values by their position in such an array, so inserting, removing or reordering
 * an id shifts the index of every later entry. Several arrays share ids, and one array is empty.
 */
package com.minonia.common.components.android.playlists;

public final class R$styleable {

  /**
   * Twenty-seven ids at indices 0 through 26; the last one, 0x7f0100c0, also appears in
   * TextAppearance.
   */
  public static final int[] ActionBar = { 0x7f010001, 0x7f01000b, 0x7f01000d, 0x7f01000e,
      0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
      0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
      0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
      0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
      0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
      0x7f010023, 0x7f010024, 0x7f0100c0 };

  /**
   * A single id, shared with the first entry of LinearLayoutCompat_Layout, so both arrays read it
   * at index 0.
   */
  public static final int[] ActionBarLayout = { 0x10100B3 };

  public static final int[] ActionMenuItemView = { 0x101013F };

  /**
   * The array is empty, so it declares no attributes and any lookup by index into it falls outside
   * its bounds.
   */
  public static final int[] ActionMenuView = { };

  public static final int[] ActionMode = { 0x7f010001, 0x7f010010, 0x7f010011, 0x7f010015,
      0x7f010017, 0x7f010025 };

  public static final int[] ActivityChooserView = { 0x7f010026, 0x7f010027 };

  public static final int[] CompatTextView = { 0x10100F2, 0x7f010028, 0x7f010029, 0x7f01002a,
      0x7f01002b, 0x7f01002c };

  public static final int[] FragmentBreadCrumbs = { 0x1010034, 0x7f01002d };

  public static final int[] FontFamily = { 0x1010107, 0x7f01003a, 0x7f01003b };

  public static final int[] FontFamilyFont = { 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
      0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044 };

  public static final int[] LinearLayoutCompat = { 0x10100AF, 0x10100C4, 0x1010126, 0x1010127,
      0x1010128, 0x7f010014, 0x7f010045, 0x7f010046,
      0x7f010047 };

  public static final int[] LinearLayoutCompat_Layout = { 0x10100B3, 0x10100F4, 0x10100F5,
      0x1010181 };

  public static final int[] MenuGroup = { 0x10102AC, 0x10102AD };

  public static final int[] MenuItem = { 0x101000E, 0x10100D0, 0x1010194, 0x10101DE, 0x10101DF,
      0x10101E0 };

  public static final int[] MenuView = { 0x1010002, 0x101000E, 0x10100D0, 0x1010106,
      0x1010194, 0x10101DE, 0x10101DF, 0x10101E1,
      0x10101E2, 0x10101E3, 0x10101E4, 0x10101E5,
      0x101026F, 0x7f01004c, 0x7f01004d, 0x7f01004e,
      0x7f01004f };

  public static final int[] PopupWindow = { 0x10100AE, 0x101012C, 0x101012D, 0x101012E,
      0x101012F, 0x1010130, 0x1010131, 0x7f010050 };

  public static final int[] PopupWindowBackgroundState = { 0x1010176, 0x7f01005f };

  public static final int[] SearchView = { 0x7f010060 };

  public static final int[] Spinner = { 0x10100DA, 0x101011F, 0x1010220, 0x1010264, 0x7f010061,
      0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
      0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
      0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d };

  /**
   * Shares 0x1010176 with PopupWindowBackgroundState and 0x7f010024 with ActionBar and Theme. A
   * shared id's index differs between arrays: 0x7f010024 sits at index 3 here, index 9 in Theme
   * and index 25 in ActionBar.
   */
  public static final int[] StickyListHeadersListView = { 0x1010176, 0x101017B, 0x1010262,
      0x7f010024 };

  public static final int[] SwitchCompat = { 0x1010124, 0x1010125, 0x1010142, 0x7f01008b,
      0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
      0x7f010090, 0x7f010091 };

  /**
   * Its last id, 0x7f01002d, is also the second entry of FragmentBreadCrumbs, so it is read at
   * index 1 there and index 4 here.
   */
  public static final int[] SwitchPreference = { 0x1010095, 0x1010096, 0x1010097, 0x1010098,
      0x7f01002d };

  /**
   * The largest array holds two ids followed by an unbroken run from 0x7f010092 through
   * 0x7f0100fb, which makes 108 entries in all.
   */
  public static final int[] TextAppearance = { 0x1010057, 0x10100AE,
      0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
      0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d,
      0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3,
      0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9,
      0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af,
      0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5,
      0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
      0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0, 0x7f0100c1,
      0x7f0100c2, 0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7,
      0x7f0100c8, 0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd,
      0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3,
      0x7f0100d4, 0x7f0100d5, 0x7f0100d6, 0x7f0100d7, 0x7f0100d8, 0x7f0100d9,
      0x7f0100da, 0x7f0100db, 0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df,
      0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5,
      0x7f0100e6, 0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb,
      0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0, 0x7f0100f1,
      0x7f0100f2, 0x7f0100f3, 0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7,
      0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb };

  /**
   * Every entry from 0x7f01000b through 0x7f010024 also appears in ActionBar, at a different
   * index. Its first id is also the first entry of LinearLayoutCompat.
   */
  public static final int[] Theme = { 0x10100AF, 0x1010140, 0x7f01000b, 0x7f01000f, 0x7f010013,
      0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
      0x7f010024, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe,
      0x7f0100ff, 0x7f010100, 0x7f010101, 0x7f010102,
      0x7f010103, 0x7f010104, 0x7f010105, 0x7f010106,
      0x7f010107, 0x7f010108, 0x7f010109, 0x7f01010a };

  public static final int[] View = { 0x1010000, 0x10100DA, 0x7f01014c, 0x7f01014d, 0x7f01014e };

  public static final int[] ViewBackgroundHelper = { 0x10100D4, 0x7f01014f, 0x7f010150 };

  public static final int[] ViewStubCompat = { 0x10100D0, 0x10100F2, 0x10100F3 };
}
