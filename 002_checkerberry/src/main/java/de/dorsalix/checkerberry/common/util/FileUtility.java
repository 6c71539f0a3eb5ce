package de.dorsalix.checkerberry.common.util;

import de.dorsalix.checkerberry.common.exception.CreateDirectoryException;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Static helpers for closing streams, writing text files and inspecting paths.
 */
public final class FileUtility {
	private FileUtility() {
	}
	
	/** Schließt einen Stream und alle Exceptions, die beim Schließen auftreten, werden ignoriert.
	 * 
	 * @param streamToClose Die zu schließende Ressource. */
    public static void close(Closeable streamToClose) {
        // A null argument is ignored. An IOException from close() is dropped, so this can be
        // called from finally blocks without hiding an earlier exception.
        try {
            if (streamToClose != null) {
                streamToClose.close();
            }
        } catch (IOException e) {
            // exceptions are ignored here
        }
    }

	/** Erzeugt eine neue Datei aus dem übergebenen Text.
	 * 
	 * @param contents Text, der in die Datei geschrieben wird.
	 * @param targetFile Die Zieldatei mit Pfad. Alle nicht existierenden Verzeichnisse werden angelegt.
	 * @throws IOException Wenn ein Fehler auftritt.  */
	public static void createTextFile(File targetFile, String contents) throws IOException {
	    // Uses the platform's default charset, so the bytes written vary between machines.
	    createTextFile(targetFile, contents, Charset.defaultCharset().displayName());
	}

	/** Erzeugt eine neue Datei aus dem übergebenen Text.
	 * 
	 * @param contents Text, der in die Datei geschrieben wird.
	 * @param targetFile Die Zieldatei mit Pfad. Alle nicht existierenden Verzeichnisse werden angelegt.
	 * @param encoding Das in diesem Objekt kodierte Encoding der Textdatei, z. B. > ISO-8859-1 <.
	 * @throws IOException Wenn ein Fehler auftritt.  */
	public static void createTextFile(File targetFile, String contents, Charset encoding) throws IOException {
        createTextFile(targetFile, contents, encoding.displayName());
	}
	
	/** Erzeugt eine neue Datei aus dem übergebenen Text.
	 * 
	 * @param contents Text, der in die Datei geschrieben wird.
	 * @param targetFile Die Zieldatei mit Pfad. Alle nicht existierenden Verzeichnisse werden angelegt.
	 * @param encoding Das Encoding der Textdatei, z. B. > ISO-8859-1 <.
	 * @throws IOException Wenn ein Fehler auftritt.  */
    public static void createTextFile(File targetFile, String contents, String encoding) throws IOException {
        Writer writer = null;
        try {
            // Parent directories must exist before the PrintWriter opens the file. Otherwise
            // opening fails with FileNotFoundException.
            createDirectory(targetFile);
            // Opening truncates an existing file. An unknown encoding name fails here with
            // UnsupportedEncodingException, which is an IOException.
            final PrintWriter printWriter = new PrintWriter(targetFile, encoding);
            writer = new BufferedWriter(printWriter);
            writer.append(contents);
            // Closing the BufferedWriter flushes the buffered contents and closes the PrintWriter
            // beneath it. The PrintWriter keeps a write error to itself, so it is asked for here.
            writer.close();
            if (printWriter.checkError()) {
                throw new IOException("Die Datei " + targetFile + " konnte nicht geschrieben werden.");
            }
        } finally {
            close(writer);
        }
    }
    
	/** Erzeugt das Elternverzeichnis der übergebenen Datei, wenn es nicht existiert.
	 * 
	 * @param file Referenz auf eine Datei, für die ein Verzeichnis erzeugt werden soll.
	 * @throws CreateDirectoryException Wenn das Verzeichnis nicht erzeugt werden konnte. */
	public static void createDirectory(File file) {
		final File parent = file.getParentFile();
		// A bare file name has no parent, and then nothing is created. An existing parent is left
		// as is.
		if (parent != null && !parent.exists()) {
			if (!parent.mkdirs()) {
				throw new CreateDirectoryException(parent.getAbsolutePath());
			}
		}
	}
	
	/** Ermittelt, in wieviel Unterverzeichnissen die übergebene Datei liegt.
	 * 
	 * @param file Datei, die auf mehrere Verzeichnisse zeigt.
	 * @return Die Anzahl der verwendeten Verzeichnisse um diese Datei anzusprechen. */
	public static int countDirectories(File file) {
		// Counts only named path elements. "a/b/c.txt" gives 2, and "/a/b.txt" gives 1, because
		// the root's name is empty and isEmpty skips it.
		int directoryCount = 0;
		File parentFile = file.getParentFile();
		while (parentFile != null) {
			if (!StringUtility.isEmpty(parentFile.getName())) {
				directoryCount++;
			}
			parentFile = parentFile.getParentFile();
		}
		return directoryCount;
	}
}
