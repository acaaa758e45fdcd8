/*
 * Forwards clicks on an AbstractMethod button to the owner's action listener, only when one is
 * set.
 */
package com.unionpay.mobile.android.views.order;

import android.view.View;

/**
 * 按钮点击响应
 */
final class ButtonClickHandler implements View.OnClickListener {
    final AbstractMethod owner;

    ButtonClickHandler(AbstractMethod owner) {
        this.owner = owner;
    }

    /**
     * 响应点击
     */
    @Override
    public final void onClick(View v) {
        if (owner.actionListener != null) {
            // True when getItem returns null; getItem is called again for the last argument.
            boolean isnull = (null == owner.getItem());
            owner.actionListener.onItemAction(owner.getType(), isnull, owner.getPosition(),
                    owner.getItem());
        }
    }
}
