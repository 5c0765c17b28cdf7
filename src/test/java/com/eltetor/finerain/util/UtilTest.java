/*
 * Checks two helpers under Robolectric: NetworkUtil reports a connection only while the
 * ConnectivityManager has an active network, and number views inflated from item_future_day carry
 * the typeface that FontCache keeps for futura.ttf.
 */
package com.eltetor.finerain.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.eltetor.finerain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void networkIsReportedWithAnActiveNetworkOnly() {
        // Robolectric's ConnectivityManager shadow starts with an active network, so this holds
        // with no set-up.
        assertTrue(NetworkUtil.isNetworkConnected());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetworkConnected());
    }

    @Test
    public void numberTextViewsFromLayoutsUseTheAssetFont() {
        TextView temp = LayoutInflater.from(context).inflate(R.layout.item_future_day, null)
                .findViewById(R.id.item_future_temp_tv);
        // assertSame passes only if the view holds the very instance FontCache returns; the next
        // line rules out both being the default font.
        assertSame(FontCache.getTypeface("futura.ttf", context), temp.getTypeface());
        assertNotSame(Typeface.DEFAULT, temp.getTypeface());
    }
}
