/*
 * Collects device and network facts: the IMEI (only with READ_PHONE_STATE), the Android ID, the
 * first IPv4 address, the WebView user agent, the wlan0 MAC, the CPU name with its core count, the
 * total memory, and the active network's type and APN. getImei, getIpAddress and getMacAddress
 * turn any failure into an empty string, and getTotalMemory returns -1 when it fails. getApnName
 * and getNetworkType both use the one cached network reading from getNetworkInfo. That reading
 * stays the same until reset clears it, so a caller that wants the current network must call reset
 * first.
 */
package com.elsavia.tagent;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 设备信息
 */
final class DeviceInfoUtil {

    // the active network's info, kept once read until reset()
    private static NetworkInfo networkInfo;

    static String getImei(Context context) {
        // Without READ_PHONE_STATE the telephony service is never asked. A null id, or any
        // exception such as a SecurityException, also gives an empty string.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                // Interfaces and their addresses are walked in the order they are listed, and the
                // first non-loopback IPv4 address is returned. IPv6 addresses are skipped, and
                // when nothing matches the result is an empty string.
                for (NetworkInterface ni : Collections.list(interfaces)) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // no address
        }
        return "";
    }

    static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // When there is no wlan0 interface, or it has no hardware address, mac stays null and
            // the method returns an empty string.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte is written as two lower-case hex digits, with a colon before every
                    // byte except the first; bytes 0x02 and 0xAC give 02:ac.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (IOException e) {
            // no address
        }
        return "";
    }

    /**
     * The CPU's name and number of cores, e.g. "Qualcomm Technologies, Inc SDM845,8".
     */
    static String getCpuInfo() {
        String name = Build.HARDWARE;
        // The first line in the file that starts with either prefix is used, and the text after
        // its first colon is trimmed: Hardware : SDM845 gives SDM845. If no such line is found,
        // Build.HARDWARE is kept.
        String line = readLine("/proc/cpuinfo", "Hardware", "model name");
        if (line != null) {
            name = line.substring(line.indexOf(':') + 1).trim();
        }
        // The processor count follows a comma, so SDM845 with eight cores gives SDM845,8.
        return name + "," + Runtime.getRuntime().availableProcessors();
    }

    /**
     * Total memory in bytes, -1 where it can't be read.
     */
    static long getTotalMemory() {
        String line = readLine("/proc/meminfo", "MemTotal");
        // All non-digits are stripped, so 3809036 kB becomes 3809036, and times 1024 that is
        // 3900452864 bytes. A missing line makes replaceAll throw a NullPointerException, and a
        // line with no digits makes parseLong throw; both are RuntimeExceptions and give -1.
        try {
            // MemTotal:       3809036 kB
            return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String getApnName(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // With no active network, or a network without extra info, the APN is an empty string.
        String extra = info == null ? null : info.getExtraInfo();
        return extra == null ? "" : extra;
    }

    static String getNetworkType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // The type name is lower-cased with Locale.US, so MOBILE becomes mobile. A missing network
        // or type name gives an empty string.
        return info == null || info.getTypeName() == null ? "" : info.getTypeName().toLowerCase(Locale.US);
    }

    /**
     * Only the cached network is cleared. The next getApnName or getNetworkType call reads the
     * active network again.
     */
    static void reset() {
        networkInfo = null;
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        // A null active network is not cached, so each call asks ConnectivityManager again until a
        // network exists.
        if (networkInfo == null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = cm.getActiveNetworkInfo();
        }
        return networkInfo;
    }

    // the first line of file starting with one of prefixes, null if none or unreadable
    private static String readLine(String file, String... prefixes) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is checked against the prefixes in the order they were given. A prefix
                // is case-sensitive and must start the line.
                for (String prefix : prefixes) {
                    if (line.startsWith(prefix)) {
                        return line;
                    }
                }
            }
        } catch (IOException e) {
            // unreadable
        } finally {
            // The reader is closed on every path, including the early return on a match.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }
}
