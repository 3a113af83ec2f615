/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

public class DoProperty {
	public enum PropertyDataType {
		Number, String, Bool, Node
	}

	private final String name;
	private final PropertyDataType type;
	private String value;

	public DoProperty(String name, PropertyDataType type, String defaultValue, boolean required) {
		this.name = name;
		this.type = type;
		this.value = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
