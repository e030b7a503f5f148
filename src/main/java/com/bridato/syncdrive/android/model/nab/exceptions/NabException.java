package com.bridato.syncdrive.android.model.nab.exceptions;

public class NabException {
}
