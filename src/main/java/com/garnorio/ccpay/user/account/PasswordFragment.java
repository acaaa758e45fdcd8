/*
 * Changes the user's password. Confirm runs four checks in order: old password present, new
 * password present, retype present, new equals retype. It stops at the first failure and shows an
 * error on that field; otherwise it sends user.updatePassword with the old and new passwords.
 * UpdatePwdCallback handles the reply and leaves this page on success.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

import java.util.TreeMap;

/**
 * 修改密码
 */
public class PasswordFragment extends BaseFragment implements OnClickListener {

  private View rootView;
  private EdittextDeleteLayout oldPwdInput;
  private EdittextDeleteLayout newPwdInput;
  private EdittextDeleteLayout retypePwdInput;

  private void initViews() {
    oldPwdInput = (EdittextDeleteLayout) rootView.findViewById(R.id.old_pwd);
    newPwdInput = (EdittextDeleteLayout) rootView.findViewById(R.id.new_pwd);
    retypePwdInput = (EdittextDeleteLayout) rootView.findViewById(R.id.retype_pwd);
    ((TextView) rootView.findViewById(R.id.title))
        .setText(R.string.update_pwd);
    rootView.findViewById(R.id.confirm).setOnClickListener(this);
  }

  /**
   * 提交修改密码
   */
  private void submitPassword() {
    //如果旧的为空，返回
    if (oldPwdInput.editText.getText().toString().equals("")) {
      oldPwdInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
          + getActivity().getResources().getString(R.string.old_pwd)
          + "</font>"));
      oldPwdInput.editText.requestFocus();
      return;
    }
    //如果新的密码为空，返回
    if (newPwdInput.editText.getText().toString().equals("")) {
      newPwdInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
          + getActivity().getResources().getString(R.string.new_pwd)
          + "</font>"));
      newPwdInput.editText.requestFocus();
      return;
    }
    //如果验证密码为空，返回
    if (retypePwdInput.editText.getText().toString().equals("")) {
      retypePwdInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
          + getActivity().getResources().getString(R.string.retype_pwd)
          + "</font>"));
      retypePwdInput.editText.requestFocus();
      return;
    }
    //如果新密码和验证密码不一致，返回
    if (!newPwdInput.editText.getText().toString().trim()
        .equals(retypePwdInput.editText.getText().toString().trim())) {
      retypePwdInput.editText
          .setError(Html.fromHtml("<font color = '#333333'>"
              + getActivity().getResources().getString(
              R.string.print_retype) + "</font>"));
      retypePwdInput.editText.requestFocus();
      return;
    }
    
    //向服务器请求数据
    PaymentParamsRequest mParams = new PaymentParamsRequest(getActivity());
    TreeMap<String, String> map = mParams.addMethod("user.updatePassword");
    map.put("new_password", newPwdInput.editText.getText().toString().trim());
    map.put("old_password", oldPwdInput.editText.getText().toString().trim());
    // UpdatePwdCallback shows a toast and pops the back stack when the change succeeds.
    PaymentRequests.sendRequest(getActivity(), "user.updatePassword", mParams, true, null, new UpdatePwdCallback(this));
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.confirm) {
      submitPassword();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.person_updatepwd, container, false);
    initViews();
    return rootView;
  }

}
