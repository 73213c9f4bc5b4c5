/**
 * Example: tells whether this host has IPv4 and IPv6 addresses
 */
public class CheckNetwork
{
    public static void main(String[] args)
    {
        CheckIPv4IPv6Support theCheck = new CheckIPv4IPv6Support();
        theCheck.checkNetworkInterfaces();
        System.out.println("IPv4: " + theCheck.isIPv4Supported());
        System.out.println("IPv6: " + theCheck.isIPv6Supported());
    }
}
