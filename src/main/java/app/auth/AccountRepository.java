/*
 * Contract for logging in and for reading the saved account, which AccountStore implements over
 * shared preferences.
 */
package app.auth;

import app.auth.model.UserInfo;

public interface AccountRepository {
    /**
     * Logs in at the memo server and keeps the account; throws when the server refuses.
     */
    UserInfo login(String id, String password) throws Exception;

    UserInfo loadAccount();
}
