/*
 * Checks an installed package's signing certificates: isSignatureValid hashes each certificate
 * with SHA-256, writes the digest as lowercase hex and compares it with an expected string.
 */
package app.security;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The caller check of SelectThemeActivity. The key that decrypts the expected signature is not
 * part of this source, so nothing decrypts and every caller is refused.
 */
public final class SignatureCrypto {
    private SignatureCrypto() {
    }

    /**
     * No key ships with this source.
     */
    public static byte[] getSecretKey() {
        return null;
    }

    /**
     * Without the key there is nothing to decrypt with, and no decoder ships either.
     */
    public static String decrypt(byte[] key, String encrypted) {
        return null;
    }

    /**
     * True when one of the package's signatures has the expected SHA-256 digest (hex). A missing
     * expectation or package is never valid.
     */
    public static boolean isSignatureValid(PackageManager pm, String packageName, String expected) {
        if (expected == null) {
            return false;
        }
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which the catch
            // turns into false.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (Signature signature : info.signatures) {
                StringBuilder hex = new StringBuilder();
                // digest() resets the MessageDigest after each call, so one instance serves every
                // certificate. %02x prints each byte as two hex digits, for example -1 as ff.
                for (byte b : digest.digest(signature.toByteArray())) {
                    hex.append(String.format("%02x", b));
                }
                // The comparison ignores case, so an uppercase expectation of 64 hex characters
                // also matches. A single matching certificate is enough.
                if (hex.toString().equalsIgnoreCase(expected)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
