import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class CheckIPv4IPv6Support {

    private boolean ipv4 = false;
    private boolean ipv6 = false;

    public CheckIPv4IPv6Support(){}

    // Method to check if we have IPv4
    public boolean isIPv4Supported(){
        // False until checkNetworkInterfaces has run.
        return ipv4;
    }

    // Method to check if we have IPv6
    public boolean isIPv6Supported(){
        return ipv6;
    }

    // Iterate through non-loopback network interfaces and their addresses, and check for IPv4 and IPv6 addresses
    public void checkNetworkInterfaces(){
        // Reset so a repeated check reports only the current scan.
        ipv4 = false;
        ipv6 = false;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isLoopback()) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet6Address)  {
                            ipv6 = true;
                            continue;
                        } else if (address instanceof Inet4Address) {
                            ipv4 = true;
                        }
                    }
                }
            }
        }
        catch(SocketException e){
            // Flags set before the failure are kept; if enumeration fails at once, both stay
            // false.
            System.out.println("CheckIPv4IPv6Support: Problem occurred while trying to determine network protocol type: \n" + e.getMessage());
        }
    }

}
