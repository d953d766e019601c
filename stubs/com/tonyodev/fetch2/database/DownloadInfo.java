/* Stand-in for Fetch2's DownloadInfo (the stored record of one download). */
package com.tonyodev.fetch2.database;

public class DownloadInfo {
}
