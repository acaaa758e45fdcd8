/*
 * Shows the message list screen. onCreate reads the unread count from the arguments. initViews
 * builds a loader for "sdkMessage.list", hands it to the loading list view, styles the divider and
 * starts the first load. onDestroy writes unreadCount back into the stored user info as
 * sdkMessage_count. listLoader and unreadCount are package-visible rather than private.
 */
package com.garnorio.ccpay.user.account;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionRequest;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.component.CarryLoadingListView;

public class SmsMessageFragment extends BaseFragment {

    private CarryLoadingListView listView;
    UserSessionRequest listLoader;
    /**
     * Starts from the "unreadCount" argument; whatever value it holds at onDestroy becomes the
     * stored sdkMessage_count.
     */
    int unreadCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String unreadCountStr = bundle.getString("unreadCount");
        // getArguments() must be non-null. An absent or empty "unreadCount" gives 0, and a
        // non-numeric string makes parseInt throw NumberFormatException.
        unreadCount = TextUtils.isEmpty(unreadCountStr) ? 0 : Integer.parseInt(unreadCountStr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ccplay_person_sms_layout, container, false);
        initViews(contentView);
        return contentView;
    }


    private PaymentParamsRequest buildRequest() {
        PaymentParamsRequest request = new PaymentParamsRequest(getActivity());
        request.addMethod("sdkMessage.list");
        return request;
    }

    private void initViews(View contentView) {
        setTitle(contentView, getString(R.string.ccpay_msg_title));
        // The loader is created before the list view receives it and before its params are set
        // below.
        listLoader = new MessageListLoader(this, getActivity(), new MessageListTypeToken(this).getType(), "sdkMessage.list");
        listLoader.setItemLayouts(new int[]{R.layout.sms_item_layout});
        listView = (CarryLoadingListView) contentView.findViewById(R.id.CarryLoadingListView);
        listView.setLoadingHelper(listLoader);
        ListView realListView = listView.getListView();
        // The divider is an opaque grey ColorDrawable, with its height set separately on the next
        // step.
        Drawable divider = new ColorDrawable(0xffc8c8ca);
        realListView.setDivider(divider);
        // 0.5 dp is converted to pixels for the screen density; on a 2.0 density screen that is 1
        // px.
        realListView.setDividerHeight(DisplayUtils.dipToPx(getActivity(), 0.5f));
        // 调用加载列表数据
        listLoader.setParams(buildRequest());
        // Params are set just above, so the request built by buildRequest is in place when execute
        // runs.
        listLoader.execute(1);
        realListView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        // 修改消息的显示数量
        UserSession.updateField(getActivity(), "sdkMessage_count", unreadCount + "");
        super.onDestroy();
    }
}
