// Stand-in for the Amazon in-app purchasing SDK and its store: no store is reached. It answers each
// request to the registered observer on the main thread, as the store would, from what it keeps of
// its one signed-in user. A purchase is not paid, so it fails, unless a test calls setPaying(true);
// setUserId and revokeSku let a test play a change of user and a refund.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PurchasingManager {

	private static BasePurchasingObserver observer;
	private static String userId = "user";
	private static boolean paying = false;
	private static int requestCount = 0;
	// user id -> (sku -> purchase token), and user id -> revoked skus
	private static final Map<String, Map<String, String>> owned = new HashMap<String, Map<String, String>>();
	private static final Map<String, Set<String>> revoked = new HashMap<String, Set<String>>();

	private PurchasingManager() {
	}

	public static void setPaying(boolean pays) {
		paying = pays;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void revokeSku(String sku) {
		if (owned(userId).remove(sku) != null)
			revoked(userId).add(sku);
	}

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	public static String initiateGetUserIdRequest() {
		final String requestId = nextRequestId();
		final GetUserIdResponse response = new GetUserIdResponse(requestId, userId);
		answer(new Runnable() {
			public void run() {
				observer.onGetUserIdResponse(response);
			}
		});
		return requestId;
	}

	public static String initiateItemDataRequest(Set<String> skus) {
		final String requestId = nextRequestId();
		Set<String> unavailable = new HashSet<String>();
		// Every non-empty sku counts as available; the real store lists as unavailable any sku it
		// does not sell.
		for (String sku : skus)
			if (sku.length() == 0)
				unavailable.add(sku);
		final ItemDataResponse response = new ItemDataResponse(requestId, unavailable);
		answer(new Runnable() {
			public void run() {
				observer.onItemDataResponse(response);
			}
		});
		return requestId;
	}

	public static String initiatePurchaseRequest(String sku) {
		final String requestId = nextRequestId();
		Map<String, String> tokens = owned(userId);
		PurchaseResponse.PurchaseRequestStatus status;
		if (sku.length() == 0) {
			status = PurchaseResponse.PurchaseRequestStatus.INVALID_SKU;
		} else if (tokens.containsKey(sku)) {
			status = PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED;
		} else if (paying) {
			status = PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL;
			tokens.put(sku, "token-" + requestId);
			revoked(userId).remove(sku);
		} else {
			// An unpaid purchase fails at once with no purchase screen, whereas the real SDK shows
			// the store's purchase dialog and answers when the user finishes.
			status = PurchaseResponse.PurchaseRequestStatus.FAILED;
		}
		Receipt receipt = tokens.containsKey(sku) ? new Receipt(sku, tokens.get(sku)) : null;
		final PurchaseResponse response = new PurchaseResponse(requestId, userId, status, receipt);
		answer(new Runnable() {
			public void run() {
				observer.onPurchaseResponse(response);
			}
		});
		return requestId;
	}

	public static String initiatePurchaseUpdatesRequest() {
		final String requestId = nextRequestId();
		Set<Receipt> receipts = new HashSet<Receipt>();
		for (Map.Entry<String, String> entry : owned(userId).entrySet())
			receipts.add(new Receipt(entry.getKey(), entry.getValue()));
		final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(requestId, userId, receipts,
				new HashSet<String>(revoked(userId)));
		answer(new Runnable() {
			public void run() {
				observer.onPurchaseUpdatesResponse(response);
			}
		});
		return requestId;
	}

	private static String nextRequestId() {
		return "request-" + (++requestCount);
	}

	private static Map<String, String> owned(String user) {
		if (!owned.containsKey(user))
			owned.put(user, new HashMap<String, String>());
		return owned.get(user);
	}

	private static Set<String> revoked(String user) {
		if (!revoked.containsKey(user))
			revoked.put(user, new HashSet<String>());
		return revoked.get(user);
	}

	private static void answer(Runnable call) {
		if (observer != null)
			new Handler(Looper.getMainLooper()).post(call);
	}
}
