/*
 * Types a string out one character at a time. setPrintText only stores the text and the delay, and
 * startPrint clears the view and posts printTask. Each run of printTask shows one more character
 * and reposts itself until the whole string is shown.
 */
package com.eltetor.finerain.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that types its text out, one more character every interval.
 */
public class PrintTextView extends TextView {

    private Handler handler = new Handler();
    private String printText = "";
    private int interval;
    private int printedLength;

    private Runnable printTask = new Runnable() {
        @Override
        public void run() {
            // With interval 150 and a five-character text, the characters appear 150, 300, 450,
            // 600 and 750 ms after startPrint.
            printedLength++;
            setText(printText.substring(0, printedLength));
            if (printedLength < printText.length()) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public PrintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param interval milliseconds between two characters
     */
    public void setPrintText(String printText, int interval) {
        this.printText = printText;
        this.interval = interval;
    }

    public void startPrint() {
        // Removing any pending run first lets startPrint be called again during a print without
        // two tasks advancing printedLength.
        handler.removeCallbacks(printTask);
        printedLength = 0;
        setText("");
        if (printText.length() > 0) {
            handler.postDelayed(printTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain of posted runs once the view leaves its window.
        handler.removeCallbacks(printTask);
    }
}
