package com.galrivex.base;

/**
 * 
 * AppPurchasingObserverListener describes the callbacks that will be invoked
 * by the AppPurchasingObserver in response to attempting to determine if a
 * user is a valid user, and initiating a purchase request.  
 * 
 */
public interface AppPurchasingObserverListener {

    /**
     * Invoked once the observer determines if the user is authenticated.
     * 
     * If the userId is null, then the user is not authenticated.
     * 
     * @param userId
     *     Unique, anonymous identity of the user and marketplace. 
     */
    void onGetUserIdResponseSuccessful(String userId, boolean fromSetup);

    /**
     * Invoked once the observer receives a response on an attempt to purchase a SKU
     * that the user is already entitled to.
     * 
     * @param userId
     *     Unique userId
     * @param sku
     *     The SKU of the item requested for purchase.
     */
    void onPurchaseResponseAlreadyEntitled(String userId, String sku);

    /**
     * Invoked once the observer receives a response on an attempt to get purchase 
     * updates.
     * 
     * @param userId
     *     Unique userId
     * @param sku
     *     The SKU of the item to be enabled or disabled for purchase.
     * @param purchaseToken
     *     Token of the purchase of that SKU
     */
    void onPurchaseUpdatesResponseSuccess(String userId, String sku,
            String purchaseToken);

    /**
     * Invoked once the observer receives a response on an attempt to purchase a SKU and 
     * the purchase was successful.
     * 
     * @param userId
     *     Unique userId
     * @param sku
     *     The SKU of the item to be enabled or disabled for purchase.
     * @param purchaseToken
     *     Token of this purchase
     */
    void onPurchaseResponseSuccess(String userId, String sku, String purchaseToken);

    /**
     * Invoked once the observer receives purchase updates that contain a revoked SKU.
     * 
     * @param userId
     *     Unique userId
     * @param sku
     *     The SKU of the item to be enabled or disabled for purchase.
     */
	void onPurchaseUpdatesResponseSuccessRevokedSku(String userId, String sku);

}
