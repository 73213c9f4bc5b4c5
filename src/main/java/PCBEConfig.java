import com.apcc.m11.util.MD5;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class edits the m11.cfg and comps.m11
 * configuration files and can start the PCBE agent
 */
public final class PCBEConfig
{

    private static M11Edit theM11Editor;
    private static Locale theCurrentLocale;
    private static ResourceBundle theMessages;

    private static int theBuildNumber = Integer.valueOf("01").intValue();

    private static String theUsername = "";
    private static String thePassword = "";
    private static String theConfirmPassword = "";
    private static String theSignalType = "";
    private static String theSerialPort = "";
    private static String theShareUpsState = "";
    private static String kHOST_EXE_DIRECTORY_VAL = "";
    private static String kHOST_COMP_DIRECTORY_VAL = "";
    private static String kHOST_APP_DIRECTORY_VAL = "";
    private static String kOS_SHUTDOWN_EXE_VAL = "";

    private static final String kAPC = "APC";
    private static final String kTITLE = "TITLE";
    private static final String kUSERNAME = "USERNAME";
    private static final String kNEW_USERNAME = "NEW_USERNAME";
    private static final String kPROMPT_NEW_USERNAME = "PROMPT_NEW_USERNAME";
    private static final String kUSERNAME_IS_NULL = "USERNAME_IS_NULL";
    private static final String kBAD_USERNAME_LENGTH = "BAD_USERNAME_LENGTH";
    private static final String kUSERNAME_HAS_SPACE = "USERNAME_HAS_SPACE";
    private static final String kBAD_USERNAME_CHAR = "BAD_USERNAME_CHAR";
    private static final String kPASSWORD = "PASSWORD";
    private static final String kNEW_PASSWORD = "NEW_PASSWORD";
    private static final String kPROMPT_NEW_PASSWORD = "PROMPT_NEW_PASSWORD";
    private static final String kCONFIRMPASSWORD = "CONFIRMPASSWORD";
    private static final String kPASSWORD_IS_NULL = "PASSWORD_IS_NULL";
    private static final String kBAD_PASSWORD_LENGTH = "BAD_PASSWORD_LENGTH";
    private static final String kPASSWORD_HAS_SPACE = "PASSWORD_HAS_SPACE";
    private static final String kBAD_PASSWORD_CHAR = "BAD_PASSWORD_CHAR";
    private static final String kLOGINERROR = "LOGINERROR";
    private static final String kPASSWORD_ERROR = "PASSWORD_ERROR";
    private static final String kSELECT_SIGNAL = "SELECT_SIGNAL";
    private static final String kIS_IT_SHARE_UPS = "IS_IT_SHARE_UPS";
    private static final String kSELECT_SERIAL = "SELECT_SERIAL";
    private static final String kSERIAL_OTHER = "SERIAL_OTHER";
    private static final String kSIGNALTYPE = "SIGNALTYPE";
    private static final String kSHAREUPS = "SHAREUPS";
    private static final String kSERIALPORT = "SERIALPORT";
    private static final String kCONFIRM_SETTINGS = "CONFIRM_SETTINGS";
    private static final String kSTART_PCBE = "START_PCBE";
    private static final String kSTARTING_PCBE = "STARTING_PCBE";
    private static final String kPCBE_STARTED = "PCBE_STARTED";
    private static final String kCOMMAND_USAGE_MESSAGE = "COMMAND_USAGE_MESSAGE";

    private static final char kCARRIAGE_RETURN = '\r';
    private static final char kLINE_FEED = '\n';
    private static final char kTAB = '\t';
    private static final char kONE_SPACE = ' ';

    // characters not allowed in usernames and passwords
    public static final char kASTERISK = '*';
    public static final char kCOLON = ':';
    public static final char kQUOTATION = '"';
    public static final char kQUESTION = '?';
    public static final char kAMPERSAND = '&';

    // cursor prompt
    public static final String kPROMPT = "> ";

    private static final String kWHITE_SPACE = "         ";
    private static final String kSPACE = " ";
    private static final String kDASH_DASH = "--------------------";
    private static final String kBAR = "------------------------------------------------------------";

