/*
 * Creates message formatters, reporting template-loading failures as PrintException.
 */
package hr.taltalix.posm.print.print.report.poruka;

import hr.taltalix.posm.print.print.PrintException;

public interface PorukaReportFormatterFactory {
	PorukaReportFormatter create() throws PrintException;
}
