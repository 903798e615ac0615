package hr.taltalix.posm.fiscal;

public interface Fiskalizacija {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant.
     */
    public int HTTP_TIMEOUT = 2;

    /**
     * Kreiraj Jedinstveni identifikator računa.
     *
     * @param xmlRacun dio <Racun> iz XMLa.
     * @param oib      OIB
     * @return String JIR
     */
    public String createJir(String xmlRacun, String oib);

    /**
     * Kreiraj Zaštitni kod.
     *
     * @param signatura medjurezultat.
     * @param oib       OIB
     * @return String ZKI
     */
    public String createZki(byte[] signatura, String oib);
}
