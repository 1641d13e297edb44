// Stand-in for Google Play's billing service: every purchase answers unpaid.
package billing;

public class BillingService {
	public interface Listener {
		void onPurchase(boolean paid);
	}

	public void purchase(String productId, Listener listener) {
		listener.onPurchase(false);
	}
}
