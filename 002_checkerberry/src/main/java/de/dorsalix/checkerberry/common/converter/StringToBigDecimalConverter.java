/*
 * Parses decimal strings into BigDecimal through a DecimalFormat that returns BigDecimal and uses
 * '.' as the decimal separator whatever the default locale. convertValue throws
 * ConversionException for empty input, for a null parse result, or when any characters are left
 * unparsed.
 */
package de.dorsalix.checkerberry.common.converter;

import de.dorsalix.checkerberry.common.exception.ConversionException;
import de.dorsalix.checkerberry.common.util.StringUtility;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;

/**
 * converts a given string to a BigDecimal
 */
public class StringToBigDecimalConverter implements StringToConverter<BigDecimal> {

  private static final String NUMBER_PATTERN = "0.00";
  private static final char DECIMAL_SEPARATOR = '.';

  private DecimalFormat decimalFormat = new DecimalFormat(NUMBER_PATTERN);

  public StringToBigDecimalConverter() {
    // Without this, parse would return Long or Double and the cast in parseBigDecimal would throw
    // ClassCastException.
    decimalFormat.setParseBigDecimal(true);
    // use a fixed decimal separator independent of the default locale
    DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    dfs.setDecimalSeparator(DECIMAL_SEPARATOR);
    decimalFormat.setDecimalFormatSymbols(dfs);
  }

  public BigDecimal convertValue(String valueToConvert) {
    if (StringUtility.isEmpty(valueToConvert)) {
      throw new ConversionException(valueToConvert, BigDecimal.class);
    }

    ParsePosition pos = new ParsePosition(0);
    final BigDecimal result = parseBigDecimal(valueToConvert, pos);
    // Example: "1.5x" parses 1.5 and stops at index 3 of 4, so it is rejected. Input is not
    // trimmed, so "1.5 " is rejected too.
    if (result == null || pos.getIndex() < valueToConvert.length()) {
      throw new ConversionException(valueToConvert, BigDecimal.class);
    }
    return result;
  }

  protected BigDecimal parseBigDecimal(String valueToConvert, ParsePosition pos) {
    try {
      return (BigDecimal) decimalFormat.parse(valueToConvert, pos);
    } catch (NumberFormatException ex) {
      throw new ConversionException(valueToConvert, BigDecimal.class);
    }
  }

}
