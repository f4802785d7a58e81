/*
 * Checks the device facts and outside screens that AppActivity offers the engine, with Robolectric
 * setting the screen, memory and locale.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Locale;

public class DeviceTest extends EngineTestCase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenSizeAndDpiReachTheEngine() {
        // At xxhdpi the density is 480 dpi, and 360 by 640 dp is 1080 by 1920 pixels.
        assertEquals(480f, activity.getDeviceDPIHeight(), 0.5f);
        activity.fnDisPlayHeight();
        assertEquals("fnDisPlaySize 1080 1920", NativeEngine.calls.get(0));
    }

    @Test
    public void adIdAndVersionNameReachTheEngine() {
        activity.getAdId();
        // The ad id is a 36-character lowercase UUID and the version name is 1.0.
        assertTrue(NativeEngine.calls.toString(),
                NativeEngine.calls.get(0).matches("ReciveAdId [0-9a-f-]{36} 1\\.0"));
    }

    @Test
    public void supportMailCarriesEncodedSubjectAndBodyAndNoMailAppIsIgnored() {
        activity.fnSendMail("Bug report", "a&b c");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri uri = mail.getData();
        assertEquals("mailto", uri.getScheme());
        // Spaces become %20 and & becomes %26, so the body can't start a new query parameter.
        assertTrue(uri.toString(), uri.toString().endsWith("subject=Bug%20report&body=a%26b%20c"));

        // With activity checking on, a start that nothing handles throws, so the second mail must
        // be dropped quietly.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.fnSendMail("Bug report", "again");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wifiSettingsAndStorePageOpen() {
        activity.fnOpenWifiSetting();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.fnReviewGo();
        // The store page opens from the application, not the activity.
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void memoryIsWholeDecimalGigabytesAndCountryComesFromTheLocale() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 5_900_000_000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 5,900,000,000 bytes is 5.9 decimal GB, truncated to 5.
        assertEquals(5, activity.fnGetMemorySizeInBytes());

        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ko", "KR"));
            assertEquals("KR", activity.fnCurrenttCountry());
            Locale.setDefault(new Locale("ko"));
            // A locale with no country gives an empty string.
            assertEquals("", activity.fnCurrenttCountry());
        } finally {
            // The default locale is global, so it is put back for the other tests.
            Locale.setDefault(before);
        }
    }
}