    private static final String kRS232match = "RS232";
    private static final char kYES_CHAR = 'Y';
    private static final char kNO_CHAR = 'N';
    private static final String kYES = "Yes";
    private static final String kNO = "No";
    private static final String kSMART = "Smart";
    private static final String kSIMPLE = "Simple";
    private static final String kSHARE = "Share";
    private static final String kCOM1 = "/dev/ttyS0";
    private static final String kCOM2 = "/dev/ttyS1";
    private static final String kSignalPrompt = "[1]: Smart" + '\n'
                                                + "[2]: Simple" + '\n'
                                                + ">";
    private static final String kSerialPrompt = "[1]: /dev/ttyS0" + '\n'
                                                + "[2]: /dev/ttyS1" + '\n'
                                                + "[3]: Other" + '\n'
                                                + "> ";

    private static final String kRUN_PCBE_AGENT = "/etc/init.d/PBEAgent start";

    // Constants used in messages files
    private static final String kBUNDLE_NAME = "PCBEConfig";
    private static final String kERROR_ACCESS_PROPERTIES_FILE =
        "An error occurred while accessing the properties file";

    // Constants used for getting message for the appropriate country
    private static final String kUSER_COUNTRY = "user.country";
    private static final String kUSER_LANGUAGE = "user.language";
    private static final String kENGLISH = "en";
    private static final String kUSA = "US";

    // Name of the config files
    private static final String kM11_FILE_NAME = "m11.cfg";
    private static final String kCOMPS_M11_FILE_NAME = "comps.m11";

    // m11.cfg Keys and their corresponding values
    private static final String kDISCOVERY_LISTENER_PORT = "DiscoveryListener.ListenerPort";
    private static final String kDISCOVERY_LISTENER_OID = "DiscoveryListener.VersionOid";
    private static final String kNOTIFIER_EXE = "Notifier.NotifierExe";
    private static final String kRS232_SHAREUPS_MODE = "RS232Power Source.ShareUpsMode";
    private static final String kRS232_OPEN_TIMEOUT = "RS232Power Source.OpenTimeout";
    private static final String kRS232_WRITE_DELAY = "RS232Power Source.WriteDelay";
    private static final String kHTTPCOMP_PORT_NUMBER = "httpcomp.PortNumber";
    private static final String kRS232_COMPORT = "RS232Power Source.COMPort";
    private static final String kRS232_SIGNAL_TYPE = "RS232Power Source.SignalingType";
    private static final String kHOST_EXE_DIRECTORY = "host.ExeDirectory";
    private static final String kHOST_COMP_DIRECTORY = "host.ComponentDirectory";
    private static final String kHOST_APP_DIRECTORY = "host.ApplicationDirectory";
    private static final String kOS_SHUTDOWN_EXE = "OSShutdownerlet.ShutdownExe";
    private static final Integer kDISCOVERY_LISTENER_PORT_VAL = 2161;
    private static final String kDISCOVERY_LISTENER_OID_VAL = ".3.4.100.5";
    private static final String kNOTIFIER_EXE_VAL = "notifier";
    private static final Integer kRS232_OPEN_TIMEOUT_VAL = 4000;
    private static final Integer kRS232_WRITE_DELAY_VAL = 50;
    private static final Integer kHTTPCOMP_PORT_NUMBER_VAL = 3052;
    private static final String kOS_NAME = "PicardComponent.OSName";
    private static final String kOS_VERSION = "PicardComponent.OSVersion";
    public static final String kPRODUCT_VERSION = "PicardComponent.VersionNum";
    public static final String kNODE_LEVEL = "Picard.NodeLevel";
    public static final String kFEATURE_LEVEL = "Picard.FeatureLevel";
    public static final String kNODE_LEVEL_VAL = "5";
    public static final String kFEATURE_LEVEL_VAL = "DELUXE";


    /**
     * Constructor
     */
    private PCBEConfig()
    {
    }

