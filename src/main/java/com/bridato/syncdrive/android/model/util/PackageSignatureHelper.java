package com.bridato.syncdrive.android.model.util;


public class PackageSignatureHelper {
    public byte[] getSignatureBytes() {
        return null;
    }
    public Object getCertificateBytes() {
        return null;
    }
    public boolean isValidSignature(byte[] arg0) {
        return false;
    }
    public boolean verifySignature(byte[] arg0) {
        return false;
    }
    public byte[] getSignature() {
        return null;
    }
    public boolean isSignatureValid(byte[] arg0) {
        return false;
    }
}
