/*
 * Static HTTP and XML helpers. httpGet and httpPost build a fresh HttpClient on each attempt and
 * append imei, channelId and version to the URL. They send a gzip-accepting request with the
 * shared user agent and return the body as a string, or "err" on failure; finally shuts the client
 * down. createHttpClient lazily fills the NetworkState identity fields that the URL builders read,
 * so both callers create the client before the request. The two parse methods return a <string
 * name=...> value from an XML stream and close it.
 */
package com.example.servicejar;

import android.content.Context;
import android.os.Build;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class ApiClient {
	public static String TAG = "ApiClient";

	public static String httpGet(Context ctx, String strUrl) {
		HttpClient httpClient = null;
		HttpGet httpGet = null;
		HttpResponse resp = null;
		int retries = 0;

		// Up to three attempts: an exception increments retries and loops, a 200 returns the body,
		// and any other status returns "err" at once. After a third exception retries is 3, the
		// loop exits and "err" is returned.
		do {
			try {
				httpClient = createHttpClient(ctx);
				httpGet = createGetRequest(strUrl);
				httpGet.addHeader("Accept-Encoding", "gzip");
				httpGet.addHeader("User-Agent", NetworkState.userAgent);
				resp = httpClient.execute(httpGet);
				if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					retries = 3;
					// The body bytes are decoded with the platform default charset.
					return new String(readResponseBytes(resp));
				} else {
					return "err";
				}
			} catch (IOException e) {
				if (++retries < 3)
					continue;
			} catch (Exception e) {
				if (++retries < 3)
					continue;
			} finally {
				if (httpClient != null) {
					// This also runs on return, so the connection manager is shut down after every
					// attempt.
					httpClient.getConnectionManager().shutdown();
				}
			}
		} while (retries < 3);
		return "err";
	}



	/**
	 * Unlike httpGet, a non-200 status is not returned at once: it counts as one attempt, like an
	 * exception, and after three attempts "err" is returned.
	 */
	public static String httpPost(Context ctx, String strUrl, ArrayList<String> info) {
		HttpClient httpClient = null;
		HttpPost httpPost = null;
		HttpResponse resp = null;
		int retries = 0;

		do {
			try {
				httpClient = createHttpClient(ctx);
				// The body is rebuilt from the same list on every attempt.
				byte[] body = buildPostBody(info);
				httpPost = createPostRequest(strUrl, body);
				httpPost.setHeader("Accept-Encoding", "gzip");
				httpPost.addHeader("User-Agent", NetworkState.userAgent);
				resp = httpClient.execute(httpPost);
				if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					retries = 3;
					return new String(readResponseBytes(resp));
				}
				retries++;
			} catch (IOException e) {
				if (++retries < 3)
					continue;
			} catch (Exception e) {
				if (++retries < 3)
					continue;
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} while (retries < 3);
		return "err";
	}

	/**
	 * Returns the text of the last string element whose name is channel_id, compared
	 * case-insensitively, or "" if none. A parse exception is printed and ends the scan, keeping
	 * any value found so far.
	 */
	public static String parseChannelId(InputStream response) {
		String id = "";
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(response, "UTF-8");
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equalsIgnoreCase("string")) {
						String key = xmlPullParser.getAttributeValue(null, "name");
						if (key.equalsIgnoreCase("channel_id")) {
							id = xmlPullParser.nextText();
						}
					}
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return id;
       
	}
	
	/**
	 * The same scan as parseChannelId, matching the name attribute against key; for example, key
	 * "app_name" returns the text of <string name="app_name">, or "" when absent.
	 */
	public static String parseStringResource(InputStream response, String key) {
		String id = "";
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(response, "UTF-8");
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equalsIgnoreCase("string")) {
						String tmp = xmlPullParser.getAttributeValue(null, "name");
						if (tmp.equalsIgnoreCase(key)) {
							id = xmlPullParser.nextText();
						}
					}
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return id;
       
	}

	/**
	 * Combines two bytes big-endian: 0x1f and 0x8b give 0x1f00 | 0x8b = 0x1f8b. Masking the low
	 * byte stops sign extension.
	 */
	private static int readShort(byte[] data) {
		return data[0] << 8 | (data[1] & 0xFF);
	}

	/**
	 * Returns the entity bytes, gunzipping them when the first two bytes are the gzip magic. Read
	 * errors are logged and thrown, so a partial body is never returned.
	 */
	private static byte[] readResponseBytes(HttpResponse resp) throws IOException {

		BufferedInputStream bis = null;
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;

		try {

			inputStream = resp.getEntity().getContent();
			bis = new BufferedInputStream(inputStream);
			// mark and reset leave the two peeked bytes in the stream, so GZIPInputStream or the
			// plain reader still reads from the first byte.
			bis.mark(2);
			// read the magic at the first 2 byte
			byte[] header = new byte[2];
			int result = bis.read(header);
			bis.reset();
			int headerData = readShort(header);
			// Gzip Stream magic = 0x1f8b
			if (result != -1 && headerData == 0x1f8b) {
				inputStream = new GZIPInputStream(bis);
			} else {
				inputStream = bis;
			}
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[100];
			while (true) {
				int read = inputStream.read(buffer);
				// read returns -1 at end of stream; a 0 also ends the loop.
				if (read <= 0) {
					baos.flush();
					baos.close();
					break;
				}
				baos.write(buffer, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so httpGet and httpPost count it as a failed attempt.
			throw e;
		} finally {

			if (bis != null) {
				bis.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}

		}
		return baos.toByteArray();

	}

	public static String appendParams(String url, Map<String, Object> params) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			if (sb.indexOf("?") < 0) {
				sb.append('?');
			}
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				sb.append('&');
				sb.append(key);
				sb.append('=');
				sb.append(String.valueOf(params.get(key)));
			}
		}
		return sb.toString().replace("?&","?");
	}

	private static HttpClient createHttpClient(Context ctx) {
		
		// Each identity field is filled only while it is the empty string, so the first call fills
		// it and later calls reuse it.
		if ("".equals(NetworkState.channelId)) {
			try {
				NetworkState.channelId = parseChannelId(ctx.getAssets().open("CoreTop/res/strings.xml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		if ("".equals(NetworkState.imei)) {
			NetworkState.imei = ApiHelper.buildDeviceId(ctx);
		}
		if ("".equals(NetworkState.version)) {
			NetworkState.version = CoreService.version;
		}
		LogUtil.logInfo(TAG,"CHANNEL_ID:"+NetworkState.channelId);
		LogUtil.logInfo(TAG,"IMEI_ID:"+NetworkState.imei);
		LogUtil.logInfo(TAG,"VERSION_ID:"+NetworkState.version);
		LogUtil.logInfo(TAG,"USERAGENT:"+NetworkState.userAgent);
		
		HttpParams params = new BasicHttpParams();

		// Network types 3 and 4 are routed through the system proxy. On API 13 and above, a
		// missing http.proxyPort property gives -1, the scheme's default port.
		if (NetworkState.networkType == 3 || NetworkState.networkType == 4) {
			final String proxyHost;
			final int proxyPort;
			if (Build.VERSION.SDK_INT >= 13) {
				proxyHost = System.getProperties().getProperty("http.proxyHost");
				proxyPort = Integer.parseInt(System.getProperties().getProperty("http.proxyPort", "-1"));
			} else {
				proxyHost = android.net.Proxy.getHost(ctx);
				proxyPort = android.net.Proxy.getPort(ctx);
			}
			// With no proxy host, no route is set and requests go direct.
			if (proxyHost != null) {
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
						new HttpHost(proxyHost, proxyPort));
			}
		}
		HttpConnectionParams.setConnectionTimeout(params, NetworkState.connectTimeout);
		HttpConnectionParams.setSoTimeout(params, NetworkState.soTimeout);
		HttpConnectionParams.setSocketBufferSize(params, NetworkState.socketBufferSize);
		// Redirects are not followed, so a 3xx response reaches the caller as a non-200 status.
		HttpClientParams.setRedirecting(params, false);

		return new DefaultHttpClient(params);
	}

	/**
	 * Appends the identity suffix without collapsing ?&, unlike createPostRequest, so "u?a=1"
	 * becomes "u?a=1&imei=..." with channelId and version after it.
	 */
	private static HttpGet createGetRequest(String strUrl) {
		String debugParam = "&imei=" + NetworkState.imei
				+ "&channelId=" + NetworkState.channelId
				+ "&version=" + NetworkState.version;
		LogUtil.logInfo(TAG, "get_url:"+strUrl+debugParam);
		return new HttpGet(strUrl + debugParam);
	}

	private static HttpPost createPostRequest(String strUrl, byte[] body) {
		String debugParam = "&imei=" + NetworkState.imei
				+ "&channelId=" + NetworkState.channelId
				+ "&version=" + NetworkState.version;
		String str = strUrl + debugParam;
		str = str.replace("?&","?");
		LogUtil.logInfo(TAG, "post_url:"+str);
		HttpPost post = new HttpPost(str);
		HttpEntity entity = new ByteArrayEntity(body);
		post.setEntity(entity);

		return post;
	}

	/**
	 * Wraps each string as {"p": str} in an array under "data", next to "all": 1. For ["a","b"]
	 * the body is {"all":1,"data":[{"p":"a"},{"p":"b"}]}, encoded with the default charset.
	 */
	private static byte[] buildPostBody(ArrayList<String> info) {
		
		JSONArray jarray = new JSONArray();
		for (String str : info) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("p", str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jarray.put(obj);
		}
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("all", 1);
			jobj.put("data", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString().getBytes();
	 

	}

}
