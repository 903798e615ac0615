/*
 * Declares one operation for closing the current activity through this interface.
 */
package hr.taltalix.posm.gui.main;

public interface FinishableActivity {

    void finishActivity();
}
