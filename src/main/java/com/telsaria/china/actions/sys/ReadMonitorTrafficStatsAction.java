/*
 * Reads the kernel's per-socket traffic table and returns one Stat for each row that belongs to
 * this app's uid. Each row's tag, interface, foreground/background set and byte and packet
 * counters are copied into the Stat. The list is built row by row. A read or number error stops
 * the loop, and the rows gathered so far are returned. The logger must be set through the metacode
 * before execute runs.
 */
package com.telsaria.china.actions.sys;

import android.os.Process;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads this app's traffic from the kernel's per-socket-tag counters, one stat per thread tag,
 * interface and foreground/background set. Untagged traffic is reported under thread "untagged".
 */
public class ReadMonitorTrafficStatsAction extends Action<List<ReadMonitorTrafficStatsAction.Stat>> {

    public static final String STATS_FILE = "/proc/net/xt_qtaguid/stats";

    protected Logger logger;

    /**
     * One row of the table: byte counts in download and upload, packet counts in downloadPackages
     * and uploadPackages.
     */
    public static class Stat {
        public String thread;
        public String iface;
        public boolean foreground;
        public long download;
        public long downloadPackages;
        public long upload;
        public long uploadPackages;
    }

    @Override
    protected List<Stat> execute() {
        List<Stat> stats = new ArrayList<>();
        int uid = Process.myUid();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(STATS_FILE));
            // header: idx iface acct_tag_hex uid_tag_int cnt_set rx_bytes rx_packets tx_bytes tx_packets ...
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                // Columns are split on any run of whitespace, so they line up with the header
                // names even when the kernel pads the fields.
                String[] columns = line.trim().split("\\s+");
                // Rows with fewer than 9 columns are skipped, and so are rows of other uids. If
                // any uid or counter column is not a number, the whole loop ends through the catch
                // below.
                if (columns.length < 9 || Integer.parseInt(columns[3]) != uid) {
                    continue;
                }
                // The account tag is a 64-bit hex value whose upper 32 bits hold the thread tag.
                // BigInteger is used because values with the top bit set do not fit a signed long.
                // For example, "0x0000123400002710" without the "0x" shifts right by 32 to 0x1234,
                // which gives thread "0x1234".
                long tag = new BigInteger(columns[2].substring(2), 16).shiftRight(32).longValue();
                Stat stat = new Stat();
                stat.iface = columns[1];
                stat.thread = tag == 0 ? "untagged" : "0x" + Long.toHexString(tag);
                // Only set "1" counts as foreground; any other set value is reported as
                // background.
                stat.foreground = "1".equals(columns[4]);
                stat.download = Long.parseLong(columns[5]);
                stat.downloadPackages = Long.parseLong(columns[6]);
                stat.upload = Long.parseLong(columns[7]);
                stat.uploadPackages = Long.parseLong(columns[8]);
                stats.add(stat);
            }
        } catch (IOException | NumberFormatException e) {
            // The error is only logged, and the caller still gets a list: empty if the file can't
            // be opened, partial if a row failed.
            logger.w("can't read traffic stats: %s", e.getMessage());
        } finally {
            // The reader is null when the FileReader constructor threw, so there is nothing to
            // close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return stats;
    }
}
