/*
 * Empty interface implemented by DefaultDatabaseHelper; it declares no methods.
 */
package hr.taltalix.posm.persistence.db;

public interface DatabaseHelper {

}
