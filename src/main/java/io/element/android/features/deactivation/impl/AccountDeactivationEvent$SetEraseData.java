/*
 * Event that sets the erase-data choice. Equality, hashing and the string form are all based on
 * that single boolean.
 */
package io.element.android.features.deactivation.impl;

public final class AccountDeactivationEvent$SetEraseData implements AccountDeactivationEvent {
    public final boolean eraseData;

    public AccountDeactivationEvent$SetEraseData(boolean eraseData) {
        this.eraseData = eraseData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountDeactivationEvent$SetEraseData)) {
            return false;
        }
        AccountDeactivationEvent$SetEraseData accountDeactivationEvent$SetEraseData = (AccountDeactivationEvent$SetEraseData) obj;
        // For example, two instances built with true are equal and both hash to
        // Boolean.hashCode(true), so a set keeps only one of them.
        return this.eraseData == accountDeactivationEvent$SetEraseData.eraseData;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.eraseData);
    }

    @Override
    public final String toString() {
        return "SetEraseData(eraseData=" + this.eraseData + ")";
    }
}
