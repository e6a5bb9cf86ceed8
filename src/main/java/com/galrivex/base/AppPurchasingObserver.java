/*
 * Turns the store's purchasing callbacks into listener calls and keeps each user's purchase state
 * in a PurchaseDataStorage. A successful user-id response first points the storage at that user's
 * preferences file, then tells the listener, then requests purchase updates, whose answer marks
 * each sku revoked or not. A purchase response saves the token and sku under its request id and
 * marks the request fulfilled. Every later read or write goes to the file of the last user set, so
 * setCurrentUser must run before the other storage calls. The listener is called without a null
 * check, so it must be set before any response arrives.
 */
package com.galrivex.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

import java.util.HashSet;
import java.util.Set;

/**
 * Receives the purchasing SDK's answers and turns them into AppPurchasingObserverListener calls,
 * keeping each purchase in a PurchaseDataStorage.
 */
public class AppPurchasingObserver extends BasePurchasingObserver {
	final String LOG_TAG = "myLogs";

	private PurchaseDataStorage purchaseDataStorage;
	private AppPurchasingObserverListener listener;

	public AppPurchasingObserver(Activity activity, PurchaseDataStorage purchaseDataStorage) {
		super(activity);
		this.purchaseDataStorage = purchaseDataStorage;
	}

	public void setListener(AppPurchasingObserverListener listener) {
		this.listener = listener;
	}

	@Override
	public void onGetUserIdResponse(GetUserIdResponse response) {
		// Any status other than SUCCESSFUL returns here, so the current user stays as it was and
		// no purchase updates are requested.
		if (response.getUserIdRequestStatus() != GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
			Log.v(LOG_TAG, "getUserId failed: " + response.getRequestId());
			return;
		}
		String userId = response.getUserId();
		// The storage switches to this user's file before the listener runs, so the listener
		// already sees that user's purchases; userChanged is true when the id differs from the one
		// stored before.
		boolean userChanged = purchaseDataStorage.setCurrentUser(userId);
		listener.onGetUserIdResponseSuccessful(userId, userChanged);
		// then ask which skus this user owns now
		PurchasingManager.initiatePurchaseUpdatesRequest();
	}

