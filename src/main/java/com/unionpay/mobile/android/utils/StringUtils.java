/*
 * Text helpers for null-safe emptiness checks, quote stripping, and building a string whose middle
 * part is coloured. buildColoredText uses isEmpty to skip missing parts. It uses isNamedColor to
 * decide whether a colour needs a "#" prefix before Color.parseColor.
 */
package com.unionpay.mobile.android.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class StringUtils{
    public StringUtils(){}

    public static SpannableString buildColoredText(String text1, String color, String text2, String text3){
        String str = "";
        if(!isEmpty(text1))
            str = (new StringBuilder(String.valueOf(str))).append(text1).toString();
        if(!isEmpty(text2))
            str = (new StringBuilder(String.valueOf(str))).append(text2).toString();
        if(!isEmpty(text3))
            str = (new StringBuilder(String.valueOf(str))).append(text3).toString();
        SpannableString spannablestring = new SpannableString(str);
        // The coloured range covers exactly text2. For text1 = "ab", text2 = "cde" and text3 =
        // "f", str is "abcdef" and the span runs from 2 to 5.
        int color_start = 0;
        if(!isEmpty(text1))
            color_start = text1.length();
        int color_end = color_start;
        if(!isEmpty(text2))
            color_end += text2.length();
        // The whole string is first set to opaque black, so text1 and text3 stay black and only
        // text2's range takes the given colour.
        ForegroundColorSpan fs1 = new ForegroundColorSpan(0xff000000);
        spannablestring.setSpan(fs1, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(!isEmpty(color)){
            // Names found by isNamedColor pass unchanged, and anything else gets a "#" prefix, so
            // "336699" becomes "#336699". Color.parseColor throws IllegalArgumentException if the
            // result is not a colour it can parse.
            if(!isNamedColor(color))
                color = "#" + color;
            ForegroundColorSpan fs = new ForegroundColorSpan(Color.parseColor(color));
            spannablestring.setSpan(fs, color_start, color_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannablestring;
    }

    public static final String stripQuotes(String s){
        String stripped = "";
        // Drops the first and last characters whatever they are, so "(ab)" gives ab. Null and
        // strings of two characters or fewer give "".
        if(s == null || s.length() <= 2){
            stripped = "";
        }
        else{
        	stripped = s.substring(1, -1 + s.length());
        }
        return stripped;
    }

    public static final boolean isEmpty(String s){
        boolean ret = true;
        if(s != null && s.length() != 0)
            ret = false;
        return ret;
    }

    private static final boolean isNamedColor(String color){
        boolean ret = false;
        if(!isEmpty(color)){
            String colors[] = {
                "black", "darkgray", "gray", "lightgray", "white", "red", "green", "blue", "yellow", "cyan", 
                "magenta"
            };
            int j = colors.length;
            for(int i = 0; i < j; i++){
                String s = colors[i];
                // The match ignores case, so "Red" counts as a named colour.
                if(!s.equalsIgnoreCase(color))
                    continue;
                ret = true;
                break;
            }
        }
        return ret;
    }
}
