/*
 * Contract for running a command line and returning what it printed, as text.
 */
package hr.taltalix.posm.fiscal.util.command;

public interface Command {
	
	String execRuntime(String commandLine);

}
