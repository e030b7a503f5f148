package com.bridato.syncdrive.android.model.util;


public class HashtableWrapperImpl extends HashtableWrapper {
}
