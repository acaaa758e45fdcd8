/*
 * Runs one pass of the SDK inside Robolectric: three local servers are started, their addresses go
 * into the application's meta-data, GameActivity is built, and the main looper is pumped until
 * uploads arrive. If a dialog is showing, its text is printed, and the login form is filled with
 * an account added to the payment server and submitted; the run then waits for a game_start
 * upload. Last, it prints the payment calls and upload records and stops the servers.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.CollectorServer;
import standin.PaymentServer;
import standin.UnionPayServer;

/**
 * Runs the example game under Robolectric, the SDK's host here: starts the stand-ins on free loopback ports, gives
 * the SDK the host app's settings as a game's manifest would, starts GameActivity and prints what the SDK shows and
 * what the stand-ins received. The player logs in with an account that the payment stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		PaymentServer payment = new PaymentServer().start();
		CollectorServer collector = new CollectorServer(0);
		UnionPayServer unionpay = UnionPayServer.start();
		// Uses GameActivity.PRODUCT, so the pay call made after login names a product this server
		// holds.
		payment.addProduct(GameActivity.PRODUCT, "100 gems", "6.00");
		payment.dataeyeAppId = "fedcba9876543210fedcba9876543210";
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putInt("app_id", 1000);
		meta.putString("developer_key", "YOUR_DEVELOPER_KEY");
		meta.putString("ccpay_api_base", payment.baseUrl());
		meta.putString("DC_HOST", collector.host());
		meta.putString("uppay_server_url", unionpay.url());
		// Must run before the Activity is built, because GameActivity.onCreate starts the SDK's
		// init.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		System.out.println("[host] settings " + meta);

		Robolectric.buildActivity(GameActivity.class).setup();
		// Each pass runs the tasks posted to the main looper, then sleeps 50 ms so other threads
		// can progress. The loop makes at least 40 passes and at most 200, and leaves early after
		// pass 40 only once the collector holds a record; a first upload at pass 10 still waits
		// until pass 40.
		for (int i = 0; i < 200 && (i < 40 || collector.records.isEmpty()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("[sdk] init done; screen shown: " + (dialog == null ? "none" : dialog.getClass().getName()));
		if (dialog != null) {
			View login = dialog.getWindow().getDecorView();
			print(login, "  ");
			// the player logs in with an account that the payment stand-in holds
			payment.addAccount("player", "secret");
			((TextView) login.findViewById(R.id.user_name)).setText("player");
			((TextView) login.findViewById(R.id.login_pwd)).setText("secret");
			System.out.println("[player] logs in as player");
			login.findViewById(R.id.confirm).performClick();
			// game_start is sent only after a successful login, so this waits up to 200 passes for
			// the login to lead to an upload.
			for (int i = 0; i < 200 && !uploaded(collector, "game_start"); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
		}
		for (PaymentServer.Call call : payment.calls())
			System.out.println("[payment stand-in] " + call.method() + " " + call.params());
		for (com.dataeye.model.HistoryRecord r : collector.records) {
			StringBuilder events = new StringBuilder();
			for (com.dataeye.model.EventData e : r.events)
				events.append(' ').append(e.eventId);
			System.out.println("[collector stand-in] upload app=" + r.appId + " uid=" + r.uid + " activation="
					+ r.activation + " events:" + events);
		}
		payment.stop();
		collector.stop();
		unionpay.stop();
	}

	static boolean uploaded(CollectorServer collector, String eventId) {
		for (com.dataeye.model.HistoryRecord r : collector.records)
			for (com.dataeye.model.EventData e : r.events)
				if (eventId.equals(e.eventId))
					return true;
		return false;
	}

	/** Prints the visible text and input fields of a screen. */
	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// A view without an id is printed with an empty name, since looking up an entry name
			// needs a real resource id.
			String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
			System.out.println("[sdk]" + indent + v.getClass().getSimpleName() + " " + name + " text=\"" + t.getText()
					+ "\"" + (t.getHint() != null ? " hint=\"" + t.getHint() + "\"" : ""));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent);
	}
}
