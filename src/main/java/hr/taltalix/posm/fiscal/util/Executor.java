/*
 * Contract for a no-argument action that returns nothing; KeyStoreCommand implements it.
 */
package hr.taltalix.posm.fiscal.util;

public interface Executor {
	
	void execute();

}
