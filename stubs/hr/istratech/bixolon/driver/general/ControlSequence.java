// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.general;

/**
 * One ESC/POS control sequence: the command bytes sent to the printer.
 */
public interface ControlSequence {

    byte[] getCommand();

    /** The command bytes of the given values, each 0 to 255. */
    static byte[] bytes(int... values) {
        byte[] command = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            command[i] = (byte) values[i];
        }
        return command;
    }
}
