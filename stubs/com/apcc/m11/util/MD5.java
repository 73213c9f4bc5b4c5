// Stand-in for the agent's MD5 hashing utility (outside code that this project
// does not hold). It hands the work on to java.security.MessageDigest.
package com.apcc.m11.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * MD5 digest of text, read back as lowercase hex
 */
public class MD5
{
    private MessageDigest theDigest;

    /**
     * Start a new digest
     */
    public void Init()
    {
        try
        {
            theDigest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Add text to the digest
     *
     * @param text the text to add
     */
    public void Update(String text)
    {
        theDigest.update(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Finish the digest
     *
     * @return the digest as lowercase hex
     */
    public String asHex()
    {
        return HexFormat.of().formatHex(theDigest.digest());
    }
}
