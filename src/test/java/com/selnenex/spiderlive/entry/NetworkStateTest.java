/*
 * Checks how BaseActivity follows connectivity changes: for each case the test sets the active
 * network through the ConnectivityManager shadow, sends CONNECTIVITY_ACTION, idles the looper and
 * reads the private NetMobile field by reflection. Wi-Fi gives 1, no network gives -1 and mobile
 * gives 0, and isNetConnect is true exactly when the value is 0 or more. Last, it grants the
 * permission the screen asked for with a null active network, so the resulting -1 shows the
 * network was checked again.
 */
package com.selnenex.spiderlive.entry;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.login.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NetworkStateTest extends AppTestBase {

    /** A connectivity broadcast tells the current screen 1, -1 or 0, and isNetConnect follows; granting the asked permission checks the network. */
    @Test
    public void broadcastReachesCurrentScreen() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        Field state = BaseActivity.class.getDeclaredField("NetMobile");
        state.setAccessible(true);
        // A type of -1 marks the no-network case, which sets a null NetworkInfo instead of a
        // connected one.
        int[] types = {ConnectivityManager.TYPE_WIFI, -1, ConnectivityManager.TYPE_MOBILE};
        int[] told = {1, -1, 0};
        for (int i = 0; i < 3; i++) {
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(types[i] < 0 ? null
                    : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(told[i], state.getInt(screen));
            assertEquals(told[i] >= 0, screen.isNetConnect());
        }
        // The screen asked for a permission with request code 1 while it was being set up.
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        // A null network makes -1 the only result the re-check after granting can produce.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(-1, state.getInt(screen));
    }
}
