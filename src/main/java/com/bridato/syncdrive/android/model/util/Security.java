/*
 * Computes SHA-256 digests, either as lowercase hex strings of a byte array or a whole file, or as
 * raw bytes of a file or of a byte range within it. Files are opened through the injected stream
 * factory and read in 16 KiB chunks. Failures come back as null or an empty string instead of
 * exceptions.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.storage.factory.CustomFileInputStreamFactory;
import com.minonia.storage.io.CustomFileInputStream;
import com.minonia.util.Log;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;

@Singleton
public class Security {

    /**
     * Read buffer size; it also caps each read while skipping to or reading a range.
     */
    private static final int BUFFER_SIZE = 16 * 1024; // 16 K

    private final CustomFileInputStreamFactory fileStreamFactory;
    private final Log log;

    @Inject
    public Security(CustomFileInputStreamFactory fileStreamFactory,
            Log log) {
        this.fileStreamFactory = fileStreamFactory;
        this.log = log;
    }

    /**
     * Returns 64 hex characters; null input (the NullPointerException from update) or a missing
     * algorithm gives an empty string.
     */
    public final String hashBytes(byte[] bytes) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(bytes);
            byte[] shaBytes = md.digest();

            StringBuilder strBuf = new StringBuilder(shaBytes.length);
            for (byte b : shaBytes) {
                // Masking with 0xff maps a negative byte into 0..255, so -1 becomes "ff", not
                // "ffffffff"; single digits are padded, so 10 gives "a" and then "0a".
                String hex = Integer.toHexString((int)b & 0xff);
                if (hex.length() == 1){
                    hex = "0" + hex;
                }
                strBuf.append(hex);
            }
            result = strBuf.toString();
        } catch (NoSuchAlgorithmException | NullPointerException e) {
            result = "";
        }
        return result;
    }

    /**
     * A negative length makes digestFile hash the whole file; a missing or unreadable file gives
     * an empty string.
     */
    public final String fileSha256Hex(String path) {
        byte[] shaBytes = digestFile(path, -1, -1);
        String result;
        if (shaBytes != null) {
            StringBuilder strBuf = new StringBuilder(shaBytes.length);
            for (byte b : shaBytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1){
                    hex = "0" + hex;
                }
                strBuf.append(hex);
            }
            result = strBuf.toString();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Returns null when the file does not exist or on IO or algorithm errors. The stream is closed
     * in finally even if opening it failed, because closeQuietly accepts null.
     */
    public final byte[] digestFile(String path, long startOffset, long dataLength) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        if (file.length() >= 0) {
            CustomFileInputStream is = null;
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                is = fileStreamFactory.create(file);
                byte[] buffer = new byte[BUFFER_SIZE];
                updateDigest(startOffset, dataLength, is, md, buffer);
                return md.digest();
            } catch (IOException | NoSuchAlgorithmException ignored) {
            } finally {
                IOUtils.closeQuietly(is);
            }
        }
        return null;
    }

    /**
     * A negative dataLength hashes from the current position to end of file and ignores
     * startOffset. Otherwise it skips startOffset bytes by reading and discarding them, then
     * hashes at most dataLength bytes, stopping early at end of file. For example, offset 20000
     * with length 100 discards 16384 and then 3616 bytes, then reads up to 100.
     */
    private void updateDigest(long startOffset, long dataLength, CustomFileInputStream is,
                              MessageDigest md, byte[] buffer) throws IOException {
        if (dataLength < 0) {
            int length;
            while ((length = is.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
        } else {
            if (startOffset > 0) {
                long bytesToJump = startOffset;
                int len;
                // Each read asks for no more than the buffer holds or the bytes still to skip, so
                // the int cast never exceeds 16384.
                while (bytesToJump > 0 && (len = is.read(buffer, 0, (int)Math.min(BUFFER_SIZE, bytesToJump)))  != -1) {
                    bytesToJump -= len;
                }
            }

            long lenToRead = dataLength;
            int len;
            while (lenToRead > 0 && (len = is.read(buffer, 0, (int)Math.min(BUFFER_SIZE, lenToRead)))  != -1) {
                md.update(buffer, 0, len);
                lenToRead -= len;
            }
        }
    }
}
