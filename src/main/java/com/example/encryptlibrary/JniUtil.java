/*
 * Loads the EncryptPwd native library and wraps its functions: one builds a password from a block
 * code and phone number. The other builds a QR string natively, appends a CRC16 of it as hex
 * digits, and hands the result back to native code for encryption.
 */
package com.example.encryptlibrary;

public class JniUtil {

    static {
        System.loadLibrary("EncryptPwd");
    }

    public static String getFinalPassword(String blockCode,String PhoneNumber){
        return getPassword(blockCode, PhoneNumber);
    }

    public static String getFinalQrcodeString(String PhoneNumber,String blockCode,String validDate,String validNumber){
        String qrcodeString = getQrcodeString(PhoneNumber, blockCode, validDate, validNumber);

        String crcStr = getQrcodeStringCrcSecurityCode(qrcodeString);
        return getEncryptQrcodeString(crcStr);
    }

    private static String getQrcodeStringCrcSecurityCode(String source) {
        StringBuilder stringBuilder = new StringBuilder(source);
        int crc = CrcUtils.calcCrc16(source.getBytes());
        // %04x gives at least four zero-padded lowercase hex digits after the 0x, which
        // substring(2) drops; for example crc 418 formats as 0x01a2 and appends 01a2. The CRC is
        // taken over the platform default charset bytes of the string.
        stringBuilder.append(String.format("0x%04x", crc).substring(2));
        return stringBuilder.toString();
    }

    private static native String getPassword(String blockCode, String PhoneNumber);
    private static native String getQrcodeString(String PhoneNumber, String blockCode, String validDate, String validNumber);
    private static native String getEncryptQrcodeString(String source);
}
