package de.dorsalix.checkerberry.common.converter;

/**
 * converts a given string representing time to a date, requiring the complete string to match the pattern
 */
public class StringToTimeConverter extends AbstractStringToDateConverter {

  public StringToTimeConverter(String dateConverterPattern) {
    // The whole trimmed string must match: "12:30x" fails with pattern "HH:mm".
    super(dateConverterPattern, AbstractStringToDateConverter.Matching.STRICT_MATCH);
  }

}
