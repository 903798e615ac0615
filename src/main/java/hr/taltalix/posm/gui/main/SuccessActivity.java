package hr.taltalix.posm.gui.main;

/**
 * Implemented by screens that can show the user a success message.
 */
public interface SuccessActivity {
    /**
     * Shows UI success message
     *
     * @param message message to show
     */
    void success(String message);
}
