/*
 * Checks that doEvt reaches each distinct listener once, even when it was added twice, and that a
 * listener taken out with removeDoorListener gets nothing.
 */
package event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CustomEvtManagerTest {
	@Test
	public void doEvtReachesEachListenerOnceAndNotRemovedOnes() {
		List<String> got = new ArrayList<>();
		CustomListener kept = eve -> got.add("kept " + eve.getName());
		CustomListener removed = eve -> got.add("removed");
		CustomEvtManager manager = new CustomEvtManager();
		manager.addListener(kept);
		manager.addListener(kept);
		manager.addListener(removed);
		manager.removeDoorListener(removed);
		manager.doEvt();
		assertEquals(List.of("kept doEvt"), got);
	}
}
