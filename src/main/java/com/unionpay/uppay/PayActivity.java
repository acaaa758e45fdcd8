/*
 * Supplies the base activity with its payment engine and page views, keeps the engine in a field
 * so onDestroy can release it, and loads a native library when the class is initialized.
 */
package com.unionpay.uppay;

import com.unionpay.mobile.android.engine.BaseActivity;
import com.unionpay.mobile.android.nocard.views.NoCardBaseView;
import com.unionpay.mobile.android.nocard.views.FirstPageView;
import com.unionpay.mobile.android.nocard.utils.UPPayEngine;

public final class PayActivity extends BaseActivity
{

	/**
	 * The pay engine.
	 */
	private UPPayEngine payEngine;
	
	/** 
	 * 创建相应页面的视图。
	 */
	@Override
	public final NoCardBaseView createPage(int index)
	{
		NoCardBaseView view = null;
		// Any index other than 1 returns null.
		if (index == 1)
		{
			FirstPageView page = new FirstPageView(this);
			view = page;
		}

		return view;
	}
	
	/**
	 * 创建并返回支付引擎。
	 */
	@Override
	public final UPPayEngine getPayEngine()
	{
		// Each call builds a new engine and overwrites the field, so onDestroy releases only the
		// latest one.
		payEngine = new UPPayEngine(this);
		return payEngine;
	}

    /**
     * 在销毁前进行必要的资源释放。
     */
	@Override
	protected final void onDestroy()
	{
		super.onDestroy();
		payEngine.release();
		payEngine = null;
	}
	
    static
    {
        System.loadLibrary("entryex");
    }
}
