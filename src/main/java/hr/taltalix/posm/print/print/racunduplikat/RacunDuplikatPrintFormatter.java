/*
 * Type for receipt duplicate formatters that adds no methods to RacunPrintFormatter.
 */
package hr.taltalix.posm.print.print.racunduplikat;

import hr.taltalix.posm.print.print.racunformat.RacunPrintFormatter;

public interface RacunDuplikatPrintFormatter extends RacunPrintFormatter {
}
