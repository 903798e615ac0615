/*
 * Contract for a loader that takes a root data folder and reports success as a Boolean.
 */
package hr.taltalix.posm.gui.main;

interface BrojacLoader {

	Boolean load(String rootDataFolder);

}
