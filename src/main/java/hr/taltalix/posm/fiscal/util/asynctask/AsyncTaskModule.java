/*
 * Guice module that binds AsyncTaskFactory to DefaultAsyncTaskFactory as a singleton, so injection
 * within one injector shares one instance.
 */
package hr.taltalix.posm.fiscal.util.asynctask;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class AsyncTaskModule extends AbstractModule{
	@Override
	protected void configure() {
		bind(AsyncTaskFactory.class).to(DefaultAsyncTaskFactory.class).in(Scopes.SINGLETON);
	}
}
