/*
 * Finds a local IPv4 address by walking every network interface and its addresses and returning
 * the first one that is not loopback, or null.
 */
package news.shuwen.analytics.util;

import androidx.annotation.Nullable;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetStats {
    private static final String TAG = "NetStats";

    @Nullable
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaceEnum = NetworkInterface.getNetworkInterfaces();

            // getNetworkInterfaces returns null when no interfaces are found; that case falls
            // through to null.
            if (networkInterfaceEnum != null) {
                while (networkInterfaceEnum.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaceEnum.nextElement();

                    Enumeration<InetAddress> inetAddressEnum = networkInterface.getInetAddresses();
                    while (inetAddressEnum.hasMoreElements()) {
                        InetAddress inetAddress = inetAddressEnum.nextElement();

                        Logs.debug(TAG, "inetAddress=" + inetAddress.getHostAddress());

                        if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // A socket error is logged and ends the search with null.
            Logs.errorWithThrowable(TAG, "unable to get network interface", e);
        }

        return null;
    }
}
