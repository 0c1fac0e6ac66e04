/*
 * Realm transaction that upserts the given account, so a stored account with the same key is
 * replaced.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;

import tv.evrodor.entities.login.Account;

/**
 * Transaction to write updated account to Realm.
 */
final class SaveAccountTransaction implements Realm.Transaction {
    private Account account;

    SaveAccountTransaction(Account account) {
        this.account = account;
    }

    @Override
    public void execute(Realm realm) {
        // The account object itself is not managed afterwards; Realm stores a copy.
        realm.copyToRealmOrUpdate(account);
    }
}
