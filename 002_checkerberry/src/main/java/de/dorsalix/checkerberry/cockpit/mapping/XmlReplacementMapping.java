/*
 * Holds the rename, delete and add rules used to turn XML written with old tag and attribute names
 * into the new form. All lookups are keyed by the old tag name. The add methods fill the rules,
 * one entry at a time, and reject conflicting duplicates. The get methods and isRemovedAttribute
 * read them back, and for unknown names they return the old name, false or an empty list.
 * prepareKey returns keys unchanged, so lookups are exact and case-sensitive, while some conflict
 * checks compare new names ignoring case.
 */
package de.dorsalix.checkerberry.cockpit.mapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlReplacementMapping {

   private static final Logger LOG = LoggerFactory.getLogger(XmlReplacementMapping.class);

   /** Maps an old tag name to a new tag name. */
   private Map<String, String> tagMapping = new HashMap<String, String>();

   /**
    * TagName-AttributeName-Mapping, e.g. "Database","Database" => "Db",
    * "MeasureTag","BasicUnit" => "Unit"
    */
   private Map<String, Map<String, String>> attributeMappingForTag = new HashMap<String, Map<String, String>>();

   /** Map of deleted attributes. K=ElementName, V=deleted AttributeNames. */
   private Map<String, List<String>> removedAttributesForTag = new HashMap<String, List<String>>();

   /**
    * New attributes for an existing element. K=ElementName, V=NewAttributeName mapped to its AttributeCreator.
    */
   private Map<String, Map<String, AttributeCreator>> newAttributesForTag = new HashMap<String, Map<String, AttributeCreator>>();

   /**
    * Every map access goes through this key hook. Changing it, for example to lower case, alters
    * matching everywhere, except in addTagNameMapping's put and in the list-membership tests,
    * which use the raw names.
    */
   private String prepareKey(final String aKey) {
      return aKey;
   }

   public String getNewTagName(final String oldTagName) {
      final String newTagName = tagMapping.get(prepareKey(oldTagName));

      if (newTagName == null) {
         return oldTagName;
      }

      return newTagName;
   }

   public String getNewAttributeName(final String oldTagName, final String oldAttributeName) {

      // Unknown tags receive an empty attribute map as a side effect of getAttributeMappingForTag,
      // so this read also grows attributeMappingForTag.
      final Map<String, String> attributeMapping = getAttributeMappingForTag(prepareKey(oldTagName));
      final String mappedAttributeName = attributeMapping.get(prepareKey(oldAttributeName));

      if (mappedAttributeName == null) {
         return oldAttributeName;
      }

      return mappedAttributeName;
   }

   public void addTagNameMapping(final String oldTagName, final String newTagName) {

      final String mappedTagName = tagMapping.get(prepareKey(oldTagName));

      // Re-adding the same target is allowed, and case is ignored: "Database" to "Db" followed by
      // "Database" to "DB" passes and stores "DB", but "Database" to "Data" afterwards throws.
      if ((mappedTagName != null) && !mappedTagName.equalsIgnoreCase(newTagName)) {
         throw new IllegalArgumentException("Tag '" + oldTagName + "' already contains mapped tag '" + mappedTagName
               + "'. Unable to assign new tag name '" + newTagName + "'.");
      }

      tagMapping.put(oldTagName, newTagName);
      LOG.info("Add tag name mapping:    '" + oldTagName + "' mapped to '" + newTagName + "'.");
   }

   public void addAttributeNameMapping(final String oldTagName, final String oldAttributeName, final String newAttributeName) {

      final Map<String, String> attributeMapping = getAttributeMappingForTag(oldTagName);
      final String mappedAttributeName = attributeMapping.get(prepareKey(oldAttributeName));

      // Same case-insensitive conflict rule as for tags, but applied per tag and old attribute, so
      // one attribute name can map differently under different tags.
      if ((mappedAttributeName != null) && !(mappedAttributeName.equalsIgnoreCase(newAttributeName))) {
         throw new IllegalArgumentException("Old attribute '" + oldAttributeName + "' of tag '" + oldTagName
               + "' already contains the mapped attribute '" + mappedAttributeName
               + "'. Unable to assign new attribute name '" + newAttributeName + "'.");
      }

      attributeMapping.put(prepareKey(oldAttributeName), prepareKey(newAttributeName));     
      
      LOG.info("Add attribute name mapping: '" + oldTagName + "/" + oldAttributeName + "' mapped to '"
            + newAttributeName + "'.");
   }

   /**
    * Creates the per-tag map on first use and stores it, so later adds for the same tag land in
    * one shared map.
    */
   private Map<String, String> getAttributeMappingForTag(final String oldTagName) {

      Map<String, String> attributeMapping = attributeMappingForTag.get(prepareKey(oldTagName));

      if (attributeMapping == null) {
         attributeMapping = new HashMap<String, String>();
         attributeMappingForTag.put(prepareKey(oldTagName), attributeMapping);
      }
      return attributeMapping;
   }

   public void addDeleteAttributeName(final String oldTagName, final String oldAttributeName) {

      List<String> removedAttributes = removedAttributesForTag.get(oldTagName);

      if (removedAttributes == null) {
         removedAttributes = new ArrayList<String>();
         removedAttributesForTag.put(prepareKey(oldTagName), removedAttributes);
      }

      // A second delete of the same tag and attribute throws IllegalStateException; the test
      // compares names exactly, so case variants count as different attributes.
      if (removedAttributes.contains(oldAttributeName)) {
         throw new IllegalStateException("Attribute '" + oldTagName + "/" + oldAttributeName
               + "' already in list of removed attributes.");
      }

      removedAttributes.add(prepareKey(oldAttributeName));
   }

   /**
    * Gives false when the tag has no removed attributes at all.
    */
   public boolean isRemovedAttribute(final String oldTagName, final String oldAttributeName) {

      final List<String> removedAttributes = removedAttributesForTag.get(prepareKey(oldTagName));

      return (removedAttributes != null) && removedAttributes.contains(oldAttributeName);
   }

   public void addNewAttributeMapping(final String oldTagName, final String newAttributeName,
         final AttributeCreator aAttributeCreator) {

      Map<String, AttributeCreator> newAttributeMapping = newAttributesForTag.get(prepareKey(oldTagName));

      if (newAttributeMapping == null) {
         newAttributeMapping = new HashMap<String, AttributeCreator>();
         newAttributesForTag.put(prepareKey(oldTagName), newAttributeMapping);
      }

      // Each new attribute name may be registered only once per tag; a duplicate throws
      // IllegalStateException instead of replacing the first creator.
      if (newAttributeMapping.get(prepareKey(newAttributeName)) != null) {
         throw new IllegalStateException("Attribute '" + oldTagName + "/" + newAttributeName
               + "' already in list of new attributes.");
      }

      newAttributeMapping.put(prepareKey(newAttributeName), aAttributeCreator);
   }

   public List<String> getNewAttributes(final String oldTagName) {

      final Map<String, AttributeCreator> newAttributesMapping = newAttributesForTag.get(prepareKey(oldTagName));

      if (newAttributesMapping == null) {
         return Collections.<String> emptyList();
      }

      // Returns a copy of the names, in HashMap order rather than the order they were added; when
      // the tag has none, an empty immutable list is returned.
      return new ArrayList<String>(newAttributesMapping.keySet());
   }

   /**
    * The per-tag map is read without a null check, so the tag must already have a new attribute
    * registered, as the names from getNewAttributes guarantee; an unknown attribute name under a
    * known tag gives null.
    */
   public AttributeCreator getAttributeCreator(final String oldTagName, final String newAttributeName) {
      final Map<String, AttributeCreator> attributeCreatorMapping = newAttributesForTag.get(prepareKey(oldTagName));

      return attributeCreatorMapping.get(prepareKey(newAttributeName));
   }
}
