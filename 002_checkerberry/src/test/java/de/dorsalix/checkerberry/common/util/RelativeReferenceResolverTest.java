/*
 * Checks that a relative reference is resolved against a base URL for both plain file URLs and jar
 * URLs, where the part after "!/" is the entry path inside the archive. A small jar is written to
 * a temporary folder so the jar URL names a real file. Opaque bases other than jar must raise
 * UnresolvableReferenceException.
 */
package de.dorsalix.checkerberry.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.dorsalix.checkerberry.common.util.RelativeReferenceResolver.UnresolvableReferenceException;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RelativeReferenceResolverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void resolvesAgainstFileAndJarEntries() throws Exception {
        // The last segment c.xml is dropped and ".." leaves b, giving file:/a/d.xml.
        assertEquals(new URL("file:/a/d.xml"),
                RelativeReferenceResolver.resolveRelativeReference(new URL("file:/a/b/c.xml"), "../d.xml"));

        File jar = folder.newFile("x.jar");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("conf/a.xml"));
        // Closing completes the zip on disk; the single entry needs no content.
        out.close();
        URL base = new URL("jar:" + jar.toURI() + "!/conf/a.xml");
        assertEquals("jar:" + jar.toURI() + "!/conf/b.xml",
                RelativeReferenceResolver.resolveRelativeReference(base, "b.xml").toString());
        // ".." leaves conf/ within the entry path, while the archive part before "!/" stays
        // unchanged.
        assertEquals("jar:" + jar.toURI() + "!/c.xml",
                RelativeReferenceResolver.resolveRelativeReference(base, "../c.xml").toString());
    }

    /**
     * A mailto URL has no hierarchical path, so there is nothing to resolve against.
     */
    @Test(expected = UnresolvableReferenceException.class)
    public void opaqueBaseOtherThanJarIsRefused() throws Exception {
        RelativeReferenceResolver.resolveRelativeReference(new URL("mailto:someone@example.org"), "b.xml");
    }
}
