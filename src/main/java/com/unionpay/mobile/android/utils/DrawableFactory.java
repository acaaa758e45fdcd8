/*
 * Builds rounded-rectangle and gradient drawables, state-dependent drawables and colour lists from
 * colours and a four-bit corner mask. createCornerRadii turns the mask into the eight radii that
 * RoundRectShape needs. The state arrays declared at the top are shared by createStateDrawable,
 * whose order of addState calls decides which drawable wins. The methods are static and hold no
 * state beyond these constant arrays.
 */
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
     * A negative attribute id matches when that state is absent, so this entry applies to any view
     * that is not enabled.
     */
    private static final int DISABLED_STATE[] = {
        -android.R.attr.state_enabled
    };
    /**
     * Assigned in the static block below, along with ENABLED_CHECKED_STATE and ENABLED_STATE.
     */
    private static final int ENABLED_FOCUSED_STATE[];
    private static final int ENABLED_PRESSED_STATE[] = {
        android.R.attr.state_enabled, android.R.attr.state_pressed
    };
    private static final int ENABLED_CHECKED_STATE[];
    private static final int ENABLED_STATE[];
    private static final int FOCUSED_STATE[] = {
        android.R.attr.state_focused
    };

    static{
        int enabled[] = new int[1];
        enabled[0] = android.R.attr.state_enabled;
        ENABLED_STATE = enabled;
        int enabledFocused[] = new int[2];
        enabledFocused[0] = android.R.attr.state_enabled;
        enabledFocused[1] = android.R.attr.state_focused;
        ENABLED_FOCUSED_STATE = enabledFocused;
        int enabledChecked[] = new int[2];
        enabledChecked[0] = android.R.attr.state_enabled;
        enabledChecked[1] = android.R.attr.state_checked;
        ENABLED_CHECKED_STATE = enabledChecked;
    }

    public DrawableFactory(){}

    // Bits 1, 2, 4 and 8 of corners select the corners that get the radius.
    private static float[] createCornerRadii(int corners, float radius){
        // RoundRectShape reads eight x/y radius pairs clockwise from top-left, so bit 1 is
        // top-left and bit 8 bottom-left. For example, corners = 3 rounds only the top corners, 0 gives
        // square corners, and higher bits are ignored.
        float radii[] = new float[8];
        Arrays.fill(radii, 0.0F);
        if(corners != 0){
            // Each bit fills one x/y pair, and bit 1 sets radii[0] and radii[1]. For example,
            // corners = 5 rounds the top-left and bottom-right corners.
            if((corners & 1) != 0){
                radii[1] = radius;
                radii[0] = radius;
            }
            if((corners & 2) != 0){
                radii[3] = radius;
                radii[2] = radius;
            }
            if((corners & 4) != 0){
                radii[5] = radius;
                radii[4] = radius;
            }
            if((corners & 8) != 0){
                radii[7] = radius;
                radii[6] = radius;
            }
        }
        return radii;
    }

    /**
     * Fills the rounded shape with a linear gradient from (x0, y0) to (x1, y1), and CLAMP repeats
     * the end colours beyond those points. As LinearGradient requires, colors needs at least two
     * entries, and positions, when not null, must have the same length.
     */
    public static Drawable createGradientDrawable(int corners, int colors[], float positions[], float x0, float y0, float x1, float y1){
        // The corner radius is always 18 here; corners only chooses which corners get it.
        ShapeDrawable shapedrawable = new ShapeDrawable(new RoundRectShape(createCornerRadii(corners, 18F), null, null));
        android.graphics.Shader.TileMode tilemode = android.graphics.Shader.TileMode.CLAMP;
        shapedrawable.getPaint().setShader(new LinearGradient(x0, y0, x1, y1, colors, positions, tilemode));
        return shapedrawable;
    }

    public static ShapeDrawable createRoundRectDrawable(int color, int corners, float radius){
        // corners is the corner mask passed to createCornerRadii.
        ShapeDrawable shapedrawable = new ShapeDrawable(new RoundRectShape(createCornerRadii(corners, radius), null, null));
        // The 1-pixel stroke in the fill colour makes the painted shape reach slightly past the
        // bare fill edge.
        shapedrawable.getPaint().setStrokeWidth(1.0F);
        shapedrawable.getPaint().setColor(color);
        android.graphics.Paint.Style style = android.graphics.Paint.Style.FILL_AND_STROKE;
        shapedrawable.getPaint().setStyle(style);
        return shapedrawable;
    }

    public static Drawable createStateDrawable(Drawable normal, Drawable pressed, Drawable disabled, Drawable checked){
        StateListDrawable statelistdrawable = new StateListDrawable();
        // StateListDrawable uses the first added state set that matches, so this order matters.
        // The pressed drawable is also used for focus, whether or not the view is enabled.
        int pressedState[] = ENABLED_PRESSED_STATE;
        statelistdrawable.addState(pressedState, pressed);
        int enabledFocusedState[] = ENABLED_FOCUSED_STATE;
        statelistdrawable.addState(enabledFocusedState, pressed);
        // The checked entry must come before the plain enabled one. That entry matches every
        // enabled view and would otherwise hide it.
        if(checked != null){
            int checkedState[] = ENABLED_CHECKED_STATE;
            statelistdrawable.addState(checkedState, checked);
        }
        int enabledState[] = ENABLED_STATE;
        statelistdrawable.addState(enabledState, normal);
        int focusedState[] = FOCUSED_STATE;
        statelistdrawable.addState(focusedState, pressed);
        // The focused-only and disabled entries come after the enabled one, so they reach only
        // views that are not enabled. With disabled null, a disabled, unfocused view matches no
        // entry here.
        if(disabled != null){
            int disabledState[] = DISABLED_STATE;
            statelistdrawable.addState(disabledState, disabled);
        }
        return statelistdrawable;
    }

    public static ColorStateList createTextColorList(int normalColor, int pressedColor){
        // The focused colour is pressedColor too. For example, (a, b) shows b
        // while pressed or focused and a otherwise.
        return createColorStateList(normalColor, pressedColor, pressedColor, normalColor);
    }

    /**
     * Pairs colors[i] with states[i], and ColorStateList returns the colour of the first matching
     * set. Pressed and enabled gives pressedColor, enabled and focused gives focusedColor, and
     * enabled gives normalColor. For views that are not enabled, focus gives focusedColor, while
     * window focus or nothing gives windowFocusedColor. For example, a disabled view without focus
     * falls through to windowFocusedColor, but an enabled view never gets past normalColor.
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor, int focusedColor, int windowFocusedColor){
        int colors[] = new int[6];
        colors[0] = pressedColor;
        colors[1] = focusedColor;
        colors[2] = normalColor;
        colors[3] = focusedColor;
        colors[4] = windowFocusedColor;
        colors[5] = windowFocusedColor;
        int states[][] = new int[6][];
        int pressedState[] = new int[2];
        pressedState[0] = android.R.attr.state_pressed;
        pressedState[1] = android.R.attr.state_enabled;
        states[0] = pressedState;
        int enabledFocusedState[] = new int[2];
        enabledFocusedState[0] = android.R.attr.state_enabled;
        enabledFocusedState[1] = android.R.attr.state_focused;
        states[1] = enabledFocusedState;
        int enabledState[] = new int[1];
        enabledState[0] = android.R.attr.state_enabled;
        states[2] = enabledState;
        int focusedState[] = new int[1];
        focusedState[0] = android.R.attr.state_focused;
        states[3] = focusedState;
        int windowFocusedState[] = new int[1];
        windowFocusedState[0] = android.R.attr.state_window_focused;
        states[4] = windowFocusedState;
        // The empty set matches every state, so it must stay last as the fallback.
        states[5] = new int[0];
        return new ColorStateList(states, colors);
    }

}
