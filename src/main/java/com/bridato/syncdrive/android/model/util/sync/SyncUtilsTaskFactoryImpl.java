package com.bridato.syncdrive.android.model.util.sync;


public class SyncUtilsTaskFactoryImpl extends SyncUtilsTaskFactory {
}
