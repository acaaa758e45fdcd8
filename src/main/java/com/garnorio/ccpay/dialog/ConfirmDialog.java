/*
 * Two-button message dialog: callers set the title, body, button labels and listeners, then call
 * show, and onCreate copies those values into dialog_msg_layout. Button clicks go to onClick,
 * which hands them to the listeners, and a DismissListener also passes every dismissal to the
 * cancel listener. The texts are read only in onCreate, so they must be set before the first show.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class ConfirmDialog extends BaseDialog implements android.view.View.OnClickListener {
	/**
	 * 标题
	 */
	private String					title;
	/**
	 * 内容
	 */
	private String					content;
	/**
	 * 取消显示文字
	 */
	private String					cancelLabel;
	/**
	 * 确定显示文字
	 */
	private String					confirmLabel;
	public Button					cancelButton;
	public Button					confirmButton;
	public TextView					titleView;
	public TextView					contentView;
	OnViewClickListener			cancelListener;
	private OnViewClickListener		confirmListener;

	public ConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * Returns this as a BaseDialog so setters can be chained. A null or empty value keeps the
	 * layout's own text.
	 */
	public BaseDialog setTitleText(String title) {
		this.title = title;
		return this;
	}

	public void setCancelListener(OnViewClickListener listener) {
		this.cancelListener = listener;
	}

	public BaseDialog setContentText(String content) {
		this.content = content;
		return this;
	}

	public void setConfirmListener(OnViewClickListener listener) {
		this.confirmListener = listener;
	}

	public BaseDialog setCancelText(String cancelLabel) {
		this.cancelLabel = cancelLabel;
		return this;
	}

	public BaseDialog setConfirmText(String confirmLabel) {
		this.confirmLabel = confirmLabel;
		return this;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel falls back to dismissing only when no listener is set. With a listener set, the
		// listener decides whether to dismiss.
		if (id == R.id.cancel) {
			if (cancelListener != null) {
				cancelListener.onViewClicked(v);
			} else {
				dismiss();
			}
		} else if (id == R.id.confirm) {
			// With no confirm listener, a confirm click does nothing and the dialog stays open.
			if (confirmListener != null) {
				confirmListener.onViewClicked(v);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_msg_layout);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confirm);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}
		if (confirmButton != null) {
			confirmButton.setOnClickListener(this);
		}
		if (titleView != null && !TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (contentView != null && !TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
		if (!TextUtils.isEmpty(cancelLabel)) {
			cancelButton.setText(cancelLabel);
		}
		if (!TextUtils.isEmpty(confirmLabel)) {
			confirmButton.setText(confirmLabel);
		}
		// Because of this, the cancel listener also runs with a null view whenever the dialog is
		// dismissed, whether after confirm or after cancel.
		setOnDismissListener(new DismissListener(this));
	}

}
