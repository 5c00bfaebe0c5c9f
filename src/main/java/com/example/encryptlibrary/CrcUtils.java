/*
 * Computes a 16-bit CRC of a byte array one bit at a time, so results stay within 0 to 0xFFFF.
 */
package com.example.encryptlibrary;

public class CrcUtils {

    /**
     * CRC-16/MODBUS：反射多项式0xA001，初始值0xFFFF
     */
    public static int calcCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
