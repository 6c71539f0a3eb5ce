/*
 * Maps a string about to be written to the string actually written.
 */
package de.dorsalix.checkerberry.common.io;

import java.io.IOException;

public interface WriteInterceptor {

    String getUpdateValue(String valueToWrite) throws IOException;

}
