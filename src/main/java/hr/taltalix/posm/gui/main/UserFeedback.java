package hr.taltalix.posm.gui.main;

/**
 * Combines all user-facing feedback: alerts, errors, success, dialogs, calendar, and short and
 * long toasts.
 */
public interface UserFeedback extends AlertActivity, ErrorActivity, SuccessActivity, DialogActivity,
        CalendarActivity {

    /**
     * Shows UI information message
     *
     * @param message message to show
     */
    void shortToast(String message);

    /**
     * Shows UI long information message
     *
     * @param message message to show
     */
    void longToast(String message);
}
