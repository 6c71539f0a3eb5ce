package de.dorsalix.checkerberry.cockpit.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates instances of {@link AttributeCreator}.
 * 
 */
public final class AttributeCreatorFactory {
   /** Prefix that marks the begin of a parameter. */
   private static final String PARAMETER_PREFIX = "${";

   /** Suffix that marks the end of a parameter. */
   private static final String PARAMETER_SUFFIX = "}";

   /** private constructor. */
   private AttributeCreatorFactory() {
   }

   /**
    * Creates an instance of an {@link AttributeCreator}.
    * 
    * @param   aDefaultValue the value the attribute is initialized with.
    * @return  an instance of an {@link AttributeCreator}.
    */
   public static AttributeCreator createDefaultValue(final String aDefaultValue) {
      // For example, "id-${name}" yields the fixed part "id-" and a reference to "name". That is
      // two parts, so a chained creator is returned.
      final List<AttributeCreator> attributeCreators = extractAttributeCreators(aDefaultValue);

      AttributeCreator attributeCreator = null;
      final int size = attributeCreators.size();

      // Only an empty input yields no parts, and it becomes a fixed value.
      if (size <= 0) {
         attributeCreator = new DefaultAttributeCreator(aDefaultValue);
      } else if (size == 1) {
         // A single part is used directly, without a chain around it.
         attributeCreator = attributeCreators.get(0);
      } else {
         attributeCreator = new ChainedAttributeCreator(attributeCreators);
      }

      return attributeCreator;
   }

   /**
    * Extracts a list of {@link AttributeCreator}.
    * 
    * @param aDefaultValue the value the attribute is initialized with.
    * @return a list of {@link AttributeCreator} .
    */
   private static List<AttributeCreator> extractAttributeCreators(final String aDefaultValue) {

      // Null is rejected. An Excel row with no default value cell therefore fails here.
      if (aDefaultValue == null) {
         throw new IllegalArgumentException("Default value is not allowed to be 'null'.");
      }

      final List<AttributeCreator> attributeCreators = new ArrayList<AttributeCreator>();

      String workingCopy = aDefaultValue;

      while (workingCopy.contains(PARAMETER_PREFIX)) {
         final int parameterStartIndex = workingCopy.indexOf(PARAMETER_PREFIX);
         // The suffix is searched from the prefix on, so a "}" before it stays literal text. For
         // example, "a}b${x}" gives the literal "a}b" and the reference "x".
         final int parameterEndIndex = workingCopy.indexOf(PARAMETER_SUFFIX, parameterStartIndex);

         // Only the end index can be negative here, because contains() already found the prefix.
         if ((parameterStartIndex < 0) || (parameterEndIndex < 0)) {
            throw new IllegalStateException("Missing parameter termination ('" + PARAMETER_SUFFIX
                  + "') in new attribute value '" + aDefaultValue + "'.");
         }

         if (parameterStartIndex > 0) {
            attributeCreators.add(extractAttributeCreator(workingCopy.substring(0, parameterStartIndex)));
         }
         // The segment keeps its braces, and extractAttributeCreator strips them again. For
         // example, "${}" gives an empty reference name.
         attributeCreators.add(extractAttributeCreator(workingCopy.substring(parameterStartIndex,
               parameterEndIndex + 1)));

         // Parsing resumes after the first closing brace. For example, "${a${b}}" gives the
         // reference "a${b" followed by the literal "}".
         workingCopy = workingCopy.substring(parameterEndIndex + 1);
      }

      // This keeps any literal text after the last parameter.
      if (workingCopy.length() > 0) {
         attributeCreators.add(extractAttributeCreator(workingCopy));
      }

      return attributeCreators;
   }

   /**
    * Extracts an {@link AttributeCreator}.
    * 
    * @param aDefaultValue the value the attribute is initialized with.
    * @return a {@link SelfReferenceAttributeCreator} for a parameter, otherwise a {@link DefaultAttributeCreator}.
    */
   private static AttributeCreator extractAttributeCreator(final String aDefaultValue) {
      AttributeCreator attributeCreator;
      // Segments passed in here that start with the prefix always end with the suffix, so
      // stripping both by length is exact.
      if (aDefaultValue.startsWith(PARAMETER_PREFIX)) {
         final String attributeReference = aDefaultValue.substring(PARAMETER_PREFIX.length(), aDefaultValue.length()
               - PARAMETER_SUFFIX.length());

         attributeCreator = new SelfReferenceAttributeCreator(attributeReference);
      } else {
         attributeCreator = new DefaultAttributeCreator(aDefaultValue);
      }
      return attributeCreator;
   }

}
