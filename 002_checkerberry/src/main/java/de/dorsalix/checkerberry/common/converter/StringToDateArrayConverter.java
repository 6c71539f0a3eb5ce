/*
 * Splits a comma-separated string into tokens, trims each one and parses it with a yyyy-MM-dd
 * converter in beginning-match mode. The dates come back in input order. Empty input, a string
 * with no tokens, or any token the date converter rejects raises ConversionException.
 */
package de.dorsalix.checkerberry.common.converter;

import de.dorsalix.checkerberry.common.exception.ConversionException;
import de.dorsalix.checkerberry.common.util.StringUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * converts a given string - which is supposed to represent a comma separated list of date values - to an array of dates
 */
public class StringToDateArrayConverter implements StringToConverter<Date[]> {

  private static final String DATE_PATTERN = "yyyy-MM-dd";

  private StringToDateConverter stringToDateConverter = new StringToDateConverter(DATE_PATTERN);

  public Date[] convertValue(String valueToConvertToDateArray) {
    if (StringUtility.isEmpty(valueToConvertToDateArray)) {
      throw new ConversionException(valueToConvertToDateArray, Date.class);
    }
    final StringTokenizer tokenizer = new StringTokenizer(valueToConvertToDateArray, ",");
    // A string of only commas, such as ",,", passes the emptiness check but yields zero tokens.
    if (tokenizer.countTokens() <= 0) {
      throw new ConversionException(valueToConvertToDateArray, Date.class);
    }
    List<Date> result = new ArrayList<Date>();
    while (tokenizer.hasMoreTokens()) {
      // StringTokenizer skips empty tokens between commas, but a token of only spaces becomes ""
      // and fails in the date converter.
      final String tokenToConvertToDate = tokenizer.nextToken().trim();
      final Date date = stringToDateConverter.convertValue(tokenToConvertToDate);
      result.add(date);
    }
    return result.toArray(new Date[result.size()]);
  }

}
