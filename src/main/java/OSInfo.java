/**
 * This class tells the name and version of the
 * operating system the JVM runs on
 */
public class OSInfo
{
    /**
     * Return the OS name
     */
    public String getOSName()
    {
        return System.getProperty("os.name");
    }

    /**
     * Return the OS version
     */
    public String getOSVersion()
    {
        return System.getProperty("os.version");
    }
}
