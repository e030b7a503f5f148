package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's signing certificate. The app puts it into the intents it sends to its own screens
 * ("cert_bytes"), and those screens accept an intent only when it carries the same bytes.
 */
@Singleton
public class PackageSignatureHelper {

    private final Context context;

    @Inject
    public PackageSignatureHelper(Context context) {
        this.context = context;
    }

    /** The first signing certificate of this package; empty when the package has none. */
    public byte[] getSignatureBytes() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info == null ? null : info.signatures;
            return signatures == null || signatures.length == 0 ? new byte[0] : signatures[0].toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            return new byte[0];
        }
    }

    public byte[] getCertificateBytes() {
        return getSignatureBytes();
    }

    public byte[] getSignature() {
        return getSignatureBytes();
    }

    /** True when the bytes are this package's signing certificate. */
    public boolean isValidSignature(byte[] certificate) {
        return certificate != null && Arrays.equals(certificate, getSignatureBytes());
    }

    public boolean verifySignature(byte[] certificate) {
        return isValidSignature(certificate);
    }

    public boolean isSignatureValid(byte[] certificate) {
        return isValidSignature(certificate);
    }
}
