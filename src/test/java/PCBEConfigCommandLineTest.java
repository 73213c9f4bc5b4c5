/*
 * Runs PCBEConfig in its own JVM inside a temporary folder, passing user=, pass=, signal= and
 * port= arguments, and checks the exit code, the output and the m11.cfg it writes. A valid first
 * run must exit 0 and store the password only as an MD5 hex hash. A later run with a wrong
 * password must exit 1 and leave the file unchanged byte for byte. A bad signal value must give
 * exit code 2 with usage text, and a two-letter username exit code 1; neither may create m11.cfg.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PCBEConfig run with key=value arguments
 */
public class PCBEConfigCommandLineTest
{
    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    @Test
    public void writesConfigThatTheStoredLoginGuards() throws Exception
    {
        File theDir = theFolder.getRoot();
        File theConfig = new File(theDir, "m11.cfg");

        ProgramRun theRun = new ProgramRun(theDir, "PCBEConfig", "user=admin", "pass=secret", "signal=share", "port=/dev/ttyS1");
        assertEquals(theRun.output(), 0, theRun.exitCode());
        Map<String, String> theValues = ProgramRun.readConfig(theConfig);
        // signal=share is expected to give both Simple signaling and ShareUpsMode=Yes.
        assertEquals("Simple", theValues.get("RS232Power Source.SignalingType"));
        assertEquals("Yes", theValues.get("RS232Power Source.ShareUpsMode"));
        assertEquals("/dev/ttyS1", theValues.get("RS232Power Source.COMPort"));
        assertEquals("9.0.4.601", theValues.get("PicardComponent.VersionNum"));
        assertEquals("1", theValues.get("Picard.NodeLevel"));
        assertEquals("2", theValues.get("Picard.FeatureLevel"));
        // The expected directory is the working directory of the run joined with a literal '/', so
        // this expects a Unix-style path.
        assertEquals(theDir.getPath() + "/bin", theValues.get("host.ExeDirectory"));
        assertEquals(theDir.getPath(), theValues.get("host.ApplicationDirectory"));
        // The username and hash are found by value, so the test does not depend on which keys hold
        // them.
        assertTrue(theValues.containsValue("admin"));
        String theHash = HexFormat.of().formatHex(
            MessageDigest.getInstance("MD5").digest("secret".getBytes(StandardCharsets.UTF_8)));
        assertTrue(theValues.containsValue(theHash));
        assertFalse(theValues.containsValue("secret"));

        byte[] theWritten = Files.readAllBytes(theConfig.toPath());
        theRun = new ProgramRun(theDir, "PCBEConfig", "user=admin", "pass=wrong", "signal=smart", "port=/dev/ttyS0");
        assertEquals(1, theRun.exitCode());
        assertTrue(theRun.output(), theRun.output().contains("The username or password is not correct."));
        // A rejected login must not rewrite any byte of the existing config.
        assertArrayEquals(theWritten, Files.readAllBytes(theConfig.toPath()));
    }

    @Test
    public void wrongArgumentFormPrintsUsage() throws Exception
    {
        ProgramRun theRun = new ProgramRun(theFolder.getRoot(), "PCBEConfig", "user=admin", "pass=secret", "signal=fast", "port=/dev/ttyS0");
        assertEquals(2, theRun.exitCode());
        assertTrue(theRun.output(), theRun.output().startsWith("Usage: "));
        assertFalse(new File(theFolder.getRoot(), "m11.cfg").exists());
    }

    @Test
    public void shortUsernameIsRefused() throws Exception
    {
        ProgramRun theRun = new ProgramRun(theFolder.getRoot(), "PCBEConfig", "user=ab", "pass=secret", "signal=smart", "port=/dev/ttyS0");
        assertEquals(1, theRun.exitCode());
        assertTrue(theRun.output(), theRun.output().contains("The username must be 3 to 16 characters long."));
        assertFalse(new File(theFolder.getRoot(), "m11.cfg").exists());
    }
}
