/*
 * Builds a complete XmlReplacementMapping from a source; I/O failures and reflective failures
 * propagate to the caller.
 */
package de.dorsalix.checkerberry.cockpit.mapping;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates the specified mapping.
 * @see XmlReplacementMapping
 */
public interface XmlReplacementMappingCreator {

   XmlReplacementMapping createMapping() throws InvocationTargetException, IOException;
}
