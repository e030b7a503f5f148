package com.bridato.syncdrive.android.model.visitor;


public class LocalCacheValidatorFactoryImpl {
}
