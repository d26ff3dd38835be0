/*
 * Reports a payment outcome as a status string and a message.
 */
package telralin.com.qboychat.listeners;

/** Result of network.CallPaymentTask. */
public interface PaymentCallback {
    void onPaymentResult(String status, String message);
}
