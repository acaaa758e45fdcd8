/*
 * Hosts a single fragment chosen by the launching intent. onCreate reads a Class from the
 * "fragmentClass" extra. When it is present, replaceFragment creates an instance of it by
 * reflection; otherwise a UserCenterFragment is used. In both cases the intent extras become the
 * fragment's arguments, and the fragment fills android.R.id.content, tagged with its class name.
 * The activity also hides the soft keyboard on back press and closes all pages on logout through
 * finishAll.
 */
package com.garnorio.ccpay.user.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.inputmethod.InputMethodManager;

import com.garnorio.ccpay.app.CloseableActivity;
import com.garnorio.ccpay.user.account.UserCenterFragment;

public class UserInfoActivity extends CloseableActivity {
	/** 抽屉控件布局 */
	public DrawerLayout drawerLayout = null;
	/** Fragment管理对象 **/
	private FragmentManager fragmentManager;

	// 替换Fragment
	@SuppressWarnings("unchecked")
	private void replaceFragment(Class<Fragment> fragmentClass) {
		try {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// newInstance needs an accessible no-argument constructor. Any failure here is caught
			// and printed, which leaves the activity showing no fragment.
			Fragment fragment = fragmentClass.newInstance();
			fragment.setArguments(getIntent().getExtras());
			transaction
					.replace(android.R.id.content, fragment, fragmentClass.getName());
			// commitAllowingStateLoss lets the commit go through even after the activity state was
			// saved, at the cost of losing the change if that state is later restored.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 隐藏键盘 **/
	public void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus. The resulting exception is
			// caught and printed, so a back press still goes on.
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 退出登录：关闭所有打开的页面 **/
	public void onLogout() {
		finishAll();
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before super runs, while the window and its focused view still
		// exist.
		hideKeyboard();
		super.onBackPressed();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager =this.getSupportFragmentManager();
		
        Class<Fragment> fragmentClass = (Class<Fragment>) getIntent().getSerializableExtra(
                "fragmentClass");
		if (fragmentClass != null) {
			replaceFragment(fragmentClass);
		} else {
			FragmentTransaction trans = fragmentManager.beginTransaction();
			UserCenterFragment userCenterFragment = new UserCenterFragment();
			userCenterFragment.setArguments(getIntent().getExtras());
			trans.replace(android.R.id.content, userCenterFragment, userCenterFragment.getClass().getName());
			trans.commitAllowingStateLoss();
		}
	}

}
