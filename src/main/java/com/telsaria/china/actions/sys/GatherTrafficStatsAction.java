/*
 * Builds a plain-text report of per-thread network traffic, using the stats list returned by
 * ReadMonitorTrafficStatsAction. Rows are sorted by combined download and upload bytes, largest
 * first, and laid out in fixed-width columns.
 */
package com.telsaria.china.actions.sys;

import android.os.SystemClock;

import com.telsaria.china.actions.Action;
import com.telsaria.china.app.TimeProvider;

import org.brooth.jeta.inject.Inject;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GatherTrafficStatsAction extends Action<String> {

  @Inject
  protected TimeProvider timeProvider;

  @Override
  protected String execute() {
    final StringBuilder sb = new StringBuilder();
    // Current time minus time since boot gives the boot moment, e.g. 1,000,000 ms now and 400,000
    // ms elapsed gives 600,000 ms.
    sb.append("\nTraffic Stats (since: '")
      .append(new Date(timeProvider.getTimeMillis() - SystemClock.elapsedRealtime()))
      .append("', till: '")
      .append(timeProvider.getDate()).append("')");

    sb.append("\n-----------------------------------------------------------------------------------------------");
    // Left-aligned columns of 25, 15, 8, 20 and 20 characters; the last column is unpadded.
    sb.append(String.format(Locale.ENGLISH, "\n%-25s%-15s%-8s%-20s%-20s%s", "THREAD", "IFACE",
      "BG/FG", "DOWNLOAD (PKGs)", "UPLOAD (PKGs)", "\u2193TOTAL (PKGs)"
    ));
    sb.append("\n-----------------------------------------------------------------------------------------------");

    // The returned list is sorted in place, so it must be mutable.
    final List<ReadMonitorTrafficStatsAction.Stat> stats = executeAction(new ReadMonitorTrafficStatsAction());
    // largest total traffic first
    Collections.sort(stats, new Comparator<ReadMonitorTrafficStatsAction.Stat>() {
      @Override public int compare(ReadMonitorTrafficStatsAction.Stat s1, ReadMonitorTrafficStatsAction.Stat s2) {
        // Descending order: totals 5000 and 3000 return -1, so the 5000 row prints first.
        if (s1.download + s1.upload > s2.download + s2.upload) return -1;
        if (s1.download + s1.upload == s2.download + s2.upload) return 0;
        return 1;
      }
    });
    for (ReadMonitorTrafficStatsAction.Stat stat : stats) {
      // Byte counts become whole kilobytes by integer division, e.g. 1536 bytes shows as 1kb.
      sb.append(String.format(Locale.ENGLISH, "\n%-25s%-15s%-8s%-20s%-20s%s", stat.thread,
          stat.iface,
          stat.foreground ? "FG" : "BG",
          (stat.download / 1024) + "kb (" + stat.downloadPackages + ")",
          (stat.upload / 1024) + "kb (" + stat.uploadPackages + ")",
          ((stat.download + stat.upload) / 1024) + "kb (" + (stat.downloadPackages + stat.uploadPackages) + ')'
        )
      );
    }

    sb.append("\n-----------------------------------------------------------------------------------------------").append('\n');

    return sb.toString();
  }
}
