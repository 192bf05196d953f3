/*
 * Immutable pair of a user id and an access token, with value equality over both fields; the
 * constructor throws through Kotlin's Intrinsics check when either argument is null.
 */
package app.auth.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    private final String userId;
    private final String accessToken;

    public UserInfo(String userId, String accessToken) {
        Intrinsics.checkParameterIsNotNull(userId, "userID");
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getUserId() {
        return userId;
    }

    /**
     * True only when both strings are non-empty: ("u1", "t") is valid, ("u1", "") is not.
     */
    public final boolean isValid() {
        boolean valid = true;
        if (!(userId.length() > 0) || !(accessToken.length() > 0)) {
            valid = false;
        }
        return valid;
    }

    /**
     * Identity short-circuits to true; otherwise obj must be a UserInfo with equal userId and
     * accessToken, so null gives false.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof UserInfo) && Intrinsics.areEqual(userId, ((UserInfo) obj).userId) && Intrinsics.areEqual(accessToken, ((UserInfo) obj).accessToken)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Combines as 31 * userId.hashCode() + accessToken.hashCode(), matching equals, which compares
     * the same two fields; the int arithmetic wraps on overflow.
     */
    public int hashCode() {
        String user = userId;
        int tokenHash = 0;
        int hashCode = (user != null ? user.hashCode() : 0) * 31;
        String token = accessToken;
        if (token != null) {
            tokenHash = token.hashCode();
        }
        return hashCode + tokenHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserInfo(userID=");
        sb.append(userId);
        sb.append(", accessToken=");
        sb.append(accessToken);
        sb.append(")");
        return sb.toString();
    }
}
