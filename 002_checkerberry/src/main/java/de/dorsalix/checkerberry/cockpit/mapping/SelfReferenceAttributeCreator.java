package de.dorsalix.checkerberry.cockpit.mapping;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Creates an attribute value based on the value of another attribute of the same element.
 * 
 */
public class SelfReferenceAttributeCreator implements AttributeCreator {

   /** Reference to the attribute's origin. */
   private String attributeReference;

   /**
    * Creates instance of {@link SelfReferenceAttributeCreator}
    * 
    * @param aAttributeReference Reference to another attribute of the same element.
    */
   public SelfReferenceAttributeCreator(String aAttributeReference) {
      // This is the attribute name without "${" and "}".
      attributeReference = aAttributeReference;
   }

   /** {@inheritDoc} */
   @Override
   public String getAttributeValue(final Element aElement, final String aNewAttributeName) {

      // The attribute is looked up by name when the value is created, so the element's state at
      // that moment counts. If it is missing, an IllegalStateException is thrown.
      final Attribute referencedAttribute = aElement.getAttribute(attributeReference);

      if (referencedAttribute == null) {
         throw new IllegalStateException("Das referenzierte Attribut '" + attributeReference + "' ist nicht (mehr) vorhanden.");
      }

      return referencedAttribute.getValue();
   }

}
