/**
 * Collects a node level, a feature level and a product version, then writes each under its
 * PCBEConfig key through an M11Edit opened on "m11.cfg". main calls setKeyValues first so that the
 * three static fields are filled before any write, then calls getUsernamePassword and makes the
 * three writes.
 */
public class upgradePCBE {

    private static final String kDefaultVersion = "9.0.4.001";

    /**
     * Everything is static, so the class is never instantiated.
     */
    private upgradePCBE(){}

    private static M11Edit theM11Editor;
    private static Integer theNodeLevel, theFeatureLevel;
    private static String theVersion;


    public static void main(String[] args) throws Exception {
        setKeyValues();

        // Obtain M11 editor
        theM11Editor = new M11Edit("m11.cfg");

        try
        {
            // This runs before the writes, so if it throws, nothing is written.
            theM11Editor.getUsernamePassword();

            theM11Editor.writeData(PCBEConfig.kNODE_LEVEL, theNodeLevel);
            theM11Editor.writeData(PCBEConfig.kFEATURE_LEVEL, theFeatureLevel);
            theM11Editor.writeData(PCBEConfig.kPRODUCT_VERSION, theVersion);
        }
        catch (Exception lError)
        {
            // The exception is discarded, and exit status 1 is the only sign of failure.
            System.exit(1);
        }
    }

    private static void setKeyValues(){

        // kNODE_LEVEL_VAL is "5", so neither test matches and the node level is always 1.
        if (PCBEConfig.kNODE_LEVEL_VAL.equalsIgnoreCase("OEM"))
        {
            theNodeLevel = 3;
        }
        else if (PCBEConfig.kNODE_LEVEL_VAL.equalsIgnoreCase("25"))
        {
            theNodeLevel = 2;
        }
        else
        {
            theNodeLevel = 1;
        }

        // kFEATURE_LEVEL_VAL is "DELUXE", so the feature level is always 2.
        if ((PCBEConfig.kFEATURE_LEVEL_VAL.equalsIgnoreCase("DELUXE")))
        {
            theFeatureLevel = 2;
        }
        else
        {
            theFeatureLevel = 1;
        }

        String theProductVersion = System.getProperty("Product.Version");
        if (theProductVersion != null && !theProductVersion.isEmpty())
        {
            theVersion = theProductVersion;
        }
        else
        {
            theVersion = kDefaultVersion;
        }
    }
}
