package standin;

import com.dataeye.model.ConfigRequest;
import com.dataeye.model.ConfigResponse;
import com.dataeye.model.HistoryRecord;
import com.dataeye.serial.ByteReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the analytics collector of com.dataeye: the data upload (POST /dc/sync_adr) and the
 * online config (POST /config/update). Bodies are decoded with the SDK's own serial and model
 * classes; the uploads are kept in memory. Bound to 127.0.0.1 only.
 */
public class CollectorServer {
	public final List<HistoryRecord> records = new CopyOnWriteArrayList<HistoryRecord>();
	public final List<ConfigRequest> configRequests = new CopyOnWriteArrayList<ConfigRequest>();
	private static final String CONFIG_ETAG = "1";
	public final Map<String, String> configParams = new HashMap<String, String>();
	/**
	 * Status and body of the upload reply; anything but 200 and {"code":0} is a failed upload.
	 */
	public volatile int uploadStatus = 200;
	public volatile String uploadReply = "{\"code\":0}";

	private final HttpServer server;

	/**
	 * Port 0 picks a free port.
	 */
	public CollectorServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/dc/sync_adr", this::upload);
		server.createContext("/config/update", this::config);
		server.start();
	}

	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void upload(HttpExchange ex) throws IOException {
		HistoryRecord record = new HistoryRecord();
		record.readFrom(new ByteReader(ex.getRequestBody().readAllBytes()));
		if (uploadStatus == 200 && "{\"code\":0}".equals(uploadReply)) {
			records.add(record);
		}
		reply(ex, uploadStatus, uploadReply.getBytes("UTF-8"));
	}

	private void config(HttpExchange ex) throws IOException {
		ConfigRequest request = new ConfigRequest();
		request.readFrom(new ByteReader(ex.getRequestBody().readAllBytes()));
		configRequests.add(request);
		ConfigResponse response = new ConfigResponse();
		response.etag = CONFIG_ETAG;
		synchronized (configParams) {
			response.params = new HashMap<String, String>(configParams);
		}
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(gz);
		out.write(response.toBytes());
		out.close();
		reply(ex, 200, gz.toByteArray());
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
