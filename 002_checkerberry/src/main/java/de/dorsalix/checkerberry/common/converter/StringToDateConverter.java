package de.dorsalix.checkerberry.common.converter;

/**
 * converts a given string to a date
 */
public class StringToDateConverter extends AbstractStringToDateConverter {

  public StringToDateConverter(String dateConverterPattern) {
    // Accepts trailing text after the date, such as a time part.
    super(dateConverterPattern, AbstractStringToDateConverter.Matching.BEGINNING_MATCH);
  }

}
