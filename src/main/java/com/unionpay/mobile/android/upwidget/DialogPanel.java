package com.unionpay.mobile.android.upwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with two buttons; each button closes it and runs its action.
 */
final class DialogPanel {
    private final Dialog dialog;
    private final View.OnClickListener firstAction;
    private final View.OnClickListener secondAction;

    DialogPanel(Context context, String message, String first, String second, View.OnClickListener firstAction,
            View.OnClickListener secondAction) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, first, new FirstClickListener(this)), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button(context, second, new SecondClickListener(this)), new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(buttons);
        dialog.setContentView(layout);
    }

    private static TextView button(Context context, String label, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    void onFirstClick() {
        dialog.dismiss();
        if (firstAction != null) firstAction.onClick(null);
    }

    void onSecondClick() {
        dialog.dismiss();
        if (secondAction != null) secondAction.onClick(null);
    }
}
