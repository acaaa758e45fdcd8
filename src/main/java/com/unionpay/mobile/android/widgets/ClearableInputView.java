/*
 * Builds a single-line text field with an optional leading label, a clear button inside the field,
 * and a right-hand panel for extra views, all created in the constructor and then driven through
 * setter-style methods. Text changes go to a ClearButtonWatcher, which reads this view's
 * package-private editText, clearButton and editable fields to decide whether the clear button
 * shows. Clicking that button reaches clearText, which empties the field and reports onTextCleared
 * to the OnInputActionListener. setReadOnly turns editable off, after which the watcher keeps the
 * button hidden and setEditorActionListener ignores new listeners.
 */
package com.unionpay.mobile.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.utils.DisplayUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 带清除的输入组件
 */
public final class ClearableInputView extends LinearLayout implements
        OnClickListener {
    /**
     * Used to create every child view, and cast to Activity by disableSoftKeyboard.
     */
    private Context context = null;
    /**
     * These fields are package-private so listener classes in this package, such as
     * ClearButtonWatcher, can read them directly.
     */
    EditText editText = null;
    ImageView clearButton = null;
    /**
     * Starts true; only setReadOnly sets it false.
     */
    boolean editable = true;
    /**
     * Receives onTextCleared from clearText and onInputClicked from onClick; set by setListener.
     */
    OnInputActionListener listener = null;
    OnFocusStateListener focusListener = null;
    private TextView label = null;
    private Drawable clearIcon;
    private int minHeight;
	/**
	 * Right-hand panel that stays GONE until addExtraView puts a view in it.
	 */
	private LinearLayout extraContainer;

	/**
	 * Field initializers run before the constructor body, so these helpers already exist when the
	 * constructor attaches them.
	 */
	private OnClickListener clearClickListener = new ClearClickListener(this);
	private TextWatcher textWatcher = new ClearButtonWatcher(this);
	private OnFocusChangeListener focusChangeListener = new EditFocusChangeListener(this);

    public ClearableInputView(Context con) {
        super(con);
        context = con;
        setOrientation(LinearLayout.HORIZONTAL);
        minHeight = Dimens.itemHeight;
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        setFocusable(true);

        // 应用首部显示的文本标签
        label = new TextView(context);
        // 10 dp converted to pixels for this screen; the same 10 dp is reused for the other
        // paddings and margins below.
        int padding = DisplayUtils.dpToPx(context, 10.0f);
        label.setPadding(padding, 0, 0, 0);
        label.setEms(4);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        labelParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(label, labelParams);
        label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        label.setTextSize(UiConstants.normalTextSize);
        label.setTextColor(Color.rgb(51, 51, 51));
        // Hidden until showLabel is given non-empty text.
        label.setVisibility(View.GONE);

        // 控制输入区域
        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        labelParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(rootView, rootParams);

        // 输入区域控制容器
        LinearLayout panel = new LinearLayout(context);
        panel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The panel needs an id so the input area's LEFT_OF rule can point at it.
        panel.setId(panel.hashCode());
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        panelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        panelParams.rightMargin = DisplayUtils.dpToPx(context, 10.0f);
        panel.setVisibility(View.GONE);
        rootView.addView(panel, panelParams);
        extraContainer = panel;

        // 真正的输入区域
        RelativeLayout toolbar = new RelativeLayout(context);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        toolbarParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The input area fills the width left of the panel, so adding extra views narrows it.
        toolbarParams.addRule(RelativeLayout.LEFT_OF, panel.getId());
        toolbarParams.rightMargin = DisplayUtils.dpToPx(context, 10.0f);
        rootView.addView(toolbar, toolbarParams);

        // 清除按钮
        clearButton = new ImageView(context);
        // The id lets the edit text's LEFT_OF rule place the field left of this button.
        clearButton.setId(clearButton.hashCode());
        clearButton.setBackgroundDrawable(clearIcon);
        clearButton.setOnClickListener(clearClickListener);
        // Hidden at first; ClearButtonWatcher shows it once the focused, editable field has text.
        clearButton.setVisibility(View.GONE);
        clearButton.setId(clearButton.hashCode());
        clearButton.setAdjustViewBounds(true);
        // The clear button is a 30 dp square, pinned to the right edge of the input area.
        int ivSize = DisplayUtils.dpToPx(context, 30.0f);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                ivSize, ivSize);
        ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ivParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        toolbar.addView(clearButton, ivParams);

        // 文本输入框
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setTextSize(UiConstants.normalTextSize);
        editText.setTextColor(Color.rgb(102, 102, 102));
        editText.setHintTextColor(Color.rgb(153, 153, 153));
        // A null background removes the EditText's default frame, so only this view's own layout
        // is drawn.
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(DisplayUtils.dpToPx(context, 10.0f), 0, 0, 0);
        // Registered before any watcher added through addTextWatcher, so it runs first on each
        // change.
        editText.addTextChangedListener(textWatcher);
        // editable is still true here, since only setReadOnly can clear it, so the focus listener
        // is always attached.
        if (editable) {
            editText.setOnFocusChangeListener(focusChangeListener);
        }

        RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        editTextParams.addRule(RelativeLayout.LEFT_OF, clearButton.getId());
        editTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        editTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        toolbar.addView(editText, editTextParams);
    }

    /**
     * 在组件的左边显示一个文本标签
     * 
     * @param text
     *            文本内容
     */
    public TextView showLabel(String text) {
        // Null or empty text leaves the label unchanged; the label is returned either way so
        // callers can style it.
        if (null != label && !TextUtils.isEmpty(text)) {
            label.setVisibility(View.VISIBLE);
            label.setText(text);
        }
        return label;
    }

    /**
     * 设置清除图标
     * 
     * @param icon
     *            要设置的图标
     */
    public ClearableInputView setClearIcon(Drawable icon) {
        // A null icon is ignored and the current background is kept.
        if (null != icon) {
            clearButton.setBackgroundDrawable(icon);
        }
        return this;
    }

    /**
     * 设置为只读
     */
    public void setReadOnly() {
        editable = false;
        if (editText != null) {
            // Removing the key listener stops typing, and losing focusability makes
            // ClearButtonWatcher's focus check fail, so the button stays hidden even when setText
            // later changes the text.
            editText.setKeyListener(null);
            editText.setFocusable(false);
            if (clearButton != null && clearButton.getVisibility() == View.VISIBLE) {
                clearButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置输入类型
     * 
     * @param type
     *            输入类型
     * @see InputType
     */
    public void setInputType(int type) {
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    /**
     * 添加输入控制器
     * 
     * @param filter
     *            输入控制器
     */
    public void addInputFilter(InputFilter filter) {
        InputFilter[] filters = {
            filter
        };

        if (null == editText) {
            return;
        }

        // Existing filters are kept and the new one goes last: with 2 filters already set, the
        // result holds 3.
        InputFilter[] origFilters = editText.getFilters();
        if (null == origFilters) {
            editText.setFilters(filters);
            return;
        } else {
            InputFilter[] newFilters = new InputFilter[origFilters.length
                    + filters.length];
            System.arraycopy(origFilters, 0, newFilters, 0, origFilters.length);
            System.arraycopy(filters, 0, newFilters, origFilters.length,
                    filters.length);
            editText.setFilters(newFilters);
        }
    }

    /**
     * 添加文本变化监听器
     * 
     * @param watcher
     *            文本变化监听器
     */
    public void addTextWatcher(TextWatcher watcher) {
        // A null watcher is ignored; the rest run after the internal ClearButtonWatcher.
        if (editText != null && watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * 添加一个组件到输入区域
     * 
     * @param view
     *            要添加的View对象
     * @param params
     *            添加View对象的Layout参数
     */
    public void addExtraView(View view, LinearLayout.LayoutParams params) {
        // A null view is ignored; the first view added makes the panel visible.
        if (null != view && null != extraContainer) {
            extraContainer.addView(view, params);
            extraContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置编辑监听器
     * 
     * @param listener
     *            编辑监听器
     */
    public void setEditorActionListener(OnEditorActionListener listener) {
        // In read-only mode the call is ignored, and any listener set earlier stays attached.
        if (null == editText || !editable) {
            return;
        }

        editText.setOnEditorActionListener(listener);
    }

    /**
     * 设置输入框焦点改变监听器
     * 
     * @param listener
     *            监听器
     */
    public void setFocusListener(OnFocusStateListener listener) {
        focusListener = listener;
    }

    /**
     * 设置输入区域控件的监听器
     * 
     * @param l
     *            监听器
     */
    public void setListener(OnInputActionListener l) {
        // The field's click listener is installed even when l is null; onClick then does nothing.
        listener = l;
        if (null != editText) {
            editText.setOnClickListener(this);
        }
    }

    /**
     * 返回文本
     * 
     * @return 文本
     */
    public String getText() {
        // Returns null only when editText is null; ClearButtonWatcher checks editText before
        // calling this.
        return editText != null ? editText.getText().toString() : null;
    }

    /**
     * 设置光标位置
     * 
     * @param selection
     *            光标位置
     */
    public void setSelection(int selection) {
        if (editText != null) {
            // The index must lie between 0 and the text length, or EditText throws
            // IndexOutOfBoundsException.
            editText.setSelection(selection);
        }
    }

    /**
     * 设置提示文本
     * 
     * @param hint
     *            提示文本
     */
    public void setHint(String hint) {
        // A null hint is ignored; pass an empty string to blank the hint.
        if (editText != null && hint != null) {
            editText.setHint(hint);
        }
    }

    /**
     * 返回Editable类型文本
     * 
     * @return Editable类型文本
     */
    public Editable getEditable() {
        // Returns the live Editable, so edits made through it change the field and fire its
        // TextWatchers.
        return editText != null ? editText.getText() : null;

    }

    /**
     * 设置文本
     * 
     * @param text
     *            要设置的文本
     */
    public void setText(String text) {
        // A null text is ignored; otherwise setText fires the TextWatchers, so the clear button's
        // visibility is worked out again.
        if (editText != null && text != null) {
            editText.setText(text);
        }
    }

    /**
     * 结束编辑
     */
    public void stop() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    /**
     * 禁止长按操作
     */
    public void disableLongClick() {
        if (editText != null) {
            // With long press off, the field offers no text-selection menu.
            editText.setLongClickable(false);
        }
    }

    /**
     * 清除文本
     */
    public void clearText() {
        if (editText != null) {
            // The empty text fires ClearButtonWatcher first, which hides the button for length 0,
            // and only then is onTextCleared reported.
            editText.setText("");
            if (listener != null) {
                listener.onTextCleared();
            }
        }
    }

    /**
     * 禁止系统软键盘弹出
     */
    public void disableSoftKeyboard() {
        ((Activity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The context must be an Activity, or the cast above throws ClassCastException.
        int sdkInt = Build.VERSION.SDK_INT;

        String method = null;
        // The method name is chosen by API level: 16 and up uses setShowSoftInputOnFocus, 14 or 15
        // uses setSoftInputShownOnFocus, and below 14 there is none.
        if (sdkInt >= 16) {
            method = "setShowSoftInputOnFocus";
        } else if (sdkInt >= 14) {
            method = "setSoftInputShownOnFocus";
        }
        if (null == method) {
            // Without a method to call, TYPE_NULL stops the keyboard for this field but replaces
            // any type set through setInputType.
            editText.setInputType(InputType.TYPE_NULL);
            return;
        }

        try {
            // getMethod finds public methods only; if the lookup fails, the catch below falls back
            // to TYPE_NULL.
            Method setShowSoftInputOnFocus = EditText.class.getMethod(method,
                    new Class[] {
                        boolean.class
                    });
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, new Object[] {
                false
            });
        } catch (NoSuchMethodException e) {
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // The other reflection failures are only printed, so the field's input type is left
            // unchanged.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Reached only from clicks on the edit text, since setListener registers this object on
        // the field and not on the container.
        if (null != listener) {
            listener.onInputClicked();
        }
    }

    public void setOnTouchListener(OnTouchListener listener) {
        // Overrides the container's own method, so touch events go to the edit text alone and
        // touches on the label or panel are not reported.
        if (null != editText) {
            editText.setOnTouchListener(listener);
        }
    }
}
