// Stand-in for the reader SDK's JNI wrapper, for hosts without the USB fingerprint reader.
// The finger lying on the reader is the file named by the system property secugen.finger;
// a template is the SHA-256 digest of the image read from it, and templates match when equal.
// On a host with the reader, the vendor's jar and native library take the place of stubs/.
package SecuGen.FDxSDKPro.jni;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class JSGFPLib {
    private static final int TEMPLATE_SIZE = 32;
    private static final long ERROR = 1L;

    public long jniLoadStatus = 0L;

    public long Init(long deviceName) {
        return 0L;
    }

    public long GetLastError() {
        return 0L;
    }

    public long GetMinexVersion(int[] extractorVersion, int[] matcherVersion) {
        return 0L;
    }

    public long OpenDevice(long port) {
        return 0L;
    }

    public long GetDeviceInfo(SGDeviceInfoParam info) {
        // The size is fixed here, whereas the SDK reports the connected reader's real image
        // dimensions.
        info.imageWidth = 260;
        info.imageHeight = 300;
        return 0L;
    }

    public long SetLedOn(boolean on) {
        return 0L;
    }

    // waits up to timeout ms for the finger file, then copies its bytes into the image
    public long GetImageEx(byte[] buffer, long timeout, long dispWnd, long quality) {
        Path finger = Paths.get(System.getProperty("secugen.finger", ""));
        long deadline = System.currentTimeMillis() + timeout;
        while (!Files.isRegularFile(finger)) {
            if (System.currentTimeMillis() >= deadline)
                return ERROR;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return ERROR;
            }
        }
        try {
            byte[] image = Files.readAllBytes(finger);
            Arrays.fill(buffer, (byte) 0);
            System.arraycopy(image, 0, buffer, 0, Math.min(image.length, buffer.length));
            return 0L;
        } catch (IOException e) {
            return ERROR;
        }
    }

    /**
     * Quality is always 100 here whatever the image is, whereas the SDK computes it from the
     * image.
     */
    public long GetImageQuality(long width, long height, byte[] image, int[] quality) {
        quality[0] = 100;
        return 0L;
    }

    public long SetTemplateFormat(short format) {
        return 0L;
    }

    public long GetMaxTemplateSize(int[] size) {
        size[0] = TEMPLATE_SIZE;
        return 0L;
    }

    public long CreateTemplate(SGFingerInfo fingerInfo, byte[] image, byte[] template) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(image);
            System.arraycopy(digest, 0, template, 0, Math.min(digest.length, template.length));
            return 0L;
        } catch (NoSuchAlgorithmException e) {
            return ERROR;
        }
    }

    public long GetTemplateSize(byte[] template, int[] size) {
        size[0] = template.length;
        return 0L;
    }

    /**
     * securityLevel is ignored and only byte-identical templates match, whereas the SDK compares
     * minutiae and accepts near matches at the given level.
     */
    public long MatchTemplate(byte[] template1, byte[] template2, long securityLevel, boolean[] matched) {
        matched[0] = Arrays.equals(template1, template2);
        return 0L;
    }

    public long GetMatchingScore(byte[] template1, byte[] template2, int[] score) {
        score[0] = Arrays.equals(template1, template2) ? 199 : 0;
        return 0L;
    }
}
