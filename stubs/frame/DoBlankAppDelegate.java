/* Stand-in for the app framework (not its code): the base of the empty stand-ins of stock app delegates. */
package frame;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/** A delegate with nothing to set up. */
public class DoBlankAppDelegate implements DoIAppDelegate {
	private final String typeID;

	protected DoBlankAppDelegate(String typeID) {
		this.typeID = typeID;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public String getTypeID() {
		return typeID;
	}
}
