/*
 * Runs DatabaseConfigUtil's main in a separate JVM whose working directory is a fresh temporary
 * folder. It then checks that the process exits with 0 and that the file it writes under
 * src/main/res/raw is read back by ORMLite's loader as an empty config list.
 */
package hr.taltalix.posm.persistence.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.table.DatabaseTableConfigLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import org.junit.Test;

public class DatabaseConfigUtilTest {

    /** Run from a project root, as its comment says, it writes res/raw/ormlite_config.txt there. */
    @Test
    public void writesTableConfigThatOrmLiteReads() throws Exception {
        File root = Files.createTempDirectory("projekt").toFile();
        File config = new File(root, "src/main/res/raw/ormlite_config.txt");
        // The target folder is made beforehand, and the test fails here if it cannot be created.
        assertTrue(config.getParentFile().mkdirs());

        // A separate process is needed because a JVM cannot change its own working directory. The
        // tool's output goes to out.txt.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), DatabaseConfigUtil.class.getName())
                .directory(root).redirectErrorStream(true).redirectOutput(new File(root, "out.txt")).start();
        assertEquals(0, process.waitFor());

        try (BufferedReader reader = new BufferedReader(new FileReader(config))) {
            assertTrue(DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader).isEmpty());
        }
    }
}
