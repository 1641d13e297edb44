/*
 * Event object that adds a name string to the source EventObject keeps.
 */
package event;

import java.util.EventObject;

public class CustomEvent extends EventObject {
	private String name;

	public CustomEvent(Object source, String name) {
		super(source);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
