/*
 * Checks the native_utils channel and the encryption helpers: offline passwords are six digits set
 * by code and phone, QR code strings are repeatable upper-case hex, shock vibrates, and installApk
 * opens the APK through a content uri.
 */
package com.norvizo.nbig.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.example.encryptlibrary.CrcUtils;
import com.example.encryptlibrary.JniUtil;

import java.io.File;

import org.junit.Test;

public class NativeUtilsTest extends ChannelTest {

    private Object password(String code, String phone) throws InterruptedException {
        Start.Reply reply = call("native_utils", "getOfflinePassword", "code", code, "phone", phone);
        // On an error the reply's message is returned, so failures can be compared as text.
        return reply.kind.equals("success") ? reply.value : reply.message;
    }

    @Test
    public void offlinePasswordDependsOnCodeAndPhone() throws Exception {
        Object password = password("A001", "13800138000");
        assertTrue(((String) password).matches("\\d{6}"));
        assertEquals(password, password("A001", "13800138000"));
        assertNotEquals(password, password("A002", "13800138000"));
        assertNotEquals(password, password("A001", "13800138001"));
        // An empty phone gives the empty-input message, while a phone containing a letter gives
        // the generation error.
        assertEquals("手机号或小区编码为空", password("A001", ""));
        assertEquals("生成密码错误", password("A001", "1380013800a"));
    }

    @Test
    public void qrcodeStringIsEncryptedWithItsCrc() {
        String qrcode = JniUtil.getFinalQrcodeString("13800138000", "A001", "20261212", "3");
        assertEquals(qrcode, JniUtil.getFinalQrcodeString("13800138000", "A001", "20261212", "3"));
        assertNotEquals(qrcode, JniUtil.getFinalQrcodeString("13800138000", "A001", "20261213", "3"));
        // four fields, three separators and four CRC digits, each byte as two hex digits
        assertTrue(qrcode.matches("[0-9A-F]{" + 2 * (11 + 4 + 8 + 1 + 3 + 4) + "}"));
        // 0x4B37 is the usual check value of CRC-16/MODBUS, so a wrong polynomial, start value or
        // bit order fails here.
        assertEquals(0x4B37, CrcUtils.calcCrc16("123456789".getBytes()));
    }

    @Test
    public void shockVibrates100Ms() throws Exception {
        assertEquals("success", call("native_utils", "shock").kind);
        // The shadow vibrator keeps the duration of the last vibration.
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void installApkViewsTheFileProvidersUri() throws Exception {
        // The APK is never written; only the uri built from its path is checked.
        File apk = new File(storage.getRoot(), "Download/app.apk");
        assertEquals(true, call("native_utils", "installApk", "apkPath", apk.getPath()).value);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The storage root maps to the provider's external path, so Download/app.apk appears under
        // /external/.
        assertEquals("content://com.lans.nbig.app.fileprovider/external/Download/app.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The flags must equal the read grant exactly, so no other flag may be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }
}
