package de.dorsalix.checkerberry.common.util;

import de.dorsalix.checkerberry.common.exception.InvalidBcdByteValueException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdCharacterException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdFormatException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdLengthException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdPrefixException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdSuffixException;

import java.util.HashMap;
import java.util.Map;

/** Diese Klasse stellt Funktionen für BCD-Kodierungen zur Verfügung. Das Format ist >X'ab01...f8'<, wobei jede 
 *  Ziffer (>0< bis >f<) 4 Bit darstellt und zwei Ziffern zusammen ein Byte ergeben. Groß- und Kleinbuchstaben
 *  sind dabei erlaubt.
 *  Beispiele:<br/>
 *  >X'cafe'< ist eine gültige BCD Darstellung, da >c< für 12 steht (1100 dual) und so weiter.<br/>
 *  >X'23'< ist ebenfalls gültig (>2< = 0010 dual, >3< = 0011 dual).<br/> 
 *  >X'aaa'<, >X'cafee'< und >>cafe'< sind alle nicht erlaubt. */
public final class BcdUtililty {

    public static final String BCD_PREFIX = "X'";

    public static final String BCD_SUFFIX = "'";
    
    private static final int LOWER_BYTE_MASK = 0xF;

    private static final int BIT_SHIFT_COUNT = 4;
    
    /**
     * Filled on first use by initializeBcdCharacterByteMapping. It holds 22 entries: digits 0-9
     * plus a-f in both cases.
     */
    private static final Map<Character, Byte> BCD_CHAR_TO_BYTE = new HashMap<Character, Byte>();
    
    /**
     * Indexed by a 4-bit value from 0 to 15. decode therefore always emits lowercase letters.
     */
    private static final String[] BYTE_TO_BCD_STRING = new String[]{"0", "1", "2", "3", "4", "5", "6", "7",
        "8", "9", "a", "b", "c", "d", "e", "f"};
    
    
    /** Privater Konstruktor. */
    private BcdUtililty() {
    }

    /** Erzeugt einen Byte-Array aus einer BCD Zeichenkette. Siehe hierzu die Klassenbeschreibung.
     *  
     * @param stringInBcdFormat Ein BCD Zeichenkette gemäß den Vorgaben in der Klassenbeschreibung.
     * @return Der BCD String in einem 1-Byte-Array gemäß der Vorgaben der Klassenbeschreibung. Gibt null zurück,
     *  wenn der String null ist.
     * @throws InvalidBcdFormatException Wenn das String nicht in einem gültigen Format vorliegt. */
    public static byte[] encode(String stringInBcdFormat) {
        // A null input is passed through as null rather than treated as invalid.
        if (stringInBcdFormat == null) {
            return null;
        }
        
        // Validation runs before any character is read, so the lookups in the loop below only meet
        // valid digits.
        checkValidBcdFormat(stringInBcdFormat);
        
        // Counts only the digits between the prefix and the suffix. For "X'cafe'": 7 - 2 - 1 = 4
        // digits, giving 2 bytes. "X''" gives an empty array.
        final int dataLength = stringInBcdFormat.length() - BCD_PREFIX.length() - BCD_SUFFIX.length();
        byte[] byteArrayInBcdFormat = new byte[dataLength / 2];
        
        for (int indexInArray = 0; indexInArray < byteArrayInBcdFormat.length; indexInArray++) {
            // Digits start after the two-character prefix, two per byte: byte i uses characters
            // 2+2i and 3+2i.
            final int beginIndex = BCD_PREFIX.length() + indexInArray * 2;
            final byte higherByte = toByte(stringInBcdFormat, beginIndex);
            final byte lowerByte = toByte(stringInBcdFormat, beginIndex + 1);
            
            // The high digit becomes the upper 4 bits. 'c' and 'a' give 12 * 16 + 10 = 202, which
            // the byte cast stores as -54.
            byteArrayInBcdFormat[indexInArray] = (byte) ((higherByte << BIT_SHIFT_COUNT) + lowerByte);
        }
        
        return byteArrayInBcdFormat;
    }
    