    /**
     * main method
     */
    public static void main(String[] args) throws Exception
    {
        Vector credentials = null;
        String tempUsername = "";
        String tempPassword = "";
        String tempPasswordHash = "";
        int userLoggedIn = 0; // false;
        boolean settingsAccepted = false;

        // load the message bundle for printing messages
        loadLanguage();

        // set system paths
        setPaths();

        theM11Editor = new M11Edit(kM11_FILE_NAME);

        credentials = theM11Editor.getUsernamePassword();

        // if config utility was started with command line arguments
        if (args.length > 0)
        {
            // process command line arguments;
            // command line arguments will fail the program if something
            // goes wrong
            processArguments(args, credentials);
            System.exit(0);
        }

        System.out.println();
        System.out.println(getMessageString(kAPC));
        System.out.println(getMessageString(kTITLE));
        System.out.println(kBAR);
        System.out.println();

        // if the username and password are not in the m11 file
        // then the program will prompt for them
        if (credentials.isEmpty() == false)
        {
            theUsername = credentials.firstElement().toString();
            thePassword = credentials.lastElement().toString();

            while ((tempUsername.equals(theUsername) == false ||
                    tempPasswordHash.equals(thePassword) == false))
            {
                System.out.println(getMessageString(kUSERNAME));
                tempUsername = ConsoleIO.getUsername(kPROMPT).trim();

                System.out.println(getMessageString(kPASSWORD));
                tempPassword = ConsoleIO.getPassword(kPROMPT);
                MD5 theHasher = new MD5();
                theHasher.Init();
                theHasher.Update(tempPassword);
                tempPasswordHash = theHasher.asHex();

                if ((tempUsername.equals(theUsername) == false) ||
                    (tempPasswordHash.equals(thePassword) == false))
                {
                    System.out.println();
                    System.out.println(getMessageString(kLOGINERROR));
                    System.out.println();
                }
            }
            userLoggedIn = 1; // true;
        }

        if (userLoggedIn > 0) // true
        {
            if (ConsoleIO.getYNAnswer(
                    getMessageString(kPROMPT_NEW_USERNAME)))
            {
                System.out.println();
                System.out.println(getMessageString(kNEW_USERNAME));
                theUsername = ConsoleIO.getUsername(kPROMPT).trim();
            }
            if (ConsoleIO.getYNAnswer(
                    getMessageString(kPROMPT_NEW_PASSWORD)))
            {
                boolean firstTime = true;
                while (thePassword.equals(theConfirmPassword) == false)
                {
                    if (firstTime == false)
                    {
                        System.out.println(getMessageString(kPASSWORD_ERROR));
                    }
                    firstTime = false;
                    System.out.println(getMessageString(kNEW_PASSWORD));
                    thePassword = ConsoleIO.getPassword(kPROMPT);
                    System.out.println(getMessageString(kCONFIRMPASSWORD));
                    theConfirmPassword = ConsoleIO.getPassword(kPROMPT);
                }
            }
            else
            {
                thePassword = tempPassword;
            }
        }
        else
        {
            try
            {
                System.out.println(getMessageString(kNEW_USERNAME));
                theUsername = ConsoleIO.getUsername(kPROMPT).trim();

                /////////////////////////////////////////
                // when prompting a new username,
                // password should be confirmed
                ////////////////////////////////////////
                do
                {
                    System.out.println(getMessageString(kNEW_PASSWORD));
                    thePassword = ConsoleIO.getPassword(kPROMPT);
                    System.out.println(getMessageString(kCONFIRMPASSWORD));
                    theConfirmPassword = ConsoleIO.getPassword(kPROMPT);
                    if (!(thePassword.equals(theConfirmPassword)))
                    {
                        System.out.println(getMessageString(kPASSWORD_ERROR));
                        System.out.println();
                    }
                }
                while (!thePassword.equals(theConfirmPassword));
            }
            catch (Exception e)
            {
                // input ended or failed: stop before anything is written
                System.exit(1);
            }
        }

        // get UPS setting configuration
        while (settingsAccepted == false)
        {
            setUpsConfiguration();
            System.out.println();
            System.out.println(getMessageString(kSIGNALTYPE) + theSignalType);
            System.out.println(getMessageString(kSHAREUPS) + theShareUpsState);
            System.out.println(getMessageString(kSERIALPORT) + theSerialPort);
            System.out.println();
            settingsAccepted = ConsoleIO.getYNAnswer(getMessageString(kCONFIRM_SETTINGS));
        }

        // write M11 data
        writeM11Data();

        // edit the comps.m11 file
        editCompsM11File();


        System.out.println();

        System.out.println();
        System.exit(0);
    } // end main

    /**
     * Edit the comps.m11 file
     */
    private static void editCompsM11File()
    {
        String componentsPackage = "com.apcc.m11.components";
        String componentNames[] = new String[2];
        String separator = ".";

        CompsM11Edit compsEditor = new CompsM11Edit(kCOMPS_M11_FILE_NAME);
        if (compsEditor.doesCompsM11Exist())
        {
            componentNames[0] = "USBPowerSource";
            componentNames[1] = "USBPowerSource";
            compsEditor.deleteEntry(componentsPackage + separator + componentNames[0] + separator + componentNames[1]);

            componentNames[0] = "PowerSource";
            componentNames[1] = "PowerSource";
            compsEditor.deleteEntry(componentsPackage + separator + componentNames[0] + separator + componentNames[1]);

            componentNames[0] = "MicroLinkPowerSource";
            componentNames[1] = "MicroLinkPowerSource";
            compsEditor.deleteEntry(componentsPackage + separator + componentNames[0] + separator + componentNames[1]);

            componentNames[0] = "PowerSource";
            componentNames[1] = "PowerSource";
            compsEditor.addEntry(componentsPackage + separator + componentNames[0] + separator + componentNames[1]);
        }
    } // editCompsM11

