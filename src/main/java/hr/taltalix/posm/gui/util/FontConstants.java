/*
 * Shared text sizes. DefaultTablesFactory sizes all its labels and buttons with LABEL_SIZE.
 */
package hr.taltalix.posm.gui.util;

public class FontConstants {

    public static final long TEXT_SIZE = 18;

    public static final long TITLE_SIZE = 40;

    public static final long LABEL_SIZE = 18;

}
