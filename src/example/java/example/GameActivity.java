/*
 * Links the SDK the way a game would: onCreate initialises it and starts a login, and only a
 * successful login leads to the game_start event and a payment for PRODUCT. onResume and onPause
 * report the lifecycle to the SDK's stats.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.dataeye.DCEvent;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.login.LoginListener;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.user.vo.LoginResult;

/** A game's Activity as it links the SDK: init, login, then a com.dataeye event and a payment once logged in. */
public class GameActivity extends Activity {
	/**
	 * ExampleRun registers this id as a product on its payment server, so the pay call below names
	 * a product the server holds.
	 */
	static final String PRODUCT = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCPaySdk.getInstance().init(this);
		CCPaySdk.getInstance().login(this, new LoginListener() {
			public void onComplete(LoginResult result) {
				System.out.println("[game] " + result);
				if (result.isSuccess) {
					DCEvent.onEvent("game_start");
					// The order id ends with the current time in ms, so each launch sends a
					// different one.
					CCPaySdk.getInstance().pay(GameActivity.this, PRODUCT, "game-order-" + System.currentTimeMillis(),
							new PayListener() {
								public void onComplete(PayResult payResult) {
									System.out.println("[game] PayResult " + payResult.statusCode + " " + payResult.msg);
								}
							});
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCPaySdk.Stats.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCPaySdk.Stats.onPause(this);
	}
}
