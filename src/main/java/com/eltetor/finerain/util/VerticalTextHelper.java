/*
 * Turns newline-separated lines into columns for vertical display: output row i holds character i
 * of each line, joined by three spaces.
 */
package com.eltetor.finerain.util;

public class VerticalTextHelper {

    public static String getTextHtoV(String strText) {

        String strResult = "", br = "\n";

        String[] strArr = strText.split(br);

        int nMaxLen = 0, nLines = strArr.length;
        char[][] charArr = new char[nLines][];
        int i;
        for (i = 0; i < nLines; i++) {
            int n = strArr[i].length();
            if (n > nMaxLen) {
                nMaxLen = n;
            }
            charArr[i] = strArr[i].toCharArray();
        }

        for (i = 0; i < nMaxLen; i++) {
            for (int j = 0; j < nLines; j++) {
                // Shorter lines are padded with a full-width space; for "ab\nc" the rows are "a
                // c" and "b   " followed by that padding.
                strResult += i < charArr[j].length ? charArr[j][i] : '　';
                if (j < nLines - 1) {
                    strResult += "   ";
                }
            }
            strResult += br;
        }

        return strResult;
    }
}
