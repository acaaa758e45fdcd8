/*
 * Forwards each click on the area above the list to every listener in the owning SelectorView's
 * clickListeners, in the order added.
 */
package com.unionpay.mobile.android.upwidget;

import android.view.View;

import java.util.Iterator;

final class ViewClickDispatcher
  implements View.OnClickListener
{
  final SelectorView owner;

  ViewClickDispatcher(SelectorView selectorView)
  {
    this.owner = selectorView;
  }

  public final void onClick(View v)
  {
    Iterator iterator = this.owner.clickListeners.iterator();
    while (iterator.hasNext()) {
      View.OnClickListener l = (View.OnClickListener)iterator.next();
      l.onClick(v);
    }
  }
}
