package com.pelnotra.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reading asset streams and hashing their names.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String streamToString(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String encodeMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's hidden assets are not decoded in this build, and none are shipped: the screens fed
     * only by them show their empty state.
     */
    public static String decodeXorString(String text, String key) {
        throw new UnsupportedOperationException("hidden assets are not decoded");
    }
}
