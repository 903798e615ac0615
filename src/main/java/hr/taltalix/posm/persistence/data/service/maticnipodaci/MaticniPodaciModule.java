/*
 * Guice wiring for master-data import. It supplies the external storage root as an annotated File,
 * the file opener, and one importer for each domain type, keyed by the full generic type.
 * Injecting GenericDataImporter<Kasa>, for example, yields a KasaDataImporter whose constructor
 * receives both other bindings.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import android.os.Environment;

import com.google.inject.AbstractModule;
import com.google.inject.BindingAnnotation;
import com.google.inject.TypeLiteral;

import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Globalne konfiguracije za maticne podatke.
 * 
 */
public class MaticniPodaciModule extends AbstractModule {

	@Override
	protected void configure() {
		// The storage root is read once, when configure runs, and that same File instance goes to
		// every injection point marked ExternalDirectoryAndroid.
		bind(File.class).annotatedWith(ExternalDirectoryAndroid.class).toInstance(Environment.getExternalStorageDirectory());
		bind(MaticniPodaciFileSystem.class).to(DefaultMaticniPodaciFileSystem.class);
		// An anonymous TypeLiteral keeps the type argument that a plain Class literal would erase,
		// so each parameterized interface gets its own binding.
		bind(new TypeLiteral<GenericDataImporter<Asortiman>>() {
		}).to(AsortimanDataImporter.class);
		bind(new TypeLiteral<GenericDataImporter<Konobar>>() {
		}).to(KonobarDataImporter.class);
		bind(new TypeLiteral<GenericDataImporter<Kasa>>() {
		}).to(KasaDataImporter.class);
		bind(new TypeLiteral<GenericDataImporter<Vlasnik>>() {
		}).to(VlasnikDataImporter.class);
		bind(new TypeLiteral<GenericDataImporter<VrstaPlacanja>>() {
		}).to(VrstaPlacanjaDataImporter.class);
	}

	/**
	 * Global {@link File} object annotation for finding the root directory
	 */
	@BindingAnnotation
	@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
	@Retention(RetentionPolicy.RUNTIME)
	public static @interface ExternalDirectoryAndroid {
	}

}
