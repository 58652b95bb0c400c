package com.velleria.libtalk.manager.pay;

/**
 * Minimal Base64 encoder/decoder implementation (single-line, no line wrapping).
 */
public final class Base64Util {

    /**
     * Sized to cover every char below 0x80, so DECODE_TABLE can be indexed by the char itself;
     * isBase64Char checks that range first.
     */
    private static final int ASCII_SIZE = 0x80;       // 128
    /**
     * As an int mask this is 0xFFFFFF80, so (b & SIGN) is non-zero exactly when the byte is
     * negative.
     */
    private static final int SIGN = -128;             // sign bit of a byte
    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_TWO_BYTES = 16;
    private static final int BITS_PER_GROUP = 24;     // 3 bytes -> 24 bits

    // Quartet / group sizes
    private static final int QUARTET_LENGTH = 4;      // 4 base64 chars represent 3 bytes
    // Table sizes
    private static final int ALPHABET_SIZE = 0x40;     // 64

    // Maps characters below 0x80 to their 6-bit values, -1 for non-Base64 characters
    private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];
    private static char PAD_CHAR = '=';

    // Initialize decode table: 0x80 distinct characters
    static {
        // Initialize with invalid markers
        for (int i = 0; i < ASCII_SIZE; i++) {
            // -1 marks a char outside the alphabet; '=' keeps it, so padding fails isBase64Char
            // and is handled only in the last quartet.
            DECODE_TABLE[i] = (byte) -1;
        }

        // Uppercase letters -> 0..25
        for (int ch = 'Z'; ch >= 'A'; --ch) {
            DECODE_TABLE[ch] = (byte) (ch - 'A');
        }

        // Lowercase letters -> 26..51
        for (int ch = 'z'; ch >= 'a'; --ch) {
            DECODE_TABLE[ch] = (byte) (ch - 'a' + 26);
        }

        // Digits -> 52..61
        for (int ch = '9'; ch >= '0'; --ch) {
            DECODE_TABLE[ch] = (byte) (ch - '0' + 52);
        }

        // Symbols
        DECODE_TABLE['+'] = 62; // symbol
        DECODE_TABLE['/'] = 63; // symbol
    }

    // Maps 6-bit values (0..63) to Base64 characters
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        // Alphabet table for base64 encoding. Input: 0..63, Output: Base64 alphabet.

        int j = 0;

        // Upper case alphabet Base64 characters A to Z = 65 to 90
        for (int k = 0; k <= 25; k++, j++) {
            ENCODE_TABLE[j] = (char) (65 + k);
        }

        // Lower case alphabet Base64 characters a to z= 97 to 122
        for (int k = 0; k <= 25; k++, j++) {
            ENCODE_TABLE[j] = (char) (97 + k);
        }

        // Digits 48 to 57
        for (int k = 0; k <= 9; k++, j++) {
            ENCODE_TABLE[j] = (char) (48 + k);
        }

        ENCODE_TABLE[j++] = '+';
        ENCODE_TABLE[j] = '/';
    }

    /** Returns true if the character is the pad char. */
    private static boolean isPadChar(char ch) {
        return ch == PAD_CHAR;
    }

    /**
     * Decode a Base64 string into bytes.
     *
     * @param encoded the Base64 input string, may be null
     * @return decoded bytes, or null on invalid input
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        char[] chars = encoded.toCharArray();
        // Whitespace is dropped before the length check, so "QUJD\nREVG" counts as 8 chars.
        int validLength = stripWhitespace(chars);

        // Input must be padded to a multiple of 4; unpadded "QQ" returns null.
        if (validLength % QUARTET_LENGTH != 0) {
            return null;
        }

        int quartetCount = validLength / QUARTET_LENGTH;
        // Empty or whitespace-only input decodes to an empty array, not null.
        if (quartetCount == 0) {
            return new byte[0];
        }

        // Room for all quartets decoded to 3 bytes each, padding not taken into account.
        byte[] data = new byte[quartetCount * (BITS_PER_GROUP / BITS_PER_BYTE)];
        int quartetIdx = 0;
        int dataIdx = 0;
        int charIdx = 0;
        char char0, char1, char2, char3;
        byte quartet0, quartet1, quartet2, quartet3;

        // Process all quartets except the last one
        for (; quartetIdx < quartetCount - 1; quartetIdx++) {
            // Check for an invalid character.
            if (!isBase64Char(char0 = chars[charIdx++]) || !isBase64Char(char1 = chars[charIdx++])) {
                return null;
            }
            if (!isBase64Char(char2 = chars[charIdx++]) || !isBase64Char(char3 = chars[charIdx++])) {
                return null;
            }

            // Get the base64 indexes of the quartet
            quartet0 = DECODE_TABLE[char0];
            quartet1 = DECODE_TABLE[char1];
            quartet2 = DECODE_TABLE[char2];
            quartet3 = DECODE_TABLE[char3];

            // Build the resulting bytes
            data[dataIdx++] = (byte) (quartet0 << 2 | quartet1 >> 4);
            data[dataIdx++] = (byte) ((quartet1 & 0xf) << 4 | (quartet2 >> 2) & 0xf);
            // Quartet values are 0..63, so the shifts never sign-extend, and the byte cast drops
            // bits pushed past 8. For "QUJD" (16, 20, 9, 3) the bytes are 64|1=65, 64|2=66 and
            // 576|3=579, which casts to 67.
            data[dataIdx++] = (byte) (quartet2 << 6 | quartet3);
        }

        // The last quartet may contain padding
        if (!isBase64Char(char0 = chars[charIdx++]) || !isBase64Char(char1 = chars[charIdx++])) {
            return null;
        }

        quartet0 = DECODE_TABLE[char0];
        quartet1 = DECODE_TABLE[char1];
        // Read without validation because these two may be '='.
        char2 = chars[charIdx];
        char3 = chars[charIdx + 1];

        if (isBase64Char(char2) && isBase64Char(char3)) {
            quartet2 = DECODE_TABLE[char2];
            quartet3 = DECODE_TABLE[char3];
            data[dataIdx++] = (byte) (quartet0 << 2 | quartet1 >> 4);
            data[dataIdx++] = (byte) ((quartet1 & 0xf) << 4 | (quartet2 >> 2) & 0xf);
            data[dataIdx] = (byte) (quartet3 | quartet2 << 6);
            return data;
        }

        // Two pads leave one byte, e.g. "QQ==" gives 16<<2 | 16>>4 = 65.
        if (isPadChar(char2) && isPadChar(char3)) {
            if ((quartet1 & 0xf) != 0) {
                // The unused low 4 bits of the second char must be 0
                return null;
            }
            // Here dataIdx equals quartetIdx * 3, so the copy drops the spare slots and the final
            // byte goes last.
            byte[] tmpData = new byte[quartetIdx * 3 + 1];
            System.arraycopy(data, 0, tmpData, 0, quartetIdx * 3);
            tmpData[dataIdx] = (byte) (quartet0 << 2 | quartet1 >> 4);
            return tmpData;
        }

        // Three chars plus one pad give two bytes; a pad followed by a non-pad, as in "xx=x",
        // falls through to null.
        if (!isPadChar(char2) && isPadChar(char3)) {
            quartet2 = DECODE_TABLE[char2];
            if ((quartet2 & 3) != 0) {
                // The unused low 2 bits of the third char must be 0
                return null;
            }
            byte[] tmpData = new byte[quartetIdx * 3 + 2];
            System.arraycopy(data, 0, tmpData, 0, quartetIdx * 3);
            tmpData[dataIdx] = (byte) (quartet0 << 2 | quartet1 >> 4);
            tmpData[dataIdx + 1] = (byte) ((quartet2 >> 2) & 0xf | (quartet1 & 0xf) << 4);
            return tmpData;
        }

        // Invalid ending combination
        return null;
    }

    /** Removes whitespace in place and returns the number of remaining characters. */
    private static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        int in = 0;
        int out = 0;

        int length = data.length;

        while (in < length) {
            if (isWhitespace(data[in]) == false) {
                // Compacts in place: chars past the returned count are leftovers and must not be
                // read.
                data[out++] = data[in];
            }
            in++;
        }
        return out;
    }

    /** Check if the given character is whitespace. */
    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /** Returns true if char is a valid char. */
    private static boolean isBase64Char(char ch) {
        // The range check keeps chars at or above 0x80 from indexing past the table.
        return ch < ASCII_SIZE && DECODE_TABLE[ch] != -1;
    }

    /**
     * Encodes a byte[] into Base64 string.
     *
     * @param data byte array to be encoded, may be null
     * @return Base64 String
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        int lengthInBits = data.length * BITS_PER_BYTE;
        if (lengthInBits == 0) {
            return "";
        }

        int remainder = lengthInBits % BITS_PER_GROUP;
        int ssLen = lengthInBits / BITS_PER_GROUP;
        // One quartet per started group of 3 bytes: 5 bytes give 40 bits, ssLen 1 and remainder
        // 16, so 8 chars.
        char[] output = new char[(remainder != 0 ? ssLen + 1 : ssLen) * QUARTET_LENGTH];

        int dispos = 0;
        int datapos = 0;

        // Encoding of complete groups of 3 bytes into 4 chars
        for (int aux = 0; aux < ssLen; aux++) {

            byte byte0 = data[datapos++];
            byte byte1 = data[datapos++];
            byte byte2 = data[datapos++];

            byte lowBits1 = (byte) (byte1 & 0xf);
            byte lowBits0 = (byte) (byte0 & 3);

            // Right shifts without sign extension
            byte highBits0 = (byte) ((byte0 & SIGN) == 0 ? byte0 >> 2 : byte0 >> 2 ^ 0xc0);
            // >> on a negative byte copies the sign bit, and the XOR clears those copies. For
            // (byte) 0xF0, -16 >> 4 is -1, and ^ 0xf0 leaves 0x0F = 15.
            byte highBits1 = (byte) ((byte1 & SIGN) == 0 ? byte1 >> 4 : byte1 >> 4 ^ 0xf0);
            byte highBits2 = (byte) ((byte2 & SIGN) == 0 ? byte2 >> 6 : byte2 >> 6 ^ 0xfc);

            output[dispos++] = ENCODE_TABLE[highBits0];
            // The two low bits of byte0 go above the four high bits of byte1, giving an index of
            // 0..63.
            output[dispos++] = ENCODE_TABLE[lowBits0 << 4 | highBits1];
            output[dispos++] = ENCODE_TABLE[lowBits1 << 2 | highBits2];
            // The mask keeps the index non-negative even when byte2 is negative.
            output[dispos++] = ENCODE_TABLE[byte2 & 0x3f];
        }

        // checks for remaining bytes
        switch (remainder) {
            // The bit length is a multiple of 8, so remainder is only 0, 8 or 16; 0 adds nothing.
            case BITS_PER_BYTE: { // remaining 1 byte
                byte byte0 = data[datapos];
                byte lowBits0 = (byte) (byte0 & 3);
                byte highBits0 = (byte) ((byte0 & SIGN) == 0 ? byte0 >> 2 : byte0 >> 2 ^ 0xc0);
                output[dispos++] = ENCODE_TABLE[highBits0];
                // The two leftover bits become the top of a 6-bit value with zeros below, so byte
                // 65 encodes as "QQ==".
                output[dispos++] = ENCODE_TABLE[lowBits0 << 4];
                output[dispos++] = PAD_CHAR;
                output[dispos] = PAD_CHAR;
                break;
            }
            case BITS_PER_TWO_BYTES: { // remaining 2 bytes
                byte byte0 = data[datapos];
                byte byte1 = data[datapos + 1];
                byte lowBits1 = (byte) (byte1 & 0xf);
                byte lowBits0 = (byte) (byte0 & 3);
                byte highBits0 = (byte) ((byte0 & SIGN) == 0 ? byte0 >> 2 : byte0 >> 2 ^ 0xc0);
                byte highBits1 = (byte) ((byte1 & SIGN) == 0 ? byte1 >> 4 : byte1 >> 4 ^ 0xf0);
                output[dispos++] = ENCODE_TABLE[highBits0];
                output[dispos++] = ENCODE_TABLE[highBits1 | lowBits0 << 4];
                output[dispos++] = ENCODE_TABLE[lowBits1 << 2];
                output[dispos] = PAD_CHAR;
                break;
            }
        }
        return new String(output);
    }

}
