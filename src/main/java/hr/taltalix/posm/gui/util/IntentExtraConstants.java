package hr.taltalix.posm.gui.util;

/**
 * String names for Intent extras that hold a konobar, a racun and a vlasnik.
 */
public class IntentExtraConstants {

    public static final String KONOBAR = "KONOBAR";

    public static final String RACUN = "RACUN";

    public static final String VLASNIK = "VLASNIK";

}
