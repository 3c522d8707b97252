/*
 * Butter Knife entry point for AccountFragment: bind passes the target, finder and source to a new
 * AccountFragment_ViewBinding, which does every lookup in its constructor.
 */
package com.ta.mhav.fragment.accounts;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountFragment_ViewBinder implements ViewBinder<AccountFragment> {

    @Override
    public Unbinder bind(Finder finder, AccountFragment target, Object source) {
        return new AccountFragment_ViewBinding<>(target, finder, source);
    }
}
