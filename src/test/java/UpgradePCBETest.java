/*
 * Runs upgradePCBE twice in its own JVM against a prepared m11.cfg. The first run must replace the
 * version and add the node and feature levels, leaving the port line alone. The second run, given
 * a version property, must update the version line in place and keep the existing line order.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * upgradePCBE writing levels and version into m11.cfg
 */
public class UpgradePCBETest
{
    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    @Test
    public void writesLevelsAndVersionAndKeepsOtherLines() throws Exception
    {
        File theDir = theFolder.getRoot();
        File theConfig = new File(theDir, "m11.cfg");
        Files.write(theConfig.toPath(), List.of("RS232Power Source.COMPort=/dev/ttyS1", "PicardComponent.VersionNum=9.0.4.601"));

        assertEquals(0, new ProgramRun(theDir, "upgradePCBE").exitCode());
        Map<String, String> theValues = ProgramRun.readConfig(theConfig);
        assertEquals("9.0.4.001", theValues.get("PicardComponent.VersionNum"));
        assertEquals("1", theValues.get("Picard.NodeLevel"));
        assertEquals("2", theValues.get("Picard.FeatureLevel"));
        assertEquals("/dev/ttyS1", theValues.get("RS232Power Source.COMPort"));

        // The -D option comes before the class name, so it sets a system property of the new JVM
        // rather than a program argument.
        assertEquals(0, new ProgramRun(theDir, "-DProduct.Version=9.1.0.002", "upgradePCBE").exitCode());
        assertEquals(List.of("RS232Power Source.COMPort=/dev/ttyS1", "PicardComponent.VersionNum=9.1.0.002",
            "Picard.NodeLevel=1", "Picard.FeatureLevel=2"), Files.readAllLines(theConfig.toPath()));
    }
}
