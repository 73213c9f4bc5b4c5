import com.apcc.m11.util.MD5;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class edits the key=value lines of the m11.cfg file;
 * each change is saved at once
 */
public class M11Edit
{
    // m11.cfg keys of the stored credentials
    private static final String kUSERNAME_KEY = "Security.Username";
    private static final String kPASSWORD_KEY = "Security.Password";
    private static final String kEQUALS = "=";

    private final Path theFile;

    /**
     * Constructor
     *
     * @param fileName the m11.cfg file, relative to the working directory
     */
    public M11Edit(String fileName)
    {
        theFile = Paths.get(fileName);
    }

    /**
     * Set a key to the value's text, appending the key if it is absent
     *
     * @param key the key
     * @param value the value
     */
    public void writeData(String key, Object value) throws IOException
    {
        List<String> theLines = readLines();
        String theEntry = key + kEQUALS + value;
        boolean theKeyFound = false;

        for (int i = 0; i < theLines.size(); i++)
        {
            if (key.equals(getKey(theLines.get(i))))
            {
                theLines.set(i, theEntry);
                theKeyFound = true;
            }
        }
        if (theKeyFound == false)
        {
            theLines.add(theEntry);
        }
        Files.write(theFile, theLines);
    }

    /**
     * Store the username and the MD5 hash of the password
     *
     * @param username the username
     * @param password the plain password
     */
    public void writeUsernamePassword(String username, String password) throws IOException
    {
        MD5 theHasher = new MD5();
        theHasher.Init();
        theHasher.Update(password);

        writeData(kUSERNAME_KEY, username);
        writeData(kPASSWORD_KEY, theHasher.asHex());
    }

    /**
     * Return the stored credentials
     *
     * @return the username and password hash, or nothing if either is missing
     */
    public Vector<String> getUsernamePassword() throws IOException
    {
        Vector<String> theCredentials = new Vector<String>();
        String theUsername = null;
        String thePassword = null;

        for (String theLine : readLines())
        {
            String theKey = getKey(theLine);
            String theValue = theLine.substring(theLine.indexOf(kEQUALS) + 1).trim();
            if (kUSERNAME_KEY.equals(theKey))
            {
                theUsername = theValue;
            }
            else if (kPASSWORD_KEY.equals(theKey))
            {
                thePassword = theValue;
            }
        }
        if ((theUsername != null) && (thePassword != null))
        {
            theCredentials.add(theUsername);
            theCredentials.add(thePassword);
        }
        return theCredentials;
    }

    /**
     * Return the lines of the file, none if it does not exist
     */
    private List<String> readLines() throws IOException
    {
        if (Files.exists(theFile))
        {
            return new ArrayList<String>(Files.readAllLines(theFile));
        }
        return new ArrayList<String>();
    }

    /**
     * Return the key of a line: the text before its first '=', or null
     */
    private static String getKey(String line)
    {
        int theIndex = line.indexOf(kEQUALS);
        return (theIndex < 0) ? null : line.substring(0, theIndex).trim();
    }
}
