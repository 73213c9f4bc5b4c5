import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * This class edits the comps.m11 file, which holds one
 * component entry a line; each change is saved at once
 */
public class CompsM11Edit
{
    private final Path theFile;

    /**
     * Constructor
     *
     * @param fileName the comps.m11 file, relative to the working directory
     */
    public CompsM11Edit(String fileName)
    {
        theFile = Paths.get(fileName);
    }

    /**
     * @return true, if the comps.m11 file exists
     */
    public boolean doesCompsM11Exist()
    {
        return Files.exists(theFile);
    }

    /**
     * Remove the lines that hold the entry
     *
     * @param entry the component entry
     */
    public void deleteEntry(String entry)
    {
        List<String> theLines = readLines();
        theLines.removeIf(theLine -> theLine.trim().equals(entry));
        writeLines(theLines);
    }

    /**
     * Append the entry unless it is there
     *
     * @param entry the component entry
     */
    public void addEntry(String entry)
    {
        List<String> theLines = readLines();
        if (theLines.stream().noneMatch(theLine -> theLine.trim().equals(entry)))
        {
            theLines.add(entry);
            writeLines(theLines);
        }
    }

    private List<String> readLines()
    {
        try
        {
            return new ArrayList<String>(Files.readAllLines(theFile));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private void writeLines(List<String> lines)
    {
        try
        {
            Files.write(theFile, lines);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