    /**
     * @param stringInBcdFormat Der String, der konvertiert werden soll.
     * @param indexWithByte Der Index im String < stringInBcdFormat >, der ein gültiges BCD enthalten sollte.
     * @return  Das Byte (beginnend mit 4 führenden Nullen), das der BCD-Char im String < stringInBcdFormat >
     *  an der angegebenen Stelle entspricht.
     * @throws InvalidBcdCharacterException Wenn das Zeichen nicht in ein Byte konvertiert werden kann.
     */
    private static Byte toByte(String stringInBcdFormat, int indexWithByte) {
        // Ensures the lookup is filled even when this is the first BCD call.
        initializeBcdCharacterByteMapping();
        final char charToConvert = stringInBcdFormat.charAt(indexWithByte);
        final Byte bcdCharAs4BitByte = BCD_CHAR_TO_BYTE.get(charToConvert);
        
        if (bcdCharAs4BitByte == null) {
            throw new InvalidBcdCharacterException(stringInBcdFormat, charToConvert);
        }
        
        return bcdCharAs4BitByte;
    }
    
    /** Fügt alle BCD-Zeichen und die dazugehörige Byte-Reprärsentation in den Lookup < BCD_CHAR_TO_BYTE > ein. */
    private static synchronized void initializeBcdCharacterByteMapping() {
        // The map is filled only while it is still empty, so later calls cost only this check. The
        // class lock keeps a second thread from reading the map while the first one fills it.
        if (BCD_CHAR_TO_BYTE.isEmpty()) {
            for (byte i = 0; i <= 9; i++) {
                // String.valueOf(i).charAt(0) turns the number 0-9 into its digit character, '0'
                // to '9'.
                BCD_CHAR_TO_BYTE.put(String.valueOf(i).charAt(0), i);
            }
            
            BCD_CHAR_TO_BYTE.put('a', (byte) 10);
            BCD_CHAR_TO_BYTE.put('A', (byte) 10);
            BCD_CHAR_TO_BYTE.put('b', (byte) 11);
            BCD_CHAR_TO_BYTE.put('B', (byte) 11);
            BCD_CHAR_TO_BYTE.put('c', (byte) 12);
            BCD_CHAR_TO_BYTE.put('C', (byte) 12);
            BCD_CHAR_TO_BYTE.put('d', (byte) 13);
            BCD_CHAR_TO_BYTE.put('D', (byte) 13);
            BCD_CHAR_TO_BYTE.put('e', (byte) 14);
            BCD_CHAR_TO_BYTE.put('E', (byte) 14);
            BCD_CHAR_TO_BYTE.put('f', (byte) 15);
            BCD_CHAR_TO_BYTE.put('F', (byte) 15);
        }
    }

    /** Erzeugt aus einem Byte-Array den BCD String gemäß den Vorgaben in der Klassenbeschreibung.
     *  
     * @param byteArrayInBcdFormat Ein 1-Byte-Array, entsprechend den Vorgaben in der Klassenbeschreibung.
     * @return Der BCD String gemäß der Vorgaben der Klassenbeschreibung, > null <, wenn der übergebene Array 
     *  null ist.
     * @throws InvalidBcdByteValueException Wenn mind. eines der übergebenen Bytes nicht in einer BCD-String-Darstellung
     *  stehen kann. */
    public static String decode(byte[] byteArrayInBcdFormat) {
        if (byteArrayInBcdFormat == null) {
            return null;
        }
        
        final StringBuilder builder = new StringBuilder();
        builder.append(BCD_PREFIX);
        
        for (int indexInArray = 0; indexInArray < byteArrayInBcdFormat.length; indexInArray++) {
            final byte byteInBcdFormat = byteArrayInBcdFormat[indexInArray];
            // The shift keeps the sign of negative bytes, and the mask cuts the result back to 4
            // bits. For -54: -54 >> 4 = -4, and -4 & 0xF = 12. Both values therefore always lie
            // between 0 and 15.
            final short upperValue = (short) ((byteInBcdFormat >> BIT_SHIFT_COUNT) & LOWER_BYTE_MASK);
            final short lowerValue = (short) (byteInBcdFormat & LOWER_BYTE_MASK);
            
            if (lowerValue >= BYTE_TO_BCD_STRING.length || upperValue >= BYTE_TO_BCD_STRING.length) {
                throw new InvalidBcdByteValueException(byteInBcdFormat, upperValue, lowerValue);
            }
            
            // Upper digit first, matching the order encode reads. "X'CAFE'" encoded and then
            // decoded comes back as "X'cafe'".
            builder.append(BYTE_TO_BCD_STRING[upperValue]);
            builder.append(BYTE_TO_BCD_STRING[lowerValue]);
        }
        
        builder.append(BCD_SUFFIX);
        
        return builder.toString();
    }
    
