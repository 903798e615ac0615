/*
 * Binds four FileService implementations, each under its own binding annotation. An injection
 * point picks Android demo, Android production, classpath or test-resource files by its
 * annotation. No unannotated FileService is bound here.
 */
package hr.taltalix.posm.fiscal.util.fileload;

import com.google.inject.AbstractModule;

public class FileServiceModule extends AbstractModule{
	
	@Override
	protected void configure() {
		bind(FileService.class).annotatedWith(DroidDemoFileService.class).to(AndroidDemoFileService.class);
		bind(FileService.class).annotatedWith(DroidProdFileService.class).to(AndroidProdukcijskiFileService.class);
		bind(FileService.class).annotatedWith(ResourcesFileService.class).to(DefaultFileService.class);
		bind(FileService.class).annotatedWith(TestResourcesFileService.class).to(TestFileService.class);
	}
	
}
