/*
 * Runs website checks in parallel on a four-thread pool that shares one HttpClient backed by a
 * multi-threaded connection manager. run builds a Task per enabled website, submits them all, then
 * polls until every task ends. cancel may be called from another thread: it clears the shared
 * shouldRun flag to stop both scheduling and polling, interrupts the workers and closes the
 * connection managers.
 */
package app2date;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.log4j.Logger;

public class TaskRunner {
	static Logger logger = Logger.getLogger(TaskRunner.class);
	HttpClient httpClient;
	ExecutorService executorService;
	/**
	 * Shared between run and cancel; it is atomic so that a cancel from another thread is seen by
	 * the loops in run.
	 */
	AtomicBoolean shouldRun = new AtomicBoolean(true);
	MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();

	public TaskRunner() {
		logger.info("creating HttpClient instance");
		HttpConnectionManagerParams connectionParams = new HttpConnectionManagerParams();
		// Both connect and socket read time out after 20000 ms, i.e. 20 seconds.
		connectionParams.setConnectionTimeout(20000);
		connectionParams.setSoTimeout(20000);
		connectionManager.setParams(connectionParams);
		httpClient = new HttpClient(connectionManager);	
	}

	public void cancel() {
		shouldRun.set(false);
		logger.info("shouldRun=" + shouldRun.get());
		if (executorService != null) {
			logger.info("shuting down executorService");
			executorService.shutdownNow();
			logger.info("shut down executorService");
		}
		logger.info("shuting down MultiThreadedHttpConnectionManager");
		// Static call: it shuts down every MultiThreadedHttpConnectionManager in the JVM, not only
		// this instance's.
		MultiThreadedHttpConnectionManager.shutdownAll();
		logger.info("shut down MultiThreadedHttpConnectionManager");
	}

	public void run(Collection<Website> websites, INotifiable n) 
	throws Exception {
		if (websites == null) {
			return;
		}

		// create and execute tasks... 
		ArrayList<Task> tasks = new ArrayList<Task>();
		for (Website w : websites) {
			// Disabled websites, and all remaining ones once cancel has run, are marked SKIPPED
			// and reported finished so that listeners still see an end state.
			if (w.isEnabled() && shouldRun.get()) {
				tasks.add(new Task(httpClient, w, n));
			} else {
				w.setState(Website.State.SKIPPED);
				n.notify(w.getName(), INotifiable.Notification.finished);
			}
		}
		if (!shouldRun.get()) {
			logger.info("aborting task execution");
			return;
		}
		logger.info("executing " + tasks.size() + " tasks...");
		executorService = Executors.newScheduledThreadPool(4);
		ArrayList<Future<String>> futures = new ArrayList<Future<String>>();
		for (Task t : tasks) {
			n.notify(t.website.getName(), INotifiable.Notification.scheduled);
			futures.add(executorService.submit(t));
		}
		// Lets the submitted tasks finish but accepts no new ones, so isTerminated turns true
		// after the last task.
		executorService.shutdown();

		// check task status and remove futures from queue when done...
		List<Future<String>> done = new ArrayList<Future<String>>();
		while (shouldRun.get() && !executorService.isTerminated()
				&& !Thread.interrupted()) {
			for (Future<String> f : futures) {
				if (f.isDone()) {
					// get on a done future does not block; if the task threw, it rethrows as
					// ExecutionException and ends run.
					logger.info("task finished: " + f.get());
					done.add(f);
				}
			}
			futures.removeAll(done);
			done.clear();
			
			Thread.sleep(200L);
		}
		logger.info("tasks completed");
	}
}
