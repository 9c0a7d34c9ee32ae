// Stand-in for AntiFakerAndroidChecker (com.snail.antifake): only the members the app calls, with plain Android values.
package com.snail.antifake.deviceid.macaddress;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public final class MacAddressUtils {

    /**
     * What Android returns in place of the address when an app may not read it.
     */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    private MacAddressUtils() {
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or null when Android does
     * not give it out (or gives only its placeholder).
     */
    public static String getMacAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    return null;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format("%02x", b & 0xff));
                }
                String result = mac.toString();
                return HIDDEN_MAC.equals(result) ? null : result;
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }
}
