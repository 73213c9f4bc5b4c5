import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs a program of the build as a user does: a java process of its own
 * in a given working directory, answered prompt by prompt
 */
final class ProgramRun
{
    private static final long kTIMEOUT_MILLIS = 20000;

    private final Process theProcess;
    private final StringBuffer theOutput = new StringBuffer();
    private final Thread theReader;
    private final Writer theInput;
    private int theSeen = 0;

    /**
     * Start java with the build's classes and the given arguments
     */
    ProgramRun(File directory, String... javaArguments) throws Exception
    {
        List<String> theCommand = new ArrayList<String>();
        theCommand.add(System.getProperty("java.home") + "/bin/java");
        theCommand.add("-cp");
        theCommand.add(new File(PCBEConfig.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
        theCommand.addAll(List.of(javaArguments));
        theProcess = new ProcessBuilder(theCommand).directory(directory).redirectErrorStream(true).start();
        theReader = new Thread(() ->
        {
            try (Reader theStream = new InputStreamReader(theProcess.getInputStream(), StandardCharsets.UTF_8))
            {
                char[] theBuffer = new char[4096];
                for (int theCount; (theCount = theStream.read(theBuffer)) != -1; )
                {
                    theOutput.append(theBuffer, 0, theCount);
                }
            }
            catch (IOException e)
            {
            }
        });
        theReader.start();
        theInput = new OutputStreamWriter(theProcess.getOutputStream(), StandardCharsets.UTF_8);
    }

    /**
     * Wait until the prompt text appears after the last one answered, then type the answer
     */
    void answer(String prompt, String text) throws Exception
    {
        long theEnd = System.currentTimeMillis() + kTIMEOUT_MILLIS;
        int theIndex;
        while ((theIndex = theOutput.indexOf(prompt, theSeen)) < 0)
        {
            if (System.currentTimeMillis() > theEnd || !theProcess.isAlive())
            {
                throw new AssertionError("no prompt '" + prompt + "' in:\n" + theOutput);
            }
            Thread.sleep(20);
        }
        theSeen = theIndex + prompt.length();
        theInput.write(text + "\n");
        theInput.flush();
    }

    /**
     * Close the program's input, as at an end-of-file
     */
    void endInput() throws IOException
    {
        theInput.close();
    }

    /**
     * Wait for the program to end
     *
     * @return its exit code
     */
    int exitCode() throws Exception
    {
        if (!theProcess.waitFor(kTIMEOUT_MILLIS, TimeUnit.MILLISECONDS))
        {
            theProcess.destroyForcibly();
            throw new AssertionError("still running:\n" + theOutput);
        }
        theReader.join();
        return theProcess.exitValue();
    }

    String output()
    {
        return theOutput.toString();
    }

    /**
     * Read the key=value lines of a config file, split at the first '='
     */
    static Map<String, String> readConfig(File file) throws IOException
    {
        Map<String, String> theValues = new HashMap<String, String>();
        for (String theLine : Files.readAllLines(file.toPath()))
        {
            int theIndex = theLine.indexOf('=');
            theValues.put(theLine.substring(0, theIndex), theLine.substring(theIndex + 1));
        }
        return theValues;
    }
}
