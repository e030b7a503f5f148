/*
 * Publishes thirteen int index constants and fifty-three int arrays as static fields, all filled
 * once by the static initializer. Each array's field name gives its first element and its length,
 * so attrs2130772014Of11 starts at 2130772014 and holds eleven values. The index constants hold 0
 * to 8, values usable as positions into these arrays, but nothing in the class ties a given
 * constant to a given array. Values come from two bands, 16842752 to 16843437 and 2130771969 to
 * 2130772313. Within every array the values rise from first to last, with lower-band values first.
 */
package com.bridato.syncdrive.android.ui;

/**
 * Declared final and holding only static fields, so callers read its data statically and cannot
 * subclass it.
 */
public final class R$styleable
{
    /**
     * These are assigned in the static block rather than at declaration, so they are not
     * compile-time constants. Other classes read them at run time instead of copying the value in,
     * and they cannot serve as switch case labels.
     */
    public static final int indexZero;
    public static final int indexOne;
    public static final int indexTwo;
    public static final int indexSeven;
    public static final int indexThree;
    public static final int indexFour;
    public static final int indexEight;
    /**
     * Duplicates by value: indexZeroAlt and indexZeroOther equal indexZero (0), and indexOneAlt
     * and indexOneOther equal indexOne (1).
     */
    public static final int indexZeroAlt;
    public static final int indexOneAlt;
    public static final int indexFive;
    public static final int indexSix;
    public static final int indexOneOther;
    public static final int indexZeroOther;
    /**
     * Several values recur across arrays. 2130772004 sits in attrs2130771969Of27,
     * attrs16842927Of25 and attrs16843126Of4, and 2130772160 closes attrs2130771969Of27 yet also
     * appears inside attrs16842839Of108.
     */
    public static final int[] attrs2130771969Of27;
    public static final int[] attrs16842931Of1;
    public static final int[] attrs16843071Of1;
    /**
     * Holds no elements, so any index read, even with indexZero, throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
     */
    public static final int[] emptyAttrs;
    public static final int[] attrs2130771969Of6;
    public static final int[] attrs2130772006Of2;
    public static final int[] attrs16842994Of6;
    public static final int[] attrs16842901Of7;
    public static final int[] attrs16842804Of2;
    public static final int[] attrs2130772014Of11;
    public static final int[] attrs16842948Of5;
    public static final int[] attrs16843015Of3;
    public static final int[] attrs2130772028Of1;
    public static final int[] attrs2130772029Of8;
    public static final int[] attrs16842927Of9;
    public static final int[] attrs16842931Of4;
    public static final int[] attrs16843436Of2;
    public static final int[] attrs2130772040Of3;
    public static final int[] attrs16843071Of3;
    public static final int[] attrs16842766Of6;
    public static final int[] attrs16842754Of17;
    public static final int[] attrs16842926Of8;
    public static final int[] attrs2130772049Of2;
    public static final int[] attrs2130772051Of10;
    public static final int[] attrs2130772061Of2;
    public static final int[] attrs16843126Of2;
    public static final int[] attrs2130772064Of1;
    public static final int[] attrs16842970Of17;
    public static final int[] attrs2130772078Of10;
    public static final int[] attrs2130772088Of3;
    public static final int[] attrs2130772091Of14;
    public static final int[] attrs2130772105Of2;
    public static final int[] attrs16843126Of4;
    public static final int[] attrs16843044Of10;
    public static final int[] attrs16842901Of5;
    public static final int[] attrs16842839Of108;
    public static final int[] attrs16842927Of25;
    public static final int[] attrs16842948Of9;
    public static final int[] attrs2130772242Of1;
    public static final int[] attrs2130772243Of6;
    public static final int[] attrs2130772249Of1;
    public static final int[] attrs2130772250Of13;
    public static final int[] attrs2130772263Of9;
    public static final int[] attrs2130772272Of1;
    public static final int[] attrs2130772273Of3;
    public static final int[] attrs2130772276Of2;
    public static final int[] attrs2130772278Of5;
    public static final int[] attrs2130772283Of15;
    public static final int[] attrs2130772298Of2;
    public static final int[] attrs16842752Of5;
    public static final int[] attrs16842964Of3;
    public static final int[] attrs16842960Of3;
    public static final int[] attrs2130772305Of9;

