/*
 * Callback each registered listener implements to receive the event the manager fires.
 */
package event;

public interface CustomListener
{

	public void doEvent(CustomEvent eve);
}
