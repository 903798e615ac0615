/*
 * Root Guice module for the app. It installs FiskalDemoModule, ServiceModule, PrintModule,
 * NaplataModule, WebServiceMainModule and ArtikliModule, and binds preferences, feedback, file
 * system, system, printer, tables, logging, log export, UI components and date-time abstractions
 * to default or Android implementations. It also supplies one shared EventBus. Some bindings are
 * eager singletons, some are unscoped, and one is a fixed instance, so the lifetime of each
 * service depends on how it is bound here.
 */
package hr.taltalix.posm.gui;

import com.google.common.eventbus.EventBus;
import com.google.inject.AbstractModule;

import hr.taltalix.posm.fiscal.FiskalDemoModule;
import hr.taltalix.posm.gui.izradaracuna.artikli.ArtikliModule;
import hr.taltalix.posm.gui.main.AndroidPosPreferences;
import hr.taltalix.posm.gui.main.AndroidSystemService;
import hr.taltalix.posm.gui.main.ApplicationLogger;
import hr.taltalix.posm.gui.main.DefaultApplicationLogger;
import hr.taltalix.posm.gui.main.DefaultLogExporter;
import hr.taltalix.posm.gui.main.DefaultUiComponentsFactory;
import hr.taltalix.posm.gui.main.DefaultUserFeedback;
import hr.taltalix.posm.gui.main.LogExporter;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.gui.main.SystemService;
import hr.taltalix.posm.gui.main.UiComponentsFactory;
import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.gui.main.WebServiceMainModule;
import hr.taltalix.posm.gui.util.DefaultPrinterService;
import hr.taltalix.posm.gui.util.DefaultTablesFactory;
import hr.taltalix.posm.gui.util.PrinterService;
import hr.taltalix.posm.gui.util.TablesFactory;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.data.service.DefaultDateTimeService;
import hr.taltalix.posm.persistence.data.service.ServiceModule;
import hr.taltalix.posm.persistence.data.service.file.AndroidFileSystem;
import hr.taltalix.posm.persistence.data.service.file.FileSystem;
import hr.taltalix.posm.persistence.data.service.naplata.NaplataModule;
import hr.taltalix.posm.print.print.PrintModule;

public class PosmModule extends AbstractModule {

	/**
	 * Identifier given to the single EventBus bound below.
	 */
	public static final String EVENT_BUS_NAME = "POSmEB";

	@Override
	protected void configure() {
		// Guice rejects a second binding of the same key, so a type bound here and again inside an
		// installed module would make injector creation fail.
		install(new FiskalDemoModule());
		install(new ServiceModule());
		install(new PrintModule());
		install(new NaplataModule());

		// asEagerSingleton builds the instance when the injector is created rather than on first
		// use, so constructor failures surface at startup.
		bind(PosPreferences.class).to(AndroidPosPreferences.class).asEagerSingleton();
		// Unscoped bindings such as this one give a new DefaultUserFeedback at each injection.
		bind(UserFeedback.class).to(DefaultUserFeedback.class);

		install(new WebServiceMainModule());

		bind(FileSystem.class).to(AndroidFileSystem.class).asEagerSingleton();
		bind(SystemService.class).to(AndroidSystemService.class);
		bind(PrinterService.class).to(DefaultPrinterService.class).asEagerSingleton();
		bind(TablesFactory.class).to(DefaultTablesFactory.class);
		bind(ApplicationLogger.class).to(DefaultApplicationLogger.class).asEagerSingleton();
		bind(LogExporter.class).to(DefaultLogExporter.class).asEagerSingleton();

		bind(UiComponentsFactory.class).to(DefaultUiComponentsFactory.class);

		bind(DateTimeService.class).to(DefaultDateTimeService.class).asEagerSingleton();

		// toInstance makes every injection receive this same EventBus, so posters and subscribers
		// across the app meet on one bus.
		bind(EventBus.class).toInstance(new EventBus(EVENT_BUS_NAME));

		install(new ArtikliModule());
	}
}
