package com.garnorio.component.viewPager;

/**
 * 供LionViewpager 通知 占用它作为自己主内容的Fragment
 */
public interface OnPageShownListener
{

    /**
     * Called about 200 ms after this fragment's page becomes current.
     */
    public void onPageShown();
}
