/*
 * Keeps a set of listeners; doEvt builds one event naming this manager as source and hands it to
 * each listener in set order.
 */
package event;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class CustomEvtManager {
	
	private Collection listeners;
	
	public CustomEvtManager() {}
	
	public void addListener (CustomListener l) {
		// The set is created on first add, so removing or firing before any add does nothing.
		if (listeners == null) {
			listeners = new HashSet();
		}
		listeners.add(l);
	}
	
	public void removeDoorListener (CustomListener l) {
		if (listeners != null) {
			listeners.remove(l);
		}
	}
	
	protected void doEvt() {
		if (listeners != null) {
			//ファイアされた時の処理
			CustomEvent eve = new CustomEvent(this,"doEvt");
			
			notifyListeners (eve);
		}
	}
	private void notifyListeners (CustomEvent eve) {
		Iterator itr = listeners.iterator();
		
		while (itr.hasNext()) {
			((CustomListener)(itr.next())).doEvent (eve);
		}
	}

}
