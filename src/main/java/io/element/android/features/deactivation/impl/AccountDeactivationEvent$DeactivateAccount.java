/*
 * Event that asks to deactivate the account and records whether this attempt is a retry. Equality,
 * hashing and the string form all depend only on that one flag, so two events are interchangeable
 * exactly when their isRetry values match.
 */
package io.element.android.features.deactivation.impl;

public final class AccountDeactivationEvent$DeactivateAccount implements AccountDeactivationEvent {
    public final boolean isRetry;

    public AccountDeactivationEvent$DeactivateAccount(boolean isRetry) {
        this.isRetry = isRetry;
    }

    @Override
    public final boolean equals(Object obj) {
        // If both references point to the same object, the result is true; otherwise the other
        // object must be of this class and have the same flag.
        if (this != obj) {
            if (obj instanceof AccountDeactivationEvent$DeactivateAccount) {
                AccountDeactivationEvent$DeactivateAccount accountDeactivationEvent$DeactivateAccount = (AccountDeactivationEvent$DeactivateAccount) obj;
                if (this.isRetry == accountDeactivationEvent$DeactivateAccount.isRetry) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isRetry);
    }

    @Override
    public final String toString() {
        return "DeactivateAccount(isRetry=" + this.isRetry + ")";
    }
}