     /**
     * Write the M11 data to the properties file
     */
    private static void writeM11Data()
    {
        try
        {
            // set node level
            int nodeLevel;
            if ((kNODE_LEVEL_VAL.equalsIgnoreCase("OEM")))
                nodeLevel = 3;
            else if ((kNODE_LEVEL_VAL.equalsIgnoreCase("25")))
                nodeLevel = 2;
            else
                nodeLevel = 1;

            // set feature level
            int featureLevel;
            if (kFEATURE_LEVEL_VAL.equalsIgnoreCase("DELUXE"))
                featureLevel = 2;
            else
                featureLevel = 1;

            String PCBEVersion = getPCBEVersion();

            // write product version
            theM11Editor.writeData(kPRODUCT_VERSION, PCBEVersion);

            // get the OS name and version
            OSInfo osInfo = new OSInfo();
            String osName = osInfo.getOSName();
            String osVersion = osInfo.getOSVersion();

            if ((osName != null) && (osVersion != null))
            {
                // write OS name
                theM11Editor.writeData(kOS_NAME, osName);

                // write the OS version
                theM11Editor.writeData(kOS_VERSION, osVersion);
            }

            // write username and password
            theM11Editor.writeUsernamePassword(theUsername, thePassword);

            // write the listener port
            theM11Editor.writeData(kDISCOVERY_LISTENER_PORT,
                                   kDISCOVERY_LISTENER_PORT_VAL);

            // write the version OID
            theM11Editor.writeData(kDISCOVERY_LISTENER_OID,
                                   kDISCOVERY_LISTENER_OID_VAL);

            // write path for the notifer exe
            theM11Editor.writeData(kNOTIFIER_EXE, kNOTIFIER_EXE_VAL);

            // write share UPS state
            theM11Editor.writeData(kRS232_SHAREUPS_MODE, theShareUpsState);

            // write open timeout value
            theM11Editor.writeData(kRS232_OPEN_TIMEOUT, kRS232_OPEN_TIMEOUT_VAL);

            // write write_delay value
            theM11Editor.writeData(kRS232_WRITE_DELAY, kRS232_WRITE_DELAY_VAL);

            // write Serial Port
            theM11Editor.writeData(kRS232_COMPORT, theSerialPort);

            // write signal type
            theM11Editor.writeData(kRS232_SIGNAL_TYPE, theSignalType);

            // write port number
            theM11Editor.writeData(kHTTPCOMP_PORT_NUMBER,
                                   kHTTPCOMP_PORT_NUMBER_VAL);

            // write node level
            theM11Editor.writeData(kNODE_LEVEL,
                                   nodeLevel);

            // write the feature level
            theM11Editor.writeData(kFEATURE_LEVEL,
                                   featureLevel);

            // write exe directory
            theM11Editor.writeData(kHOST_EXE_DIRECTORY, kHOST_EXE_DIRECTORY_VAL);

            // write comp directory
            theM11Editor.writeData(kHOST_COMP_DIRECTORY, kHOST_COMP_DIRECTORY_VAL);

            // write application directory
            theM11Editor.writeData(kHOST_APP_DIRECTORY, kHOST_APP_DIRECTORY_VAL);

            // write OS shutdown exe value
            theM11Editor.writeData(kOS_SHUTDOWN_EXE, kOS_SHUTDOWN_EXE_VAL);
        }
        catch (Exception e)
        {
            System.out.println(kERROR_ACCESS_PROPERTIES_FILE);
            System.exit(1);
        }
    }

