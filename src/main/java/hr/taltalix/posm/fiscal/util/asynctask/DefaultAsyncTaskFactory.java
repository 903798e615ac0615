/*
 * Sends a signed SOAP message to the fiscal server on a worker thread and waits at most
 * Fiskalizacija.HTTP_TIMEOUT seconds for the reply text. The injected ResponseFactory then turns
 * that text into a Response. The HTTP client is taken from its provider inside the task, at each
 * send. Interruption, a failure during the send and a timeout each end in a FiscalHttpException
 * with its own message.
 */
package hr.taltalix.posm.fiscal.util.asynctask;

import com.google.common.base.Preconditions;
import com.google.inject.Provider;

import hr.taltalix.posm.fiscal.FiscalHttpException;
import hr.taltalix.posm.fiscal.Fiskalizacija;
import hr.taltalix.posm.fiscal.Response;
import hr.taltalix.posm.fiscal.ResponseFactory;
import hr.taltalix.posm.fiscal.http.HTTPClient;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DefaultAsyncTaskFactory implements AsyncTaskFactory {
	
	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
	private final ResponseFactory responseFactory;
	private final Provider<HTTPClient> httpClientProvider;
	
	@Inject
	DefaultAsyncTaskFactory(final ResponseFactory responseFactory,Provider<HTTPClient> httpClientProvider){
		// Both dependencies are checked when the object is built, so a null fails here with a
		// NullPointerException instead of at the first send.
		this.responseFactory = Preconditions.checkNotNull(responseFactory,"Response je NULL.");
		this.httpClientProvider = Preconditions.checkNotNull(httpClientProvider,"HttpClientFactory je NULL.");
	}
	
	/** 
	 * Logika slozenija zbog timeout-a slanja poruke.
	 * */
	@Override
	public Response executeHttp(final String soapSignedRacun){
		// Each call gets its own single-thread executor, so the caller can wait on the send with a
		// time limit; it is shut down once the task is handed over, so its thread ends with the task.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		Callable<String> task = new Callable<String>(){
			@Override	
			public String call() throws Exception {
				logger.info("Slanje poruke FISKALNOM serveru!");
				// Runs on the executor's thread, and any exception from postMessage reaches the
				// caller wrapped in an ExecutionException.
				return httpClientProvider.get().postMessage(soapSignedRacun);
			}
		};
		FutureTask<String> futureTask = new FutureTask<String>(task);
		executor.execute(futureTask);
		executor.shutdown();
		try {
			// A timeout ends only the wait: the task keeps running, and its thread ends when the
			// send returns.
			String porezniOdgovor = futureTask.get(Fiskalizacija.HTTP_TIMEOUT, TimeUnit.SECONDS);
			return responseFactory.create(porezniOdgovor);
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw new FiscalHttpException("Greška u izvođenju fiskalizacije prema poreznoj upravi.");
		} catch (ExecutionException e) {
			e.printStackTrace();
			throw new FiscalHttpException("Greška u procesiranju fiskalizacije prema poreznoj upravi.");
		} catch (TimeoutException e) {
			e.printStackTrace();
			// Reached when no reply text arrives within HTTP_TIMEOUT seconds.
			throw new FiscalHttpException("Ne postoji komunikacija sa poreznom.");
		}
	}
	
}