	@Override
	public void onItemDataResponse(ItemDataResponse response) {
		// Item data is only logged; no other part of the response is used.
		Log.v(LOG_TAG, "unavailable skus: " + response.getUnavailableSkus());
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		String requestId = response.getRequestId();
		String userId = response.getUserId();
		Receipt receipt = response.getReceipt();
		switch (response.getPurchaseRequestStatus()) {
		case SUCCESSFUL:
			// Order on success: the token and sku are saved under the request id, the listener is
			// told, and only then are the token and the request marked fulfilled, so during the
			// listener call getPurchaseData returns data with isPurchaseTokenFulfilled false and
			// isRequestStateSent still true.
			purchaseDataStorage.savePurchaseData(requestId, receipt.getPurchaseToken(), receipt.getSku());
			listener.onPurchaseResponseSuccess(userId, receipt.getSku(), receipt.getPurchaseToken());
			purchaseDataStorage.setPurchaseTokenFulfilled(receipt.getPurchaseToken());
			purchaseDataStorage.setRequestStateFulfilled(requestId);
			break;
		case ALREADY_ENTITLED:
			// No token is saved for an already-entitled request, so getPurchaseData stays null for
			// it while its state becomes FULFILLED.
			purchaseDataStorage.setRequestStateFulfilled(requestId);
			listener.onPurchaseResponseAlreadyEntitled(userId, receipt.getSku());
			break;
		default:
			// FAILED or INVALID_SKU: nothing is granted
			Log.v(LOG_TAG, "purchase " + requestId + ": " + response.getPurchaseRequestStatus());
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		String userId = response.getUserId();
		// Revoked skus are written before the receipts, so a sku that appears in both lists ends
		// up not revoked, because the receipt loop writes false last.
		for (String sku : response.getRevokedSkus()) {
			purchaseDataStorage.setSkuRevoked(sku, true);
			listener.onPurchaseUpdatesResponseSuccessRevokedSku(userId, sku);
		}
		for (Receipt receipt : response.getReceipts()) {
			purchaseDataStorage.setSkuRevoked(receipt.getSku(), false);
			listener.onPurchaseUpdatesResponseSuccess(userId, receipt.getSku(), receipt.getPurchaseToken());
		}
	}

	/**
	 * One purchase: its token and sku, and whether its token has been fulfilled.
	 */
	public static class PurchaseData {
		private String purchaseToken;
		private String sku;
		/**
		 * Read from the "fulfilled_" key of the token, not of the request, so every request that
		 * shares a token shares this flag.
		 */
		private boolean purchaseTokenFulfilled;

		PurchaseData(String purchaseToken, String sku, boolean purchaseTokenFulfilled) {
			this.purchaseToken = purchaseToken;
			this.sku = sku;
			this.purchaseTokenFulfilled = purchaseTokenFulfilled;
		}

		public String getPurchaseToken() {
			return purchaseToken;
		}

		public String getSKU() {
			return sku;
		}

		public boolean isPurchaseTokenFulfilled() {
			return purchaseTokenFulfilled;
		}
	}

	/**
	 * Keeps the purchase requests (sent, then fulfilled) and their purchases in SharedPreferences,
	 * one file per store user, so that they outlive a restart.
	 */
	public static class PurchaseDataStorage {
		/**
		 * Keys in a user's file: REQUESTS holds the set of request ids, "state_<id>" holds SENT or
		 * FULFILLED, "token_<id>" and "sku_<id>" hold the purchase, "fulfilled_<token>" holds the
		 * token flag and "revoked_<sku>" holds the revoked flag.
		 */
		private static final String REQUESTS = "requests";
		private static final String STATE_SENT = "SENT";
		private static final String STATE_FULFILLED = "FULFILLED";

		private Activity activity;
		/**
		 * Holds only the "current" user id, which selects the file that prefs opens.
		 */
		private SharedPreferences users;
		private SharedPreferences prefs;

		public PurchaseDataStorage(Activity activity) {
			this.activity = activity;
			users = activity.getSharedPreferences("purchase_users", Context.MODE_PRIVATE);
			// Opens the file named after the user stored by an earlier run, or after the default
			// when no user has been stored yet.
			prefs = activity.getSharedPreferences("purchases_" + users.getString("current", ""), Context.MODE_PRIVATE);
		}

		/**
		 * @return whether userId differs from the user stored before
		 */
		boolean setCurrentUser(String userId) {
			// The id is committed and prefs reopened even when it is unchanged; changed is
			// computed before the write, against the stored id or the default.
			boolean changed = !userId.equals(users.getString("current", ""));
			users.edit().putString("current", userId).commit();
			prefs = activity.getSharedPreferences("purchases_" + userId, Context.MODE_PRIVATE);
			return changed;
		}

		public void newPurchaseData(String requestId) {
			Set<String> requestIds = getAllRequestIds();
			requestIds.add(requestId);
			// The id set and its SENT state go into one commit, so they are written together.
			prefs.edit().putStringSet(REQUESTS, requestIds).putString("state_" + requestId, STATE_SENT).commit();
		}

		public Set<String> getAllRequestIds() {
			// Returns a copy because the set that SharedPreferences hands out must not be
			// modified; newPurchaseData adds to this copy and writes it back.
			return new HashSet<String>(prefs.getStringSet(REQUESTS, new HashSet<String>()));
		}

		void savePurchaseData(String requestId, String purchaseToken, String sku) {
			prefs.edit().putString("token_" + requestId, purchaseToken).putString("sku_" + requestId, sku).commit();
		}

		/**
		 * @return the purchase of this request, or null while the store has not answered it
		 */
		public PurchaseData getPurchaseData(String requestId) {
			String purchaseToken = prefs.getString("token_" + requestId, null);
			// A null token means no SUCCESSFUL response has been saved for this request.
			if (purchaseToken == null)
				return null;
			return new PurchaseData(purchaseToken, prefs.getString("sku_" + requestId, null),
					prefs.getBoolean("fulfilled_" + purchaseToken, false));
		}

		public boolean isRequestStateSent(String requestId) {
			// False both for unknown ids and for requests already marked FULFILLED.
			return STATE_SENT.equals(prefs.getString("state_" + requestId, null));
		}

		public void setRequestStateFulfilled(String requestId) {
			prefs.edit().putString("state_" + requestId, STATE_FULFILLED).commit();
		}

		public void setPurchaseTokenFulfilled(String purchaseToken) {
			prefs.edit().putBoolean("fulfilled_" + purchaseToken, true).commit();
		}

		void setSkuRevoked(String sku, boolean revoked) {
			prefs.edit().putBoolean("revoked_" + sku, revoked).commit();
		}

		/**
		 * @return whether the sku is to be granted: it is, unless the store has revoked it
		 */
		public boolean shouldFulfillSKU(String sku) {
			// A sku that no update has ever reported defaults to not revoked and is granted; only
			// a revoked entry without a later receipt makes this false.
			return !prefs.getBoolean("revoked_" + sku, false);
		}
	}
}
