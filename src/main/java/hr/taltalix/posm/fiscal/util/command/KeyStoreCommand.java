/*
 * Generates a key pair into test.jks with the JDK keytool, run through ConsoleCommand. The target
 * folder is the project's test resources certificate folder, worked out from where this class was
 * loaded. The command output is logged.
 */
package hr.taltalix.posm.fiscal.util.command;

import hr.taltalix.posm.fiscal.util.Executor;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyStoreCommand implements Executor {
	
	private Command command = new ConsoleCommand();
	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

	@Override
	public void execute() {
		executeCommand(new ConsoleCommand(), getSourcePath(getExecutableRuntimePath()));
	}

	private void executeCommand(Command command, String sourceCodePath) {
		// This one value serves as both the key password and the store password.
		String lozinka = "KEYSTORE_PASSWORD";
		String commandLine = "keytool -genkeypair "
				+ "-dname \"cn=Ivo Ivic, ou=Programming, o=Primjer, c=HR\" "
				+ "-alias kljuc "
				+ "-keypass " + lozinka + " "
				+ "-keystore " + sourceCodePath + "\\test.jks "
				+ "-storepass " + lozinka;
		// lozinka se ne zapisuje u log
		logger.info("Naredba koja se pokreće je " + commandLine.replace(lozinka, "****") + " ...");
		String result = command.execRuntime(commandLine);
		logger.info("Rezultat naredbe je " + result + " ...");
	}
	
	private String getSourcePath(File executableRuntimePath) {
		String executablePath = executableRuntimePath.toString();
		// The prefix before the first "target" is kept, so /work/proj/target/classes gives
		// /work/proj/src\test\resources\certifikati; a path without "target" makes indexOf return
		// -1 and substring throw.
		String source = executablePath.substring(0, executablePath.indexOf("target")) + "src\\test\\resources\\certifikati";
		logger.info("Source kod se nalazi na " + executableRuntimePath.toString() + ".");
		return source;
	}

	private File getExecutableRuntimePath() {
		// This is the URL path of the classes folder or jar holding this class, and
		// percent-escapes such as %20 are not decoded.
		String location = getClass().getProtectionDomain().getCodeSource()
  	      .getLocation().getPath();
		File file = new File(location);
		logger.info("Izvršni kod se izvršava sa " + file.toString() + ".");	
		return file;
	}

}
