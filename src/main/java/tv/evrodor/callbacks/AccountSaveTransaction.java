/*
 * Realm transaction that deletes every stored Account row and then copies the given account in, so
 * only that account is left.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;
import tv.evrodor.entities.login.Account;

final class AccountSaveTransaction implements Realm.Transaction {
    private Account account;

    AccountSaveTransaction(Account account) {
        this.account = account;
    }

    @Override public void execute(Realm realm) {
        realm.where(Account.class).findAll().deleteAllFromRealm();
        realm.copyToRealm(this.account);
    }
}
