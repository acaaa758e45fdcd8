package com.unionpay.mobile.android.utils;

import android.content.res.ColorStateList;
import android.graphics.LinearGradient;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public final class DrawableFactory{
    /**
     * A negated attribute id matches only when that state is absent.
     */
    private static final int DISABLED_STATE[] = {
        -16842910
    };
    private static final int ENABLED_FOCUSED_STATE[];
    private static final int ENABLED_PRESSED_STATE[] = {
        0x101009e, 0x10100a7
    };
    private static final int ENABLED_CHECKED_STATE[];
    private static final int ENABLED_STATE[];
    private static final int FOCUSED_STATE[] = {
        0x101009c
    };

    static{
        int enabled[] = new int[1];
        enabled[0] = 0x101009e;
        ENABLED_STATE = enabled;
        int enabledFocused[] = new int[2];
        enabledFocused[0] = 0x101009e;
        enabledFocused[1] = 0x101009c;
        ENABLED_FOCUSED_STATE = enabledFocused;
        int enabledChecked[] = new int[2];
        enabledChecked[0] = 0x101009e;
        enabledChecked[1] = 0x10100a0;
        ENABLED_CHECKED_STATE = enabledChecked;
    }

    public DrawableFactory(){}

    // Bits 1, 2, 4 and 8 of i select the corners that get the radius f.
    private static float[] createCornerRadii(int i, float f){
        // RoundRectShape reads eight x/y radius pairs clockwise from top-left, so bit 1 is
        // top-left and bit 8 bottom-left. For example, i = 3 rounds only the top corners, 0 gives
        // square corners, and higher bits are ignored.
        float radii[] = new float[8];
        Arrays.fill(radii, 0.0F);
        if(i != 0){
            if((i & 1) != 0){
                radii[1] = f;
                radii[0] = f;
            }
            if((i & 2) != 0){
                radii[3] = f;
                radii[2] = f;
            }
            if((i & 4) != 0){
                radii[5] = f;
                radii[4] = f;
            }
            if((i & 8) != 0){
                radii[7] = f;
                radii[6] = f;
            }
        }
        return radii;
    }

    public static Drawable createGradientDrawable(int i, int colors[], float positions[], float x0, float y0, float x1, float y1){
        // The corner radius is always 18 here; i only chooses which corners get it.
        ShapeDrawable shapedrawable = new ShapeDrawable(new RoundRectShape(createCornerRadii(i, 18F), null, null));
        android.graphics.Shader.TileMode tilemode = android.graphics.Shader.TileMode.CLAMP;
        // Null positions spaces colors evenly; otherwise positions must match colors in length.
        // CLAMP repeats the end colors outside the x0,y0 to x1,y1 segment.
        shapedrawable.getPaint().setShader(new LinearGradient(x0, y0, x1, y1, colors, positions, tilemode));
        return shapedrawable;
    }

    public static ShapeDrawable createRoundRectDrawable(int i, int j, float radius){
        // i is the fill color and j the corner mask passed to createCornerRadii.
        ShapeDrawable shapedrawable = new ShapeDrawable(new RoundRectShape(createCornerRadii(j, radius), null, null));
        shapedrawable.getPaint().setStrokeWidth(1.0F);
        shapedrawable.getPaint().setColor(i);
        android.graphics.Paint.Style style = android.graphics.Paint.Style.FILL_AND_STROKE;
        shapedrawable.getPaint().setStyle(style);
        return shapedrawable;
    }

    public static Drawable createStateDrawable(Drawable normal, Drawable pressed, Drawable disabled, Drawable checked){
        // StateListDrawable uses the first entry whose states all match, so the order of addState
        // calls decides which drawable shows.
        StateListDrawable statelistdrawable = new StateListDrawable();
        int pressedState[] = ENABLED_PRESSED_STATE;
        statelistdrawable.addState(pressedState, pressed);
        int enabledFocusedState[] = ENABLED_FOCUSED_STATE;
        statelistdrawable.addState(enabledFocusedState, pressed);
        // The checked entry must come before the plain enabled entry; otherwise an enabled,
        // checked view never reaches it.
        if(checked != null){
            int checkedState[] = ENABLED_CHECKED_STATE;
            statelistdrawable.addState(checkedState, checked);
        }
        int enabledState[] = ENABLED_STATE;
        statelistdrawable.addState(enabledState, normal);
        int focusedState[] = FOCUSED_STATE;
        statelistdrawable.addState(focusedState, pressed);
        // With disabled null, a disabled, unfocused view matches no entry and draws nothing.
        if(disabled != null){
            int disabledState[] = DISABLED_STATE;
            statelistdrawable.addState(disabledState, disabled);
        }
        return statelistdrawable;
    }

    public static ColorStateList createTextColorList(int i, int j){
        // Maps to normal i, pressed j, focused j, window-focused i. For example, (a, b) shows b
        // while pressed or focused and a otherwise.
        return createColorStateList(i, j, j, i);
    }

    public static ColorStateList createColorStateList(int i, int j, int k, int l){
        // Each colors[n] pairs with states[n]; the first matching state wins.
        int colors[] = new int[6];
        colors[0] = j;
        colors[1] = k;
        colors[2] = i;
        colors[3] = k;
        colors[4] = l;
        colors[5] = l;
        int states[][] = new int[6][];
        int pressedState[] = new int[2];
        pressedState[0] = 0x10100a7;
        pressedState[1] = 0x101009e;
        states[0] = pressedState;
        int enabledFocusedState[] = new int[2];
        enabledFocusedState[0] = 0x101009e;
        enabledFocusedState[1] = 0x101009c;
        states[1] = enabledFocusedState;
        int enabledState[] = new int[1];
        enabledState[0] = 0x101009e;
        states[2] = enabledState;
        int focusedState[] = new int[1];
        focusedState[0] = 0x101009c;
        states[3] = focusedState;
        int windowFocusedState[] = new int[1];
        windowFocusedState[0] = 0x101009d;
        states[4] = windowFocusedState;
        // The empty state set matches anything, so it is the fallback and must stay last.
        states[5] = new int[0];
        return new ColorStateList(states, colors);
    }

}
