package hr.taltalix.posm.gui.util;

import android.content.res.AssetManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public final class FontUtils {

    private FontUtils() {
    }

    /**
     * Loads the monospaced font from the assets and makes it Calligraphy's default, so every
     * activity wrapped by CalligraphyContextWrapper shows its text in it.
     */
    public static void setDefaultFont(AssetManager assets) {
        String fontLocation = Fonts.DROID_SANS_MONO.getFontLocation();
        TypefaceUtils.load(assets, fontLocation);
        CalligraphyConfig.initDefault(fontLocation);
    }
}
