// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.general;

/**
 * One ESC/POS control sequence: the command bytes sent to the printer.
 */
public interface ControlSequence {

    byte[] getCommand();
}
