/*
 * Builds a snapshot of running processes by listing /proc and treating each all-digit directory
 * name as a pid. For each pid it reads cmdline for a name and the status file for a uid. Results
 * are keyed by pid, and processes whose name reads as null are left out. Any exception during the
 * scan stops it and returns what was gathered so far.
 */
package com.solvilix.lib.shield.privacy;

import android.util.Log;

import androidx.collection.SparseArrayCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;

public class ProcessUtils {

    private static final String TAG = "ProcessUtils";

    public static class ProcessInfo {
        public String name;
        public int pid;
        public int uid;

        public ProcessInfo(String name, int pid, int uid){
            this.name = name;
            this.pid = pid;
            this.uid = uid;
        }
    }

    /**
     * Each call rescans all of /proc. If listFiles returns null, the resulting exception is caught
     * and an empty array is returned.
     */
    public static SparseArrayCompat<ProcessInfo> getAppProcesses() {
        SparseArrayCompat<ProcessInfo> processes = new SparseArrayCompat<>();

        try {
            File[] dir = new File("/proc").listFiles();

            for (int i = 0; i < dir.length; i++) {
                if (dir[i].isDirectory() && isNumeric(dir[i].getName())) {

                    int pid = Integer.parseInt(dir[i].getName());
                    String name = getProcessNameFromCmdlineFile(pid);


                    int uid = getCidFromPid(pid);
                    if(name != null){
                        processes.put(pid, new ProcessInfo(name, pid, uid));
                    }
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "error with getAppProcesses");
            Log.e(TAG, t.toString());
        }

        return processes;
    }

    private static int getCidFromPid(int pid) {
        int cId = 0;
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/status"));
            while(true) {
                String lineString = localBufferedReader.readLine();
                if (lineString == null)
                    break;
                if (lineString.startsWith("Uid")) {
                    Log.d(TAG, lineString);
                    // The line holds the label followed by the tab-separated real, effective,
                    // saved and filesystem uids, so index 1 is the real uid; a line whose first
                    // uid is 10123 returns 10123.
                    String uids[] = lineString.split("\t");

                    // The reader is closed in the finally block on this early return and on
                    // exceptions.
                    return Integer.parseInt(uids[1]);

                }

            }
            localBufferedReader.close();
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, t.toString());
        } finally {
            try {
                if (null != localBufferedReader) {
                    localBufferedReader.close();
                }
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }

        return cId;
    }

    private static String getProcessNameFromCmdlineFile(int pid) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/proc/" + pid + "/cmdline");
            // Only the first 256 bytes are read, so a longer first argument is cut at that length.
            byte[] buffer = new byte[256];
            int len = fis.read(buffer);
            if (len > 0) {
                // cmdline separates arguments with NUL bytes. Stopping at the first byte that is
                // zero or has its high bit set keeps just the ASCII first argument, so
                // app.demo:remote followed by NUL yields app.demo:remote. A leading NUL yields an
                // empty string, not null.
                for (int i = 0; i < len; i++) {
                    if ((buffer[i] & 0xFF) > 128 || buffer[i] <= 0) {
                        len = i;
                        break;
                    }
                }
                return new String(buffer, 0, len);
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }

        return null;
    }

    /**
     * Walks from the last character to the first and returns false at the first non-digit; an
     * empty string returns true.
     */
    private static boolean isNumeric(String str) {
        int i = str.length();

        do {
            if (--i < 0)
                return true;
        }
        while (Character.isDigit(str.charAt(i)));

        return false;
    }
}
