/*
 * Drives PCBEConfig interactively, answering each prompt in order once its text appears in the
 * output. A first run with no m11.cfg asks for a new username and a password twice, then for
 * signaling, sharing, port type and device, and it must write the config and rewrite comps.m11. A
 * second test stores a login from the command line, enters one wrong password, reconfigures, and
 * expects a single SignalingType line and a silent later command-line run. A third covers input
 * ending early and both password lines arriving together.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PCBEConfig answered at its prompts
 */
public class PCBEConfigPromptTest
{
    private static final String kCOMPONENTS = "com.apcc.m11.components.";

    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    @Test
    public void firstRunWritesConfigAndComponents() throws Exception
    {
        File theDir = theFolder.getRoot();
        File theComps = new File(theDir, "comps.m11");
        // After this run comps.m11 must hold only Logger followed by the generic PowerSource
        // entry, so the USB and MicroLink entries are removed and the new one is appended at the
        // end.
        Files.write(theComps.toPath(), List.of(kCOMPONENTS + "USBPowerSource.USBPowerSource",
            kCOMPONENTS + "Logger.Logger", kCOMPONENTS + "MicroLinkPowerSource.MicroLinkPowerSource"));

        ProgramRun theRun = new ProgramRun(theDir, "PCBEConfig");
        theRun.answer("Enter a new username", "operator");
        theRun.answer("Enter a new password", "pw1");
        theRun.answer("Enter the password again", "pw1");
        theRun.answer("[2]: Simple", "2");
        theRun.answer("shared with other computers?", "y");
        theRun.answer("[3]: Other", "3");
        theRun.answer("Enter the serial port device:", "/dev/ttyUSB0");
        theRun.answer("Are these settings correct?", "y");
        assertEquals(theRun.output(), 0, theRun.exitCode());

        Map<String, String> theValues = ProgramRun.readConfig(new File(theDir, "m11.cfg"));
        assertEquals("Simple", theValues.get("RS232Power Source.SignalingType"));
        assertEquals("Yes", theValues.get("RS232Power Source.ShareUpsMode"));
        assertEquals("/dev/ttyUSB0", theValues.get("RS232Power Source.COMPort"));
        assertTrue(theValues.containsValue("operator"));
        assertEquals(List.of(kCOMPONENTS + "Logger.Logger", kCOMPONENTS + "PowerSource.PowerSource"),
            Files.readAllLines(theComps.toPath()));
    }

    @Test
    public void storedLoginLetsInAfterOneWrongTry() throws Exception
    {
        File theDir = theFolder.getRoot();
        ProgramRun theRun = new ProgramRun(theDir, "PCBEConfig", "user=admin", "pass=secret", "signal=share", "port=/dev/ttyS1");
        assertEquals(0, theRun.exitCode());

        theRun = new ProgramRun(theDir, "PCBEConfig");
        theRun.answer("Enter the username:", "admin");
        theRun.answer("Enter the password:", "wrong");
        // The answer to the rejection message is the username again, so a failed login is expected
        // to return to the username prompt rather than end the program.
        theRun.answer("The username or password is not correct.", "admin");
        theRun.answer("Enter the password:", "secret");
        theRun.answer("change the username?", "n");
        theRun.answer("change the password?", "n");
        theRun.answer("[2]: Simple", "1");
        theRun.answer("[3]: Other", "1");
        theRun.answer("Are these settings correct?", "y");
        assertEquals(theRun.output(), 0, theRun.exitCode());

        List<String> theLines = Files.readAllLines(new File(theDir, "m11.cfg").toPath());
        assertTrue(theLines.toString(), theLines.contains("RS232Power Source.SignalingType=Smart"));
        // Setting SignalingType again must replace the existing line rather than add a second one.
        assertEquals(1, theLines.stream().filter(theLine -> theLine.startsWith("RS232Power Source.SignalingType=")).count());

        theRun = new ProgramRun(theDir, "PCBEConfig", "user=admin", "pass=secret", "signal=smart", "port=/dev/ttyS0");
        assertEquals(0, theRun.exitCode());
        assertTrue(theRun.output(), theRun.output().isEmpty());
    }

    @Test
    public void passwordReadStopsAtEndOfInputAndKeepsTheNextLine() throws Exception
    {
        File theDir = theFolder.getRoot();
        ProgramRun theRun = new ProgramRun(theDir, "PCBEConfig");
        theRun.answer("Enter a new username", "operator");
        // Closing input after the username makes the password read reach end-of-file; the program
        // must then exit 1 without creating m11.cfg.
        theRun.endInput();
        assertEquals(theRun.output(), 1, theRun.exitCode());
        assertFalse(new File(theDir, "m11.cfg").exists());

        theRun = new ProgramRun(theDir, "PCBEConfig");
        theRun.answer("Enter a new username", "operator");
        // Both passwords arrive in one write, and the second line must still be there for the
        // confirm prompt. The password read must therefore not consume input past its own line.
        theRun.answer("Enter a new password", "pw1\npw1");
        theRun.answer("[2]: Simple", "1");
        theRun.answer("[3]: Other", "2");
        theRun.answer("Are these settings correct?", "y");
        assertEquals(theRun.output(), 0, theRun.exitCode());
        assertFalse(theRun.output(), theRun.output().contains("The passwords do not match."));
    }
}
