package com.example.servicejar;

/**
 * Shared request values: ApiClient sends them with every request and the pages add them to their
 * user agents. The empty strings are filled on first use.
 */
public class NetworkState {
	public static String imei = "";
	public static String channelId = "";
	public static String version = "";
	public static String userAgent = "servicejar";
	/** -1 offline, 1 wifi, 2 mobile, 3 and 4 mobile through a wap proxy. */
	public static int networkType = -1;
	/** The active network's type name, e.g. "WIFI". */
	public static String networkInfo = "";
	/** The material id of the apps page, as the games page gets it in its "c2" extra. */
	public static String cid = "0";
	public static int connectTimeout = 10000;
	public static int soTimeout = 20000;
	public static int socketBufferSize = 8192;
	/** When true the floating icon stays where it is. */
	public static boolean dragDisabled = false;
}
