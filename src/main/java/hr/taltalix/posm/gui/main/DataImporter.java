/*
 * Loads one kind of domain data, bounded by DomainFileExtension, from a root data folder.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.service.maticnipodaci.DomainFileExtension;

interface DataImporter<T extends DomainFileExtension> {

	void loadData(String rootDataFolder);

}
