/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lower-case hex form.
 */
package com.telralor.mosorder.global;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string's UTF-8 bytes, as lower-case hex.
 */
public class MD5 {

    public static String getMD5String(String data) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0–255, so -1 gives ff rather than
                // ffffffff.
                String hex = Integer.toHexString(0xff & b);
                // Values below 16 give one hex digit, so a 0 is prefixed; for example, 0x0a
                // becomes 0a.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
