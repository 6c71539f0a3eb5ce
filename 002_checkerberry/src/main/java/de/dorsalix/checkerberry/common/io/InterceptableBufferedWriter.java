/*
 * Buffers text for a wrapped Writer, letting a WriteInterceptor replace each String passed to
 * write(String) first.
 */
package de.dorsalix.checkerberry.common.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

public class InterceptableBufferedWriter extends BufferedWriter {

    private WriteInterceptor interceptor;

    public InterceptableBufferedWriter(Writer out, WriteInterceptor interceptor) {
        super(out);
        this.interceptor = interceptor;
    }

    @Override
    public void write(String stringToWrite) throws IOException {
        // Only this overload consults the interceptor, and an IOException it throws propagates to
        // the caller.
        super.write(interceptor.getUpdateValue(stringToWrite));
    }

}
