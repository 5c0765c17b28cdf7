/*
 * Opens AboutActivity from the drawer's about entry of a located MainActivity. It then advances
 * the main looper's clock and checks that the lyrics are typed out first and their source only
 * after them.
 */
package com.eltetor.finerain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Removes the location fix so later tests start without one.
     */
    @After
    public void clearLocation() {
        Stubs.locate(null, null);
    }

    @Test
    public void aboutTypesTheLyricsAndThenTheirSource() throws Exception {
        Stubs.locate("北京市", "海淀区");
        MainActivity main = Stubs.startMain();
        main.findViewById(R.id.drawer_about_tv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        String lyrics = about.getString(R.string.yuhao_lyrics);
        String resource = about.getString(R.string.yuhao_resource);

        // Five characters after 800 ms pins the pace at which the lyrics are typed.
        idle(800);
        assertEquals(lyrics.substring(0, 5), shown(about, R.id.about_lyrics_content_tv));
        idle(5000);
        assertEquals(lyrics, shown(about, R.id.about_lyrics_content_tv));
        // The source view is still empty while the lyrics finish, so it starts only after them.
        assertEquals("", shown(about, R.id.about_lyrics_resource_tv));
        // A 200 ms start plus 150 ms per character of the source is enough for the whole source to
        // show.
        idle(200 + 150 * resource.length());
        assertEquals(resource, shown(about, R.id.about_lyrics_resource_tv));
    }

    private static String shown(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