    /**
     * Return the PCBE Version, including build and flavor
     */
    private static String getPCBEVersion()
    {
        String pcbeVersion = "9.0.4.";
        int buildNumber = theBuildNumber;
        // if the current node is a 5 node
        if (kNODE_LEVEL_VAL.equalsIgnoreCase("5"))
        {
            // if the current PCBE version is DELUXE, add 600
            if (kFEATURE_LEVEL_VAL.equalsIgnoreCase("DELUXE"))
                buildNumber += 600;
            // if the current PCBE version is not DELUXE, add 100
            else
                buildNumber += 100;
        }
        // if the current node is a 25 node
        else if (kNODE_LEVEL_VAL.equalsIgnoreCase("25"))
        {
            // if the current PCBE version is DELUXE, add 300
            if (kFEATURE_LEVEL_VAL.equalsIgnoreCase("DELUXE"))
                buildNumber += 300;
            // if the current PCBE version is not DELUXE, add 200
            else
                buildNumber += 200;
        }
        // if the current node is an OEM
        else if (kNODE_LEVEL_VAL.equalsIgnoreCase("OEM"))
        {
            // if the current PCBE version is DELUXE, add 500
            if (kFEATURE_LEVEL_VAL.equalsIgnoreCase("DELUXE"))
                buildNumber += 500;
            // if the current PCBE version is not DELUXE, add 400
            else
                buildNumber += 400;
        }
        // any other node level
        else
        {
            // add 100
            buildNumber += 100;
        }

        pcbeVersion += buildNumber;
        return pcbeVersion;
    }

    /**
     * load the type of language
     */
    private static void loadLanguage()
    {
        // retrieve user country property from system properties
        String country = System.getProperty(kUSER_COUNTRY, "");

        // retrieve user language from system properties
        String language = System.getProperty(kUSER_LANGUAGE);

        try
        {
            // if the current locale and messages are not loaded yet
            if ((theCurrentLocale == null) && (theMessages == null))
            {
                // use the language provided in system's properties
                theCurrentLocale = new Locale(language, country);
                theMessages = ResourceBundle.getBundle(
                    kBUNDLE_NAME, theCurrentLocale);
            }
            // otherwise use the default English language
            else
            {
                theCurrentLocale = new Locale(kENGLISH, kUSA);
                theMessages = ResourceBundle.getBundle(
                    kBUNDLE_NAME, theCurrentLocale);
            }
        }
        catch (Exception e)
        {
            System.out.println(kERROR_ACCESS_PROPERTIES_FILE);
            System.exit(0);
        }
    }

    /**
     * Return a message string, based on the specified key
     *
     * @param key the key used to find a message
     *
     * @return a message
     */
    private static String getMessageString(String key)
    {
        String retVal = "";

        try
        {
            retVal = theMessages.getString(key) + " ";
        }
        catch (Exception e)
        {
            System.out.println(kERROR_ACCESS_PROPERTIES_FILE);
            System.exit(0);
        }

        return retVal;
    } // end getMessageString

    /**
     * Set paths for the host and component directories
     */
    private static void setPaths()
    {
        String strCurDirPath = System.getProperty("user.dir");

        // Set the value of variables for various paths
        kHOST_EXE_DIRECTORY_VAL = strCurDirPath + "/bin";
        kHOST_COMP_DIRECTORY_VAL = strCurDirPath + "/comp";
        kHOST_APP_DIRECTORY_VAL = strCurDirPath;
        kOS_SHUTDOWN_EXE_VAL = strCurDirPath + "/bin/shutdown";
    }

    /**
     * Prompt the user for UPS configuration:
     *   retrieve the signal type, whether it is a share UPS, and
     *   which serial port
     */
    private static void setUpsConfiguration()
    {
        String tempSerialPort = "";
        boolean shareUpsState = false;
        String signalType = "";
        char signalTypeChar = '0';
        char serialPort = '0';

        try
        {
            System.out.println();
            System.out.println(getMessageString(kSELECT_SIGNAL));
            signalType = ConsoleIO.promptForText(kSignalPrompt).trim();
            if (signalType.length() >= 1)
            {
                signalTypeChar = signalType.charAt(0);
            }

            while ((signalTypeChar != '1') &&
                   (signalTypeChar != '2'))
            {
                System.out.println();
                System.out.println(getMessageString(kSELECT_SIGNAL));
                signalType = ConsoleIO.promptForText(kSignalPrompt).trim();
                if (signalType.length() >= 1)
                {
                    signalTypeChar = signalType.charAt(0);
                }
            }

            switch (signalTypeChar)
            {
                case '1':
                    theSignalType = kSMART;
                    break;
                case '2':
                    theSignalType = kSIMPLE;
                    System.out.println();
                    shareUpsState = ConsoleIO.getYNAnswer(getMessageString(kIS_IT_SHARE_UPS));
                    break;
                default:
                    break;
            }

            if (shareUpsState == true)
            {
                // if true
                theShareUpsState = kYES;
            }
            else
            {
                theShareUpsState = kNO;
            }

            System.out.println();
            System.out.println(getMessageString(kSELECT_SERIAL));
            tempSerialPort = ConsoleIO.promptForText(kSerialPrompt).trim();
            if (tempSerialPort.length() >= 1)
            {
                serialPort = tempSerialPort.charAt(0);
            }

            while ((serialPort != '1') &&
                   (serialPort != '2') &&
                   (serialPort != '3'))
            {
                System.out.println();
                System.out.println(getMessageString(kSELECT_SERIAL));
                tempSerialPort = ConsoleIO.promptForText(kSerialPrompt).trim();
                if (tempSerialPort.length() >= 1)
                {
                    serialPort = tempSerialPort.charAt(0);
                }
            }

            switch (serialPort)
            {
                case '1':
                    theSerialPort = kCOM1;
                    break;
                case '2':
                    theSerialPort = kCOM2;
                    break;
                case '3':
                    System.out.println();
                    theSerialPort = ConsoleIO.promptForText(getMessageString(kSERIAL_OTHER)).trim();
                    while ("".equals(theSerialPort))
                    {
                        System.out.println();
                        theSerialPort = ConsoleIO.promptForText(getMessageString(kSERIAL_OTHER)).trim();
                    }
                    break;
                default:
                    break;
            }
        } // try
        catch (Exception e)
        {
            // input ended or failed: stop before anything is written
            System.exit(1);
        }
    } // end setUpsConfiguration

