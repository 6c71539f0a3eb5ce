package de.dorsalix.checkerberry.cockpit.mapping;

import org.jdom.Element;

/**
 * Computes the value of an attribute being added to an element. The element passed in is the one
 * that receives the attribute.
 */
public interface AttributeCreator {

   /**
    * Creates an attribute value.
    * 
    * @param element
    *           Current element.
    * @param newAttributeName
    *           Name of the attribute that the value is created for.
    * @return Attribute value.
    */
   String getAttributeValue(final Element element, final String newAttributeName);
}
