package com.taldelix.yangrenmatou;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Robolectric's own shadow of libcore.net.InetAddressUtils resolves any host name, so android.net.InetAddresses
 * takes every name that resolves (all of stubs/hosts) for a numeric address, and the OSS SDK then refuses its https
 * endpoint ("endpoint should not be format with https://ip"). As on a device, only an IP literal is numeric here. */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowInetAddressUtils {

    /**
     * Only an IPv4 dotted literal or a string containing a colon is parsed, so a host name is
     * never taken for a numeric address.
     */
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        try {
            return address.matches("\\d{1,3}(\\.\\d{1,3}){3}|.*:.*") ? InetAddress.getByName(address) : null;
        } catch (UnknownHostException e) {
            // A string that matches the pattern but does not parse counts as not numeric.
            return null;
        }
    }
}
