package de.dorsalix.checkerberry.cockpit.mapping;

import org.jdom.Element;

/**
 * Simply returns the default value.
 */
public class DefaultAttributeCreator implements AttributeCreator {

   /** Default value. */
   private String defaultValue;

   /**
    * Creates instance of {@link DefaultAttributeCreator}
    * 
    * @param aDefaultValue default attribute value.
    */
   public DefaultAttributeCreator(final String aDefaultValue) {
      // The same value is returned for every element.
      defaultValue = aDefaultValue;
   }

   /** {@inheritDoc} */
   @Override
   public String getAttributeValue(final Element element, final String newAttributeName) {
      // The element and the attribute name are ignored.
      return defaultValue;
   }
}