    /** Ermittelt, ob das übergebene String in einem zulässigen BCD-Format vorliegt. Ist das übergebene
     *  String null, wird false zurückgegeben. 
     * @param stringToValidate Der zu prüfende String.
     * @return True, wenn das übergebene String zulässig ist, sonst false. */
    public static boolean isValidBcdFormat(String stringToValidate) {
        if (stringToValidate == null) {
            return false;
        }
        
        // A null string must be caught above, because the validation calls startsWith on it.
        return null == validateAndCreateException(stringToValidate);
    }
    
    /** Prüft, ob ein String, der in BCD-Notation definiert wurde, korrekt ist. 
     * @param stringInBcdFormat Ein String, der in BCD-Notation dargestellt werden kann.
     * @throws InvalidBcdFormatException Wenn das String nicht in einem gültigen Format vorliegt. */
    private static void checkValidBcdFormat(String stringInBcdFormat) {
        final InvalidBcdFormatException exception = validateAndCreateException(stringInBcdFormat);
        
        if (exception != null) {
            throw exception;
        }
    }
    
    /** Validiert den übergebenen String.
     * 
     * @param stringInBcdFormat Das zu validierende String.
     * @return null, wenn das String gültig ist, sonst eine Beschreibung als Exception, die den Fehler beschreibt. */
    private static InvalidBcdFormatException validateAndCreateException(String stringInBcdFormat) {
        // The checks run in this order: prefix, suffix, length, digits. The first failure decides
        // which exception is reported.
        if (!stringInBcdFormat.startsWith(BCD_PREFIX)) {
            return new InvalidBcdPrefixException(stringInBcdFormat, BCD_PREFIX);
        }
        
        if (!stringInBcdFormat.endsWith(BCD_SUFFIX)) {
            return new InvalidBcdSuffixException(stringInBcdFormat, BCD_SUFFIX);
        }
        
        final int dataLength = stringInBcdFormat.length() - BCD_PREFIX.length() - BCD_SUFFIX.length();
        
        // This also rejects "X'". There the prefix's quote doubles as the suffix, so the data
        // length is -1, and -1 % 2 is -1.
        if (dataLength % 2 != 0) {
            return new InvalidBcdLengthException(stringInBcdFormat);
        }

        // Returns an exception instead of throwing it, so isValidBcdFormat can reuse the same
        // checks as a yes/no answer.
        for (int index = 0; index < dataLength; index++) {
            final char charToCheckForDigit = stringInBcdFormat.charAt(BCD_PREFIX.length() + index);
            
            if (!isValidBcdCharacter(charToCheckForDigit)) {
                return new InvalidBcdCharacterException(stringInBcdFormat, charToCheckForDigit);
            }
        }
        
        return null;
    }

    /**
     * @param charToCheckForDigit Das zu prüfende Zeichen.
     * @return < true >, wenn das übergebene Zeichen eine gültige Ziffer darstellt, sonst false.
     */
    private static boolean isValidBcdCharacter(char charToCheckForDigit) {
        initializeBcdCharacterByteMapping();
        return BCD_CHAR_TO_BYTE.get(charToCheckForDigit) != null;
    }
}
