/*
 * Checks that the interceptor rewrites strings passed to write(String) but not char arrays: abc
 * becomes ABC while de passes unchanged, so the target holds ABCde once close has flushed the
 * writer.
 */
package de.dorsalix.checkerberry.common.io;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.junit.Test;

public class InterceptableBufferedWriterTest {

    @Test
    public void onlyWrittenStringsPassTheInterceptor() throws Exception {
        StringWriter target = new StringWriter();
        InterceptableBufferedWriter writer = new InterceptableBufferedWriter(target, new WriteInterceptor() {
            public String getUpdateValue(String valueToWrite) {
                return valueToWrite.toUpperCase();
            }
        });
        writer.write("abc");
        writer.write(new char[] {'d', 'e'});
        writer.close();
        assertEquals("ABCde", target.toString());
    }
}
