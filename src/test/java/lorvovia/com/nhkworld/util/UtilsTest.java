/*
 * Checks Utils' mapping from language names to codes, its null-tolerant regex test and its
 * stream-to-file copy.
 */
package lorvovia.com.nhkworld.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void languageNamesMapToCodesAndFallBackToEnglish() {
        // The name is matched ignoring case, so "KOREAN" gives "ko". An unknown name and null both
        // fall back to "en".
        assertEquals("ko", Utils.getLanguageCode("KOREAN"));
        assertEquals("en", Utils.getLanguageCode("klingon"));
        assertEquals("en", Utils.getLanguageCode(null));
    }

    @Test
    public void matchesFindsAnywhereAndRefusesNullOrBadPatterns() {
        // The pattern may match anywhere in the input: "12.html" sits inside a longer path with a
        // query.
        assertTrue(Utils.matches("\\d+\\.html", "/learn/list/12.html?x"));
        assertFalse(Utils.matches("vocabulary", "/learn/list/"));
        assertFalse(Utils.matches("list", null));
        // "(" is not a valid pattern, and both it and a null input give false rather than an
        // exception.
        assertFalse(Utils.matches("(", "("));
    }

    @Test
    public void writeCopiesTheStreamAndClosesItOnFailure() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        byte[] bytes = new byte[3000];
        // A nonzero last byte makes any copy that drops the tail fail the array compare.
        bytes[2999] = 7;
        File file = new File(dir, "copy.bin");
        assertTrue(Utils.writeInputStreamToFile(new ByteArrayInputStream(bytes), file));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // A null stream still returns true.
        assertTrue(Utils.writeInputStreamToFile(null, file));

        AtomicBoolean closed = new AtomicBoolean();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes) {
            @Override
            public void close() {
                closed.set(true);
            }
        };
        // The target's parent folder doesn't exist, so the copy returns false, and the stream must
        // be closed anyway.
        assertFalse(Utils.writeInputStreamToFile(in, new File(dir, "missing/copy.bin")));
        assertTrue(closed.get());
    }
}
