/*
 * Writes all stored logging events as semicolon-separated lines into a log file for the cash
 * register code from preferences. One shared instance is used under singleton scope. Its
 * collaborators arrive through null-checked setters, and all three must be injected before
 * exportLogs runs.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.LoggingEvent;
import hr.taltalix.posm.persistence.data.service.KasaService;
import hr.taltalix.posm.persistence.data.service.file.FileSystem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.google.common.base.Preconditions.checkNotNull;

@Singleton
public class DefaultLogExporter implements LogExporter {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    public static final String NEW_LINE_CHARS = System.getProperty("line.separator");

    private FileSystem fileSystem;
    private KasaService kasaService;
    private PosPreferences posPreferences;

    @Inject
    public DefaultLogExporter() {
    }

    @Inject
    public void setFileSystem(FileSystem fileSystem) {
        this.fileSystem = checkNotNull(fileSystem);
    }

    @Inject
    public void setKasaService(KasaService kasaService) {
        this.kasaService = checkNotNull(kasaService);
    }

    @Inject
    public void setPosPreferences(PosPreferences posPreferences) {
        this.posPreferences = checkNotNull(posPreferences);
    }

    @Override
    public void exportLogs() {
        // A missing register code throws a NullPointerException before any log is read.
        String sifraKase = checkNotNull(posPreferences.getSifraKase());

        List<LoggingEvent> logoviZbrojeniPoDatumu = kasaService.getSviLogovi();
        StringBuilder result = new StringBuilder();
        // Each line is "id;sifra;message;" followed by the line separator. Unlike the data export,
        // the trailing separator and the final line break are kept. An empty list still saves an
        // empty string.
        for (LoggingEvent logging : logoviZbrojeniPoDatumu) {
            result.append(logging.getId());
            result.append(";");
            result.append(logging.getSifra());
            result.append(";");
            result.append(logging.getMessage());
            result.append(";");
            result.append(NEW_LINE_CHARS);
        }
        fileSystem.saveLoggingData(sifraKase, result.toString());
    }
}
