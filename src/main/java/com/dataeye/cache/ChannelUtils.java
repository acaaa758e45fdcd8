/*
 * Reads a channel string from one of two bundled sources. One is an XML class-path resource, where
 * the text of the first channel start tag wins. The other is a text file in the app assets, whose
 * lines are joined. Both methods return an empty string when nothing is found or when any
 * exception occurs, logging the exception, and close their stream in finally.
 */
package com.dataeye.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChannelUtils {
	public static String getChannelFromXml(Context context) {
		InputStream xmlStream = null;
		try {
			// A missing resource gives null here, so readAll throws and the catch returns an empty
			// string.
			xmlStream = context.getClass().getClassLoader().getResourceAsStream("mmiap.xml");       
            String clientInfo = readAll(xmlStream);
            
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new ByteArrayInputStream(clientInfo.getBytes()),"utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("channel".equals(parser.getName())) {
						// Returns at the first channel element even if more follow, and nextText
						// yields that element's text content.
						return parser.nextText();
					}
					break;
				}
				type = parser.next();
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.logException("Invoke DCChannelUtils.getChannelFromMM fail , reason : " + e.getMessage(), e);
			return "";
		} finally {
			if (xmlStream != null) {
				try {
					xmlStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Copies the stream byte by byte until read returns -1, then decodes the bytes with the
	 * platform default charset.
	 */
	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream outs = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			outs.write(b);
		}
		return outs.toString();
	}

	public static String getChannelFromAssets(Context context) {
		String clientInfo = "";
		BufferedReader in = null;
		try {
			in = new BufferedReader(
					new InputStreamReader(context.getResources().getAssets().open("premessable.txt")));
			String line = null;
			// readLine strips line breaks, so a file with ab on one line and cd on the next yields
			// abcd.
			while ((line = in.readLine()) != null) {
				clientInfo += line;
			}
			if (!TextUtils.isEmpty(clientInfo)) {
				return clientInfo;
			}
			return "";
		} catch (Exception e) {
			DebugLog.logException("Invoke DCChannelUtils.getChannelFromWo fail , reason : " + e.getMessage(), e);
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
