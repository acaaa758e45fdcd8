/*
 * Horizontal row with an optional icon and a text label, both vertically centred. The private
 * constructor adds the icon as a UiConstants.iconSize square when one is given, then the label.
 * The label gets a Dimens.iconMargin left margin only when an icon comes before it. The create
 * factory is the public entry point and sets 16-unit text and a two-colour state list. Text,
 * colour and click listener all go to the label, not to the row.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.utils.DrawableFactory;

/**
 * 具备标签文字和图标的控件。
 */
public final class IconLabelView extends LinearLayout
{
	private Context context = null;

	private TextView label = null;

	/**
	 * 构造函数。
	 * 
	 * @param icon
	 *            图标，为null时不显示图标
	 */
	private IconLabelView(final Context context, final Drawable icon)
	{
		super(context);
		this.context = context;
		setOrientation(HORIZONTAL);

		// 创建图标，图标居中对齐
		if (icon != null)
		{
			ImageView iconView = new ImageView(this.context);
			// Set as the background, so the drawable is stretched to fill the iconSize square.
			iconView.setBackgroundDrawable(icon);
			LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(
					UiConstants.iconSize,
					UiConstants.iconSize);
			iconLayout.gravity = Gravity.CENTER_VERTICAL;
			addView(iconView, iconLayout);
		}

		// 创建标签，标签居中对齐
		this.label = new TextView(this.context);
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		labelLayout.gravity = Gravity.CENTER_VERTICAL;
		if (icon != null)
		{
			labelLayout.leftMargin = Dimens.iconMargin;
		}
		addView(label, labelLayout);
	}

	/**
	 * 新建一个IconLabelView。
	 * 
	 * @param context
	 *            上下文
	 * @param unchecked
	 *            图标
	 * @return IconLabelView
	 */
	public final static IconLabelView create(final Context context, final Drawable unchecked)
	{
		IconLabelView iconLabel = new IconLabelView(context, unchecked);
		if (iconLabel.label != null)
		{
			// TextView.setTextSize(float) takes scaled-pixel units, so this follows the user's
			// font-size setting.
			iconLabel.label.setTextSize(16);
		}
		iconLabel.setLabelColor(DrawableFactory.createTextColorList(0xFF004989, 0xFFFF0000));
		return iconLabel;
	}

	/**
	 * 设置标签文字的颜色。
	 * 
	 * @param colorlist
	 *            颜色属性
	 */
	public final void setLabelColor(final ColorStateList colorlist)
	{
		if (label != null)
		{
			label.setTextColor(colorlist);
		}
	}

	/**
	 * 为控件设置标签文字。
	 * 
	 * @param labelText
	 *            标签文字
	 */
	public final void setLabelText(final CharSequence labelText)
	{
		if (label != null)
		{
			label.setText(labelText);
		}
	}

	@Override
	public final void setOnClickListener(final OnClickListener l)
	{
		// super is not called, so the row itself gets no listener; taps on the icon or the spacing
		// fire nothing.
		if (label != null)
			label.setOnClickListener(l);
	}
}
