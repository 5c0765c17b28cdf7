/*
 * Shows the about screen: two PrintTextViews are filled from string resources, the first starts
 * printing at once and the second starts 6000 ms later through a Handler, whose pending callbacks
 * are dropped in onDestroy.
 */
package com.eltetor.finerain;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.eltetor.finerain.util.PrintTextView;

public class AboutActivity extends AppCompatActivity {

    private PrintTextView yuhaoContentTv;
    private PrintTextView yuhaoResourceTv;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed start so it cannot run against the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initLayout() {

        yuhaoContentTv = findViewById(R.id.about_lyrics_content_tv);
        yuhaoResourceTv = findViewById(R.id.about_lyrics_resource_tv);
        String lyrics = getResources().getString(R.string.yuhao_lyrics);
        String resource = getResources().getString(R.string.yuhao_resource);
        // Both views get the same 150 setting; neither prints until startPrint is called.
        yuhaoContentTv.setPrintText(lyrics, 150);
        yuhaoResourceTv.setPrintText(resource, 150);
        yuhaoContentTv.startPrint();
        // start printing the source line once the lyrics are mostly shown
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                yuhaoResourceTv.startPrint();
            }
        }, 6000);
    }
}