    /**
     * Process command line arguments
     *
     * @param args the command line arguments
     */
    private static void processArguments(String[] args, Vector credentials)
    {
        int tempIndex = -1;
        String tempUsername = "";
        String tempPassword = "";
        String tempSignalOption = "";
        String tempPortOption = "";
        String tempHash = "";
        int argumentError = 0; // false;
        int usageError = 0; // false
        int startPCBE = 0; // false;

        // check arguments length
        if (args.length < 4)
        {
            // print usage message
            System.out.println(getMessageString(kCOMMAND_USAGE_MESSAGE));
            System.exit(2);
        }

        // get username from command line args
        if (args[0].startsWith("user"))
        {
            tempIndex = args[0].indexOf("=") + 1;
            if (tempIndex > 0)
            {
                // record username
                tempUsername = args[0].substring(tempIndex).trim();
                if (ConsoleIO.isValidUsername(tempUsername) != true)
                {
                    argumentError = 1; // true;
                }
            }
        }
        else
        {
            // not proper username
            argumentError = 1; // true;
            usageError = 1; // true;
        }

        // get user entered password
        if (args[1].startsWith("pass"))
        {
            tempIndex = args[1].indexOf("=") + 1;
            if (tempIndex > 0)
            {
                // record password
                tempPassword = args[1].substring(tempIndex).trim();
                if (ConsoleIO.isValidPassword(tempPassword) != true)
                {
                    argumentError = 1; // true;
                }
            }
        }
        else
        {
            // not proper password
            argumentError = 1; // true;
            usageError = 1; // true;
        }

        // get user entered signal option
        if (args[2].startsWith("signal"))
        {
            tempIndex = args[2].indexOf("=") + 1;
            if (tempIndex > 0)
            {
                tempSignalOption = args[2].substring(tempIndex).trim();
                if (tempSignalOption.equalsIgnoreCase(kSMART))
                {
                    theSignalType = kSMART;
                    theShareUpsState = kNO;
                }
                else if (tempSignalOption.equalsIgnoreCase(kSIMPLE))
                {
                    theSignalType = kSIMPLE;
                    theShareUpsState = kNO;
                }
                else if (tempSignalOption.equalsIgnoreCase(kSHARE))
                {
                    theSignalType = kSIMPLE;
                    theShareUpsState = kYES;
                }
                else
                {
                    argumentError = 1; // true;
                    usageError = 1; // true;
                }
            }
        }
        else
        {
            // not proper signal
            argumentError = 1; // true;
            usageError = 1; // true;
        }

        // get user entered serial port option
        if (args[3].startsWith("port"))
        {
            tempIndex = args[3].indexOf("=") + 1;
            if (tempIndex > 0)
            {
                tempPortOption = args[3].substring(tempIndex).trim();
                theSerialPort = tempPortOption;
            }
        }
        else
        {
            // not proper serial port
            argumentError = 1; // true;
            usageError = 1; // true;
        }

        if (args.length > 4)
        {
            if (args[4].equalsIgnoreCase("start"))
            {
                startPCBE = 1; // true;
            }
            else
            {
                startPCBE = 0; // false;
            }
        }

        // if the username and password are in the m11 file
        // the given ones must match them
        if (credentials.isEmpty() == false)
        {
            theUsername = credentials.firstElement().toString();
            thePassword = credentials.lastElement().toString();

            MD5 theHasher = new MD5();
            theHasher.Init();
            theHasher.Update(tempPassword);
            tempHash = theHasher.asHex();

            if ((tempUsername.equals(theUsername) == true) && (tempHash.equals(thePassword) == true))
            {
                thePassword = tempPassword;
            }
            else
            {
                System.out.println(getMessageString(kLOGINERROR));
                argumentError = 1; // true;
            }
        }
        else
        {
            theUsername = tempUsername;
            thePassword = tempPassword;
        }

        if (argumentError == 0) // false
        {
            // write data to the m11 file
            writeM11Data();

            // start the PCBE agent
            if (startPCBE != 0) // true
            {
                try
                {
                    Runtime.getRuntime().exec(kRUN_PCBE_AGENT);
                }
                catch (Exception e)
                {
                    // tell the user that the agent did not start
                    System.out.println(e.getMessage());
                    System.exit(1);
                }
            }
        }

        if (usageError != 0) // true
        {
            // not proper options
            // print usage message
            System.out.println(getMessageString(kCOMMAND_USAGE_MESSAGE));
            System.exit(2);
        }

        if (argumentError != 0) // true
        {
            System.exit(1);
        }
    } // end processArguments

