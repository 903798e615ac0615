package hr.taltalix.posm.print.util;

import java.text.Normalizer;

public final class LocaleConvertUtils {

    private LocaleConvertUtils() {
    }

    /**
     * Composes decomposed letters (c + combining caron into č, …), so each Croatian letter reaches
     * the printer as the one character its code page holds. Markup and ASCII text stay as they are.
     */
    public static String convert(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
