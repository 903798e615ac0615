package hr.taltalix.posm.gui.util;

/**
 * Each constant carries the relative path of a bundled font file, which getFontLocation returns
 * for loading.
 */
public enum Fonts {
    DROID_SANS_MONO("fonts/DroidSansMono.ttf"),
    ANONYMOUS("fonts/Anonymous_Pro.ttf"),
    FIRE_MONO("fonts/FiraMono-Regular.otf");

    private final String fontLocation;

    Fonts(String location) {
        fontLocation = location;
    }

    public String getFontLocation() {
        return fontLocation;
    }
}
