/*
 * Gives the package's signing certificates as lowercase MD5 hex strings, one per certificate in
 * the package manager's order. It also holds a per-process random session key.
 */
package util;

import java.security.MessageDigest;
import java.util.UUID;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads the app's signing certificates as MD5 hex, and holds this install's session key.
 */
public final class SignatureChecker {
    /**
     * A random UUID without its dashes: 32 hex characters, made once when the class loads and the
     * same for every call.
     */
    private static final String sessionKey = UUID.randomUUID().toString().replace("-", "");

    public static String[] getSignatures(Context context) throws Exception {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        String[] hashes = new String[signatures.length];
        for (int i = 0; i < signatures.length; i++) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[i].toByteArray())) {
                // %02x prints a signed byte as two hex digits, so -1 gives ff and 10 gives 0a.
                hex.append(String.format("%02x", b));
            }
            hashes[i] = hex.toString();
        }
        return hashes;
    }

    public static String getSessionKey() {
        return sessionKey;
    }
}
