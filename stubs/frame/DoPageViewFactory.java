/* Stand-in for the app framework (not its code): just the members this project calls. */
package frame;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

/** Knows the root activity, the open pages and the application. */
public class DoPageViewFactory {
	private Activity rootActivity;
	private Application application;
	private final LinkedList<Activity> pages = new LinkedList<Activity>();
	private List<Class> pageActivities = new LinkedList<Class>();

	/** The page on top, or the root activity while no page is open. */
	public Activity getAppContext() {
		return pages.isEmpty() ? rootActivity : pages.getLast();
	}

	public Application getApplicationContext() {
		return application != null ? application : rootActivity == null ? null : rootActivity.getApplication();
	}

	public void setRootActivity(Activity activity) {
		rootActivity = activity;
	}

	public void setApplicationContext(Application application) {
		this.application = application;
	}

	public void setUnUseActivitys(List<Class> activities) {
		pageActivities = activities;
	}

	/** The first page activity class that has no open page. */
	public Class nextPageActivity() {
		for (Class c : pageActivities) {
			boolean used = false;
			for (Activity page : pages)
				used |= page.getClass() == c;
			if (!used)
				return c;
		}
		throw new IllegalStateException("no free page activity");
	}

	public void pageOpened(Activity page) {
		pages.remove(page);
		pages.add(page);
	}

	public void pageClosed(Activity page) {
		pages.remove(page);
	}
}
