package hr.taltalix.posm.fiscal;

/*
    Izradi request za Api, potpiši request, izradi SOAP envelope,
    te pošalji zahtjev prema fiskalnom servisu.
*/

public interface FiskalizacijaFactory {

    /**
     * Declares Exception, so callers must catch or wrap every failure.
     */
    Response createJir(String xmlRacun, String oib)
            throws Exception;
}
