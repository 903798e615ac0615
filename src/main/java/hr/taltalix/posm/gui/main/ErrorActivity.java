/*
 * Declares one operation that takes an error message string.
 */
package hr.taltalix.posm.gui.main;

public interface ErrorActivity {

    void error(String message);
}
