/*
 * Checks CheckIPv4IPv6Support against the JVM's own view of the network. It notes whether any
 * non-loopback interface has an IPv4 or IPv6 address. A new check object must then report false
 * for both until checkNetworkInterfaces runs, and match those notes after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;

/**
 * CheckIPv4IPv6Support as a caller uses it
 */
public class CheckIPv4IPv6SupportTest
{
    @Test
    public void answersMatchTheNonLoopbackAddresses() throws Exception
    {
        boolean theIPv4 = false;
        boolean theIPv6 = false;
        for (NetworkInterface theInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
        {
            // Loopback interfaces are skipped, so a host with only loopback addresses expects
            // false for both.
            if (!theInterface.isLoopback())
            {
                for (InetAddress theAddress : Collections.list(theInterface.getInetAddresses()))
                {
                    theIPv4 |= theAddress instanceof Inet4Address;
                    theIPv6 |= theAddress instanceof Inet6Address;
                }
            }
        }

        CheckIPv4IPv6Support theCheck = new CheckIPv4IPv6Support();
        assertFalse(theCheck.isIPv4Supported());
        assertFalse(theCheck.isIPv6Supported());
        theCheck.checkNetworkInterfaces();
        assertEquals(theIPv4, theCheck.isIPv4Supported());
        assertEquals(theIPv6, theCheck.isIPv6Supported());
    }
}
