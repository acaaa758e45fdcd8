package com.garnorio.ccpay.request;

import android.content.Context;

import com.solbetix.util.DisplayUtils;
import com.garnorio.network.RequestParams;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.model.ChannelManager;
import com.garnorio.ccpay.user.manager.UserSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PaymentParamsRequest extends RequestParams {
	private Context context;

	public PaymentParamsRequest(Context paramContext) {
		super("YOUR_API_KEY", "YOUR_API_SECRET",
				UserSession.getToken(), UserSession.getUserId());
		this.context = paramContext;
	}

	@Override
	public String build() {
		HashMap localHashMap = getRequestMap();
		if (localHashMap != null)
			for (Iterator localIterator = localHashMap.entrySet().iterator(); localIterator
					.hasNext();) {
				Map.Entry localEntry = (Map.Entry) localIterator.next();
				TreeMap localTreeMap = (TreeMap) localEntry.getValue();

				localTreeMap.put("developerKey", 
						DisplayUtils.getString(this.context.getApplicationContext(), "developer_key"));
				localTreeMap.put(
						"packageId",
						new StringBuilder(String.valueOf(DisplayUtils.getMetaInt(this.context
								.getApplicationContext(), "app_id"))).toString());
				localTreeMap.put("sdk_versionCode",
						this.context.getString(R.string.sdk_versionCode));
				localTreeMap.put("channelId", ChannelManager.getInstance().getChannel());
			}
		return super.build();
	}
}
