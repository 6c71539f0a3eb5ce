package de.dorsalix.checkerberry.common.converter;

/**
 * converts a given string to an typed object
 *
 * @param <T> type of desired converted value
 */
public interface StringToConverter<T> {

  /**
   * Input that cannot be converted raises ConversionException rather than returning null.
   */
  T convertValue(String valueToConvert);

}
