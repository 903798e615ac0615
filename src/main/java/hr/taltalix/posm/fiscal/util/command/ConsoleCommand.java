/*
 * Runs an operating-system command and returns its standard output as text. It returns an empty
 * string when the command writes anything to standard error, cannot be started or is interrupted
 * while waiting.
 */
package hr.taltalix.posm.fiscal.util.command;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsoleCommand implements Command{
	
	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

	@Override
	public String execRuntime(String commandLine) {
		Process process;
		StringBuilder consoleOutput = new StringBuilder();
		StringBuilder consoleError = new StringBuilder();
		int nextChar;
		try {
			// Execute command
			process = Runtime.getRuntime().exec(commandLine);
			// Get the InputStream from the spawned process
			if (process != null && process.getInputStream() != null) {
				InputStream inputStream = process.getInputStream();
				InputStream errorStream = process.getErrorStream();
				OutputStream os = process.getOutputStream();
				// Each byte read becomes one char, so byte 65 gives 'A'.
				while ((nextChar = inputStream.read()) != -1) {
					consoleOutput.append((char) nextChar);
				}
				// Standard error is read only after standard output reaches its end.
				while ((nextChar = errorStream.read()) != -1) {
					consoleError.append((char) nextChar);
				}
				inputStream.close();
				errorStream.close();
				os.close();
				// Waited for only after its output is read, so output beyond the pipe buffer cannot block it.
				process.waitFor();
				process.destroy();
			}
			// Any error output makes the result empty, even if the command also printed normal
			// output, and the error text is only logged.
			if (consoleError.length() > 0) {
				logger.error("could not finish execution because of error(s).");
				logger.error("*** Error : " + consoleError.toString());
			} else {
				return consoleOutput.toString();
			}
		} catch (IOException e) {
			// A command that cannot be started gives the same empty result as one that fails.
			return "";
		} catch (InterruptedException e) {
			return "";
		}
		
		return "";
	}
}
