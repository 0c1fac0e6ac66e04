package tv.evrodor.callbacks;

import io.realm.be;
import tv.evrodor.entities.login.Account;

/**
 * Clears Account records, then writes the given account.
 */
final class AccountSaveTransaction implements be.a_2 {
    private Account account;

    AccountSaveTransaction(Account account) {
        this.account = account;
    }

    @Override public void a(be realm) {
        // Clearing first means only one account remains afterwards.
        realm.a(Account.class).a().a();
        realm.a(this.account);
    }
}
