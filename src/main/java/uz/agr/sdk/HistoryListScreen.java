/*
 * Cicerone screen that builds a HistoryListFragment and passes it a single boolean argument. Two
 * screens are equal exactly when their onlyCredit flags match.
 */
package uz.agr.sdk;

import android.os.Bundle;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import uz.agr.sdk.ui.history.HistoryListFragment;

public final class HistoryListScreen extends SupportAppScreen {

    public final boolean onlyCredit;

    public HistoryListScreen(boolean onlyCredit) {
        this.onlyCredit = onlyCredit;
    }

    @Override
    public HistoryListFragment getFragment() {
        // A new fragment and bundle are created on each call, so fragments are never shared
        // between navigations.
        HistoryListFragment fragment = new HistoryListFragment();
        Bundle bundle = new Bundle();
        // The fragment reads this flag under the key arg_only_credit, so both sides must use the
        // same key.
        bundle.putBoolean("arg_only_credit", onlyCredit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true. Otherwise the other object must be a HistoryListScreen
        // with the same flag, so new HistoryListScreen(true) equals another new
        // HistoryListScreen(true).
        if (this != o) {
            if (o instanceof HistoryListScreen) {
                HistoryListScreen other = (HistoryListScreen) o;
                if (onlyCredit == other.onlyCredit) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This agrees with equals: true maps to 1 and false to 0, so equal screens share a hash.
        return onlyCredit ? 1 : 0;
    }

    @Override
    public String toString() {
        return "HistoryList(onlyCredit=" + onlyCredit + ")";
    }
}
