/*
 * Parses trimmed strings into dates with a non-lenient SimpleDateFormat built from the pattern
 * passed to the constructor. The Matching mode decides whether text left after the parsed date is
 * an error (STRICT_MATCH) or is ignored (BEGINNING_MATCH). Empty input, unparseable input, or
 * leftover text under strict matching raise ConversionException.
 */
package de.dorsalix.checkerberry.common.converter;

import de.dorsalix.checkerberry.common.exception.ConversionException;
import de.dorsalix.checkerberry.common.util.StringUtility;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * converts a given string to a date
 */
public abstract class AbstractStringToDateConverter implements StringToConverter<Date> {

  enum Matching {STRICT_MATCH, BEGINNING_MATCH}

  private DateFormat dateFormat;

  private Matching matching;

  public AbstractStringToDateConverter(String dateConverterPattern) {
    this(dateConverterPattern, Matching.STRICT_MATCH);
  }

  public AbstractStringToDateConverter(String dateConverterPattern, Matching matching) {
    this.dateFormat = new SimpleDateFormat(dateConverterPattern);
    // Non-lenient parsing rejects out-of-range fields, such as a month of 13, instead of rolling
    // them over.
    dateFormat.setLenient(false);
    this.matching = matching;

  }

  public Date convertValue(String valueToConvert) {
    if (StringUtility.isEmpty(valueToConvert)) {
      throw new ConversionException(valueToConvert, Date.class);
    }
    // Trimming before parsing means leading or trailing whitespace never counts as leftover text.
    final String trimmedValueToConvert = valueToConvert.trim();
    // The position records how far parsing got, and parse returns null on failure instead of
    // throwing.
    ParsePosition pos = new ParsePosition(0);
    final Date result = this.dateFormat.parse(trimmedValueToConvert, pos);
    if (result == null || fullParsingRequiredButFailed(trimmedValueToConvert, pos)) {
      throw new ConversionException(trimmedValueToConvert, Date.class);
    }
    return result;
  }

  private boolean fullParsingRequiredButFailed(String trimmedValueToConvert, ParsePosition parsePosition) {
    // return false if a full parsing of the complete string is not required (BEGINNING_MATCH)
    if (Matching.STRICT_MATCH == this.matching) {
      // Example: pattern HH:mm on "12:30x" stops at index 5 of 6, so strict matching fails.
      return parsePosition.getIndex() < trimmedValueToConvert.length();
    }
    return false;
  }

}
