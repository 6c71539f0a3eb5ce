package de.dorsalix.checkerberry.common.converter;

/**
 * converts a given string to another string - basically a "dummy" / pass-thru-converter
 */
public class StringToStringConverter implements StringToConverter<String> {

  public String convertValue(String valueToConvert) {
    // Returns the input unchanged, including null and empty strings, without throwing.
    return valueToConvert;
  }

}
