public class upgradePCBE {

    private static final String kDefaultVersion = "9.0.4.001";

    private upgradePCBE(){}

    private static M11Edit theM11Editor;
    private static Integer theNodeLevel, theFeatureLevel;
    private static String theVersion;


    public static void main(String[] args) throws Exception {
        // Values must be set before the writes below, which read them.
        setKeyValues();

        // Obtain M11 editor
        theM11Editor = new M11Edit("m11.cfg");

        try
        {
            theM11Editor.getUsernamePassword();

            theM11Editor.writeData("Picard.NodeLevel", theNodeLevel);
            theM11Editor.writeData("Picard.FeatureLevel", theFeatureLevel);
            theM11Editor.writeData("PicardComponent.VersionNum", theVersion);
        }
        catch (Exception lError)
        {
            System.exit(1);
        }
    }

    private static void setKeyValues(){

        // Both operands are literals, so neither test matches and the node level is always 1.
        if ("5".equalsIgnoreCase("OEM"))
        {
            theNodeLevel = new Integer(3);
        }
        else if ("5".equalsIgnoreCase("25"))
        {
            theNodeLevel = new Integer(2);
        }
        else
        {
            theNodeLevel = new Integer(1);
        }

        // Always true, so the feature level is always 2.
        if (("DELUXE".equalsIgnoreCase("DELUXE")))
        {
            theFeatureLevel = new Integer(2);
        }
        else
        {
            theFeatureLevel = new Integer(1);
        }

        String theProductVersion = System.getProperty("Product.Version");
        // An unset or empty property falls back to kDefaultVersion.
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
