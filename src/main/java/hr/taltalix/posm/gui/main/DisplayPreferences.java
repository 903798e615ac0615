/*
 * Exposes display width, height and density as boxed Integer values.
 */
package hr.taltalix.posm.gui.main;

public interface DisplayPreferences {

    Integer getWidth();

    Integer getDensity();

    Integer getHeight();
}
