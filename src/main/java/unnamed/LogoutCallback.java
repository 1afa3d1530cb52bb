/*
 * Game-side hook that LogoutConfirmListener calls after the float is removed.
 */
package unnamed;

public interface LogoutCallback {

    void onLogout();
}