    //-----------------------------------------------------------------------

    /**
     * ConsoleIO class is used for functions that
     * interact with the user
     *
     */
    static class ConsoleIO
    {
        // one reader for all prompts, so that no input read ahead is lost
        private static BufferedReader theReader = new BufferedReader(new InputStreamReader(System.in));

        /**
         * get the user name
         *
         * @param prompt the cursor prompt
         *
         * @return the username
         */
        private static String getUsername(String prompt) throws Exception
        {
            String username = "";

            do
            {
                username = promptForText(prompt);
            }
            while (isValidUsername(username) != true);
            return username;
        }

        /**
         * get the user password
         *
         * @param prompt the cursor prompt
         *
         * @return the password
         */
        private static String getPassword(String prompt) throws Exception
        {
            String password = "";

            do
            {
                password = promptForPassword(prompt);
            }
            while (isValidPassword(password) != true);

            return password;
        } // end getPassword

        /**
         * get User's choice of Yes or No
         *
         * @param message prompt message
         *
         * @return true for yes, false for no
         */
        private static boolean getYNAnswer(String message) throws Exception
        {
            boolean askAgain = true;
            boolean retval = false;
            String input = "";

            do
            {
                input = promptForText(message);
                input = input.toUpperCase();
                input = input.trim();
                if (input == null)
                    askAgain = true;
                else if (input.equals(""))
                    askAgain = true;
                else if (input.charAt(0) == kYES_CHAR)
                {
                    askAgain = false;
                    retval = true;
                }
                else if (input.charAt(0) == kNO_CHAR)
                {
                    askAgain = false;
                    retval = false;
                }
            }
            while (askAgain == true);

            return retval;
        } // end getYNAnswer

        /**
         * prompt for user input text
         *
         * @param prompt the prompt message
         *
         * @return the input text
         */
        private static String promptForText(String prompt) throws Exception
        {
            String text = "";

            System.out.print(prompt);
            text = theReader.readLine();

            return text;
        }

        /**
         * prompt for user entered password
         *
         * @param prompt the prompt message
         *
         * @return the password
         */
        private static String promptForPassword(String prompt) throws Exception
        {
            String password = "";
            char theChar = ' ';

            PasswordEraser theEraser = new PasswordEraser(prompt);
            theEraser.start();

            do
            {
                int theInput = theReader.read();
                if (theInput == -1)
                {
                    // input ended before the end of the line
                    theEraser.halt();
                    throw new EOFException();
                }
                theChar = (char)theInput;
                if ((theChar != kLINE_FEED) &&
                    (theChar != kCARRIAGE_RETURN) &&
                    (theChar != kTAB))
                {
                    password += theChar;
                }
            }
            while ((theChar != kLINE_FEED) &&
                   (theChar != kCARRIAGE_RETURN) &&
                   (theChar != kTAB));

            try
            {
                // skip the line feed after a carriage return or tab
                if (theChar != kLINE_FEED)
                {
                    theReader.skip(1);
                }
            }
            catch (Exception e)
            {
            }

            theEraser.halt();
            theEraser = null;

            return password;
        } // end promptForPassword

