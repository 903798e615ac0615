package hr.taltalix.posm.gui.util;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;

public class ConfigureLog4J {

    /**
     * This is 100 × 1024 × 1024 = 104,857,600 bytes (100 MiB) per log file.
     */
    private static final int maxFileSize = 100 * 1024 * 1024;

    public static void configure() {

        String fileName = Environment.getExternalStorageDirectory()
                + File.separator + "POSm.log";
        LogConfigurator logConfigurator = new LogConfigurator(fileName, Level.ALL);
        // Every event is written straight to the file, so lines logged just before a crash are
        // kept.
        logConfigurator.setImmediateFlush(true);
        logConfigurator.setUseFileAppender(true);
        logConfigurator.setMaxFileSize(maxFileSize);
        logConfigurator.configure();
        // ORMLite's TRACE prints each value it assigns; a Racun's text loads its items, whose
        // assignment prints the Racun again, without end.
        logConfigurator.setLevel("com.j256.ormlite", Level.DEBUG);
    }

}
