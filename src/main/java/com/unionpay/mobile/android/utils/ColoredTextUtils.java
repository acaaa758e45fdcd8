/*
 * Builds text spans that are grey by default or take a hex colour picked from a
 * semicolon-separated list. It also tells whether a string is one of a fixed set of colour names;
 * such a name ends the list scan.
 */
package com.unionpay.mobile.android.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;

public final class ColoredTextUtils {
    public static final HashMap<String, Integer> colors = new HashMap<String, Integer>();

    public static SpannableString createColoredText(String str, String colorStr) {
        int cc = Color.parseColor("#666666");
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(cc), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (colorStr == null) {
            return spannableString;
        }
        // Each part is tried as hex after "#"; the last one that parses wins, parts that fail are
        // skipped, and the first colour name stops the scan. Example: "ff0000;zz;00ff00" gives
        // #00ff00, while "ff0000;red;00ff00" stops at red and keeps #ff0000.
        for (String c : colorStr.split(";")) {
            if (isNamedColor(c)) {
                break;
            }
            try {
                cc = Color.parseColor("#" + c);
            } catch (Exception ignored) {

            }
        }
        // Covers the whole text again with the chosen colour, which is still #666666 if no part
        // parsed.
        spannableString.setSpan(new ForegroundColorSpan(cc), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static final boolean isNamedColor(String colorName) {
        // Inputs for which StringUtils.isEmpty is true are never treated as colour names.
        if (StringUtils.isEmpty(colorName)) {
            return false;
        }

        // Names are compared case-insensitively, so "Red" counts as a match.
        String[] arr = new String[] { "black", "darkgray", "gray", "lightgray", "white", "red", "green", "blue", "yellow", "cyan", "magenta" };

        for (String str : arr) {
            if (str.equalsIgnoreCase(colorName)) {
                return true;
            }
        }
        return false;
    }

}
