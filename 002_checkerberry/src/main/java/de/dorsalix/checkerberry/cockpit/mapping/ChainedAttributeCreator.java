package de.dorsalix.checkerberry.cockpit.mapping;

import java.util.List;

import org.jdom.Element;

/**
 * Concatenates the values of several {@link AttributeCreator}s.
 */
public class ChainedAttributeCreator implements AttributeCreator {
   /** List of attribute creators. */
   private List<AttributeCreator> attributeCreators;

   /**
    * Creates instance of {@link ChainedAttributeCreator}
    * 
    * @param aAttributeCreators A list of existing attribute creators that are
    *                           concatenated.
    */
   public ChainedAttributeCreator(List<AttributeCreator> aAttributeCreators) {
      // The list is stored as given, not copied, so later changes to it change the created values.
      attributeCreators = aAttributeCreators;
   }

   /** {@inheritDoc} */
   @Override
   public String getAttributeValue(Element element, String newAttributeName) {

      final StringBuilder attributeValue = new StringBuilder();
      // Parts are appended in list order. A part returning null appends the text "null".
      for (AttributeCreator attributeCreator : attributeCreators) {
         attributeValue.append(attributeCreator.getAttributeValue(element, newAttributeName));
      }

      return attributeValue.toString();
   }
}
