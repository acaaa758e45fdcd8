/*
 * Request parameters built from the SDK's key and secret and the current session's token and user
 * id. Before building, it adds the developer key, the app_id metadata, the SDK version code and
 * the channel id to every parameter map in the request map. The parent then builds the output with
 * those values included.
 */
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

	public PaymentParamsRequest(Context context) {
		super("YOUR_API_KEY", "YOUR_API_SECRET",
				UserSession.getToken(), UserSession.getUserId());
		this.context = context;
	}

	@Override
	public String build() {
		HashMap requestMap = getRequestMap();
		if (requestMap != null)
			for (Iterator iterator = requestMap.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Each value must be a TreeMap; the added keys are kept sorted with the existing
				// ones.
				TreeMap params = (TreeMap) entry.getValue();

				params.put("developerKey", 
						DisplayUtils.getString(this.context.getApplicationContext(), "developer_key"));
				params.put(
						"packageId",
						new StringBuilder(String.valueOf(DisplayUtils.getMetaInt(this.context
								.getApplicationContext(), "app_id"))).toString());
				params.put("sdk_versionCode",
						this.context.getString(R.string.sdk_versionCode));
				params.put("channelId", ChannelManager.getInstance().getChannel());
			}
		// Called after the loop, so the added parameters are part of what the parent builds.
		return super.build();
	}
}
