/*
 * Declares one exportLogs operation with no arguments or result; implementations decide what is
 * exported and where.
 */
package hr.taltalix.posm.gui.main;

public interface LogExporter {

    void exportLogs();
}
