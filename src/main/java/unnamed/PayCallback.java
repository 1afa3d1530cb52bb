/*
 * Game-side hook that PayClickListener runs when the pay item is clicked.
 */
package unnamed;

public interface PayCallback {

    void onPay();
}