        /**
         * is the username valid
         *
         * @param username the username
         *
         * @return true, if the username is valid
         *         false, otherwise
         */
        private static boolean isValidUsername(String username)
        {
            boolean retVal = true;
            byte[] usernameBytes = username.getBytes();

            // validate based on credential rules
            if (username == null)
            {
                System.out.println(getMessageString(kUSERNAME_IS_NULL));
                retVal = false;
            }
            else if ((username.length() < 3) || (username.length() > 16))
            {
                System.out.println(getMessageString(kBAD_USERNAME_LENGTH));
                retVal = false;
            }
            else if (username.indexOf(kSPACE) != -1)
            {
                System.out.println(getMessageString(kUSERNAME_HAS_SPACE));
                retVal = false;
            }
            else if (username.length() != usernameBytes.length)
            {
                System.out.println(getMessageString(kBAD_USERNAME_CHAR));
                retVal = false;
            }
            else if ((username.indexOf(PCBEConfig.kASTERISK) != -1) ||
                     (username.indexOf(PCBEConfig.kQUESTION) != -1) ||
                     (username.indexOf(PCBEConfig.kAMPERSAND) != -1) ||
                     (username.indexOf(PCBEConfig.kASTERISK) != -1) ||
                     (username.indexOf(PCBEConfig.kCOLON) != -1) ||
                     (username.indexOf(PCBEConfig.kQUOTATION) != -1))
            {
                System.out.println(getMessageString(kUSERNAME_HAS_SPACE));
                retVal = false;
            }
            return retVal;
        } // end isValidUsername

        /**
         * is the password valid
         *
         * @param password the password
         *
         * @return true, if the password is valid
         *         false, otherwise
         */
        private static boolean isValidPassword(String password)
        {
            boolean retVal = true;
            byte[] passwordBytes = password.getBytes();

            // validate based on credential rules
            if (password == null)
            {
                System.out.println(getMessageString(kPASSWORD_IS_NULL));
                retVal = false;
            }
            else if ((password.length() < 3) || (password.length() > 16))
            {
                System.out.println(getMessageString(kBAD_PASSWORD_LENGTH));
                retVal = false;
            }
            else if (password.length() != passwordBytes.length)
            {
                System.out.println(getMessageString(kBAD_PASSWORD_CHAR));
                retVal = false;
            }
            else if ((password.indexOf(kSPACE) != -1) ||
                     (password.indexOf(PCBEConfig.kASTERISK) != -1) ||
                     (password.indexOf(PCBEConfig.kQUESTION) != -1) ||
                     (password.indexOf(PCBEConfig.kAMPERSAND) != -1) ||
                     (password.indexOf(PCBEConfig.kASTERISK) != -1) ||
                     (password.indexOf(PCBEConfig.kCOLON) != -1) ||
                     (password.indexOf(PCBEConfig.kQUOTATION) != -1))
            {
                System.out.println(getMessageString(kPASSWORD_HAS_SPACE));
                retVal = false;
            }
            return retVal;
        } // end isValidPassword
    } // end ConsoleIO

    /**
     *
     * The class implements the password masking used
     * during password entry
     *
     */
    static class PasswordEraser extends Thread
    {
        private boolean theEraseState = true;
        private int theRateOfMask = 5;
        private String thePrompt = "";

        /**
         * constructor for PasswordEraser class
         *
         * @param prompt prompt message
         */
        public PasswordEraser(String prompt)
        {
            thePrompt = prompt;
        }

        /**
         * this method sets the flag to finish password masking
         */
        public void halt()
        {
            // when the thread is finished this can be used to end
            // the thread.
            theEraseState = false;
            return;
        } // end halt

        /**
         * this method implements the password mask
         */
        public void run()
        {
            // loop while masking is enabled
            while (theEraseState)
            {
                try
                {
                    // pause the password masking function
                    sleep(theRateOfMask);
                }
                catch(InterruptedException e)
                {
                }

                // if masking is still enabled
                if (theEraseState)
                {
                    // return to the start of the line
                    System.out.print(kCARRIAGE_RETURN);

                    //reset the text output for the password
                    System.out.print(thePrompt);
                    System.out.print(kWHITE_SPACE);
                    System.out.print(kCARRIAGE_RETURN);
                    System.out.print(thePrompt);
                }
                System.out.flush();
            }
        } // end run
    } // PasswordEraser
}
