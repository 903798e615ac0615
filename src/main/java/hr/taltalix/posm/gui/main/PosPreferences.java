/*
 * Get/set pairs for stored settings that other classes read at run time, on top of
 * DisplayPreferences; RetrofitDataExporter, for one, reads getSifraKase to address its server
 * calls.
 */
package hr.taltalix.posm.gui.main;

public interface PosPreferences extends DisplayPreferences {

    /**
     * Interface fields are implicitly public static final, so PREFERENCES is a shared constant.
     */
    String PREFERENCES = "PREFERENCES";

    String getAndroidId();

    void setAndroidId(String id);

    String getDefaultPrinter();

    void setDefaultPrinter(String printer);

    /**
     * The boxed Boolean lets an implementation return null, so callers must allow for it besides
     * true and false.
     */
    Boolean getIsSifraKaseUpisana();

    void setIsSifraKaseUpisana(Boolean isUpisana);

    String getLicenceId();

    void setLicenceId(String id);

    String getSifraKase();

    void setSifraKase(String sifraKase);

    String getServerUrl();

    void setServerUrl(String url);

    String getUsername();

    void setUsername(String username);

    String getPassword();

    void setPassword(String password);

    String getFiscalPassword();

    void setFiscalPassword(String fiscalPassword);
}
