package com.example.servicejar;

import java.io.Serializable;

/**
 * One download record. status: 0 none, 1 downloading, 2 downloaded, 3 installed, 4 installed and
 * its file deleted.
 */
public class DownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public long downloadId;
	public int status;
	public String packageName;
	public String type;

	public DownloadInfo(long downloadId, int status, String packageName, String type) {
		this.downloadId = downloadId;
		this.status = status;
		this.packageName = packageName;
		this.type = type;
	}
}
