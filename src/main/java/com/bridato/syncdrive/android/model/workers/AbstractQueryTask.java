package com.bridato.syncdrive.android.model.workers;


public class AbstractQueryTask<T0, T1, T2> {
}
