/*
 * Resolves a relative reference against a base URL, first by plain URI resolution, then for jar
 * URLs by resolving the entry path inside the archive. Parse, URL and connection failures become
 * UnresolvableReferenceException.
 */
package de.dorsalix.checkerberry.common.util;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Resolver for relative URL references
 *
 */
public final class RelativeReferenceResolver {

    private static final String JAR_PROTOCOL = "jar";

    private RelativeReferenceResolver() {
    }

    /**
     * Resolve a given reference relative to a given baseURL.
     * 
     * @param base
     *            the baseURL
     * @param relative
     *            the reference
     * @return an URL containing the resolved reference
     * @throws UnresolvableReferenceException
     */
    public static URL resolveRelativeReference(URL base, String relative)
            throws UnresolvableReferenceException {
        try {
            final URI resultURI = base.toURI().resolve(relative);
            // An opaque base such as a jar URL makes resolve return the relative reference
            // unchanged, so the result is not absolute.
            if (resultURI.isAbsolute()) {
                return resultURI.toURL();
            } else {
                if (!JAR_PROTOCOL.equals(base.getProtocol())) {
                    // Only jar bases have a path that can be split out.
                    throw new UnresolvableReferenceException();
                }
                final JarURLConnection conn = (JarURLConnection) base.openConnection();
                final URL jarURL = new URI(JAR_PROTOCOL, conn.getJarFileURL().toString()
                        + "!/", null).toURL();
                // The leading slash makes the entry path hierarchical, so resolving c.xml against
                // entry a/b.xml gives /a/c.xml.
                final URI inJarPath = new URI("file", "/" + conn.getEntryName(), null);
                final URI resultInJarPath = inJarPath.resolve(relative);
                // That path replaces the entry part after the bang, giving jar:…!/a/c.xml.
                return new URL(jarURL, resultInJarPath.getPath());
            }
        } catch (URISyntaxException use) {
            throw new UnresolvableReferenceException(use);
        } catch (MalformedURLException mue) {
            throw new UnresolvableReferenceException(mue);
        } catch (IOException ioe) {
            throw new UnresolvableReferenceException(ioe);
        }
    }

    public static class UnresolvableReferenceException extends Exception {
        public UnresolvableReferenceException() {
            super();
        }

        public UnresolvableReferenceException(Throwable cause) {
            super(cause);
        }
    }
}
