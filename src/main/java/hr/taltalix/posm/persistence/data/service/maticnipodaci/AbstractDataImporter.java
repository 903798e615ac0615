package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import com.google.common.base.Charsets;
import com.google.common.base.Throwables;
import com.google.common.collect.Lists;
import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.List;

import javax.inject.Inject;

import net.jodah.typetools.TypeResolver;

import org.jsefa.Deserializer;
import org.jsefa.csv.CsvIOFactory;
import org.jsefa.csv.annotation.CsvDataType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for CSV importers; each subclass must fix E to a concrete type so it can be resolved at
 * runtime.
 */
abstract class AbstractDataImporter<E extends DomainFileExtension> implements GenericDataImporter<E> {

	/**
	 * Očekivana verzija protokola za sučelje.
	 */
	public static final String API_VERSION = "4";

	protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

	/**
	 * Shared across calls: loadFile empties and refills this same list and returns it.
	 */
	protected final List<E> dataList = Lists.newArrayList();

	private final MaticniPodaciFileSystem maticniPodaciFileSystem;

	private final File externalStorageDirectory;

	private Class<E> clazz;

	/**
	 * Provides basic utilities for importing data from the csv files
	 * 
	 * @param maticniPodaciFileSystem
	 *            used for opening the files
	 * @param externalStorageDirectory
	 *            Needed as a starting directory
	 */
	@Inject
	@SuppressWarnings("unchecked")
	public AbstractDataImporter(MaticniPodaciFileSystem maticniPodaciFileSystem, @MaticniPodaciModule.ExternalDirectoryAndroid File externalStorageDirectory) {
		this.maticniPodaciFileSystem = maticniPodaciFileSystem;
		this.externalStorageDirectory = externalStorageDirectory;
		// Reads E from the subclass declaration; a subclass that leaves E generic cannot be
		// resolved here.
		clazz = (Class<E>) TypeResolver.resolveRawArguments(GenericDataImporter.class, getClass())[0];
	}

	@Override
	public List<E> loadFile(String extension) {
		dataList.clear();
		parse(getString(extension));
		return dataList;
	}

	/**
	 * Obtaining the InputStream from the csv file
	 * 
	 * @param extension
	 *            : prefix for a file
	 * @return file as an inputStream
	 */
	private InputStream getFileStream(String extension) {
		// A throwaway instance is needed only to call getFileExtension(), so E needs a no-arg
		// constructor.
		DomainFileExtension domainFileExtension = createFromClass(clazz);
		// Prefix "A" and file extension "B" give "<storage>/iii/podaci/A_B.txt".
		extension = extension + "_" + domainFileExtension.getFileExtension() + ".txt";
		String filePath = externalStorageDirectory.getPath() + "/iii/podaci/" + extension;
		logger.info("File path za " + domainFileExtension.getFileExtension() + " - '" + filePath + "' .");
		try {
			return maticniPodaciFileSystem.createFileInputStream(filePath);
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage());
			// A missing file becomes an unchecked MaticniPodaciDatotekaException.
			throw new MaticniPodaciDatotekaException(" " + extension + " ne postoji na " + filePath);
		}
	}

	/**
	 * Obtaining the string content of a file
	 * 
	 * @param extension
	 *            : prefix for a file
	 * @return file as a string
	 */
	private String getString(String extension) {
		InputStream fileStream = getFileStream(extension);
		String string;
		try {
			// File content is decoded as UTF-8.
			string = CharStreams.toString(new InputStreamReader(fileStream, Charsets.UTF_8));
			Closeables.closeQuietly(fileStream);
		} catch (IOException e) {
			logger.error(e.getMessage());
			Closeables.closeQuietly(fileStream);
			throw new MaticniPodaciDatotekaException(extension);
		}
		return string;
	}

	/**
	 * Parsing the csv content of an File
	 * 
	 * @param file
	 *            as a string
	 */
	@SuppressWarnings("unchecked")
	private void parse(String file) {
		// JSefa can only build a CSV deserializer for a class annotated with CsvDataType.
		if (!clazz.isAnnotationPresent(CsvDataType.class)) {
			throw new RuntimeException("No annotation present! Are you sure this is the CSV class?");
		}

		Deserializer deserializer = CsvIOFactory.createFactory(clazz).createDeserializer();
		deserializer.open(new StringReader(file));

		while (deserializer.hasNext()) {
			DomainFileExtension fileExtension = deserializer.next();
			// VALIDACIJA VERZIJE MISHA
			String apiVersion = fileExtension.getApiVersion();
			// Every record must carry API_VERSION, ignoring case. The first mismatch throws, and
			// records read before it stay in dataList. A null version throws NullPointerException.
			if (!apiVersion.equalsIgnoreCase(API_VERSION)) {
				throw new MishApiVersionException("POSm API: " + API_VERSION + " MISH API: " + apiVersion);
			}
			dataList.add((E) fileExtension);
		}
		deserializer.close(true);
	}

	/**
	 * Needs an accessible no-arg constructor; reflection failures are rethrown unchecked.
	 */
	public static <E extends DomainFileExtension> DomainFileExtension createFromClass(Class<E> clazz) {
		try {
			return clazz.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
			throw Throwables.propagate(e);
		}
	}
}
