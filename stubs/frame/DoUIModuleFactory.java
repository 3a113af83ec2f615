/* Stand-in for the app framework (not its code): just the members this project calls. */
package frame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import core.interfaces.DoIPage;
import core.interfaces.DoIUIModuleGroup;
import core.interfaces.DoIUIModuleView;
import core.object.DoUIModule;

/** Makes a view module in a page: model, view, properties, then adds the view to the page. */
public class DoUIModuleFactory {
	private final List<DoIUIModuleGroup> groups = new ArrayList<DoIUIModuleGroup>();

	public void registGroup(DoIUIModuleGroup group) {
		groups.add(group);
	}

	public DoUIModule createUIModule(String type, DoIPage page, JSONObject properties) throws Exception {
		for (DoIUIModuleGroup group : groups) {
			DoUIModule model = group.createUIModule(type);
			if (model == null)
				continue;
			model.setCurrentPage(page);
			model.onInit();
			DoIUIModuleView view = group.createUIModuleView(model);
			model.setCurrentUIModuleView(view);
			view.loadView(model);
			Map<String, String> changed = new LinkedHashMap<String, String>();
			Iterator<String> keys = properties == null ? new ArrayList<String>().iterator() : properties.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				changed.put(key, properties.getString(key));
			}
			if (view.onPropertiesChanging(changed)) {
				for (Map.Entry<String, String> e : changed.entrySet())
					model.setPropertyValue(e.getKey(), e.getValue());
				view.onPropertiesChanged(changed);
			}
			if (view instanceof View) {
				ViewGroup content = ((Activity) page.getPageView()).findViewById(android.R.id.content);
				content.addView((View) view);
			}
			model.didLoadView();
			return model;
		}
		return null;
	}
}