    /**
     * Runs once, when the class is first initialized, and gives every field exactly one
     * assignment, as the final modifier requires.
     */
    static
    {
        indexZero = 0;
        indexOne = 1;
        indexTwo = 2;
        // The assignment order (7 before 3, 8 before the second 0) has no effect, since each field
        // is independent and only its value matters.
        indexSeven = 7;
        indexThree = 3;
        indexFour = 4;
        // 8 fits only arrays of nine or more elements. In attrs2130772263Of9 it reads the last
        // value, 2130772271, while on attrs2130772243Of6 it would throw.
        indexEight = 8;
        indexZeroAlt = 0;
        indexOneAlt = 1;
        indexFive = 5;
        indexSix = 6;
        indexOneOther = 1;
        indexZeroOther = 0;
        // Not one contiguous run: 2130771969, then 2130771979, then 2130771981 up by ones to
        // 2130772004, then 2130772160. With indexSeven this array yields 2130771986.
        attrs2130771969Of27 = new int[] { 2130771969, 2130771979, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772160 };
        attrs16842931Of1 = new int[] { 16842931 };
        attrs16843071Of1 = new int[] { 16843071 };
        emptyAttrs = new int[0];
        attrs2130771969Of6 = new int[] { 2130771969, 2130771984, 2130771985, 2130771989, 2130771991, 2130772005 };
        attrs2130772006Of2 = new int[] { 2130772006, 2130772007 };
        attrs16842994Of6 = new int[] { 16842994, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012 };
        attrs16842901Of7 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907 };
        attrs16842804Of2 = new int[] { 16842804, 2130772013 };
        attrs2130772014Of11 = new int[] { 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024 };
        // Four of its five values also appear in attrs16842948Of9 but at different positions.
        // 2130772241 sits at index 4 here and at index 8 there, so an index valid for one array
        // does not carry over to the other.
        attrs16842948Of5 = new int[] { 16842948, 16842964, 2130772025, 2130772235, 2130772241 };
        attrs16843015Of3 = new int[] { 16843015, 2130772026, 2130772027 };
        attrs2130772028Of1 = new int[] { 2130772028 };
        attrs2130772029Of8 = new int[] { 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036 };
        attrs16842927Of9 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130771988, 2130772037, 2130772038, 2130772039 };
        attrs16842931Of4 = new int[] { 16842931, 16842996, 16842997, 16843137 };
        attrs16843436Of2 = new int[] { 16843436, 16843437 };
        attrs2130772040Of3 = new int[] { 2130772040, 2130772041, 2130772042 };
        attrs16843071Of3 = new int[] { 16843071, 16843072, 2130772043 };
        attrs16842766Of6 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        attrs16842754Of17 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772044, 2130772045, 2130772046, 2130772047 };
        attrs16842926Of8 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130772048 };
        attrs2130772049Of2 = new int[] { 2130772049, 2130772050 };
        attrs2130772051Of10 = new int[] { 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060 };
        attrs2130772061Of2 = new int[] { 2130772061, 2130772062 };
        attrs16843126Of2 = new int[] { 16843126, 2130772063 };
        attrs2130772064Of1 = new int[] { 2130772064 };
        attrs16842970Of17 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077 };
        attrs2130772078Of10 = new int[] { 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087 };
        attrs2130772088Of3 = new int[] { 2130772088, 2130772089, 2130772090 };
        attrs2130772091Of14 = new int[] { 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104 };
        attrs2130772105Of2 = new int[] { 2130772105, 2130772106 };
        attrs16843126Of4 = new int[] { 16843126, 16843131, 16843362, 2130772004 };
        attrs16843044Of10 = new int[] { 16843044, 16843045, 16843074, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113 };
        // Repeats the first four values of attrs16842901Of7 but ends with 2130772013, which also
        // closes attrs16842804Of2.
        attrs16842901Of5 = new int[] { 16842901, 16842902, 16842903, 16842904, 2130772013 };
        // Longest array: two lower-band values followed by the 106 consecutive values 2130772114
        // to 2130772219. Any index i from 2 up maps to 2130772112 + i, so index 107 gives
        // 2130772219.
        attrs16842839Of108 = new int[] { 16842839, 16842926, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219 };
        // Reuses eight values from attrs2130771969Of27 (2130771979, 2130771983, 2130771987,
        // 2130771999 through 2130772002, 2130772004) before its own run 2130772220 to 2130772234.
        attrs16842927Of25 = new int[] { 16842927, 16843072, 2130771979, 2130771983, 2130771987, 2130771999, 2130772000, 2130772001, 2130772002, 2130772004, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234 };
        attrs16842948Of9 = new int[] { 16842948, 16842964, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241 };
        attrs2130772242Of1 = new int[] { 2130772242 };
        attrs2130772243Of6 = new int[] { 2130772243, 2130772244, 2130772245, 2130772246, 2130772247, 2130772248 };
        attrs2130772249Of1 = new int[] { 2130772249 };
        attrs2130772250Of13 = new int[] { 2130772250, 2130772251, 2130772252, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262 };
        attrs2130772263Of9 = new int[] { 2130772263, 2130772264, 2130772265, 2130772266, 2130772267, 2130772268, 2130772269, 2130772270, 2130772271 };
        attrs2130772272Of1 = new int[] { 2130772272 };
        attrs2130772273Of3 = new int[] { 2130772273, 2130772274, 2130772275 };
        attrs2130772276Of2 = new int[] { 2130772276, 2130772277 };
        attrs2130772278Of5 = new int[] { 2130772278, 2130772279, 2130772280, 2130772281, 2130772282 };
        attrs2130772283Of15 = new int[] { 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297 };
        attrs2130772298Of2 = new int[] { 2130772298, 2130772299 };
        // 16842970 also leads attrs16842970Of17, but here it sits at index 1.
        attrs16842752Of5 = new int[] { 16842752, 16842970, 2130772300, 2130772301, 2130772302 };
        attrs16842964Of3 = new int[] { 16842964, 2130772303, 2130772304 };
        attrs16842960Of3 = new int[] { 16842960, 16842994, 16842995 };
        attrs2130772305Of9 = new int[] { 2130772305, 2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313 };
    }
}
