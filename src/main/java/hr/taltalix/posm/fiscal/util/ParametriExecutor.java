/*
 * Contract for an action that takes one argument of type A and returns nothing.
 */
package hr.taltalix.posm.fiscal.util;

public interface ParametriExecutor<A> {
	
	void execute(A parametar);
	
}
