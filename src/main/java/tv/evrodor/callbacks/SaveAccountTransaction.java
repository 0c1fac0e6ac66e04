package tv.evrodor.callbacks;

import io.realm.be;

import tv.evrodor.entities.login.Account;

/**
 * Transaction to write updated account to Realm.
 */
final class SaveAccountTransaction implements be.a_2 {
    /**
     * Account handed in at construction; written when the transaction runs.
     */
    private Account account;

    SaveAccountTransaction(Account account) {
        this.account = account;
    }

    @Override
    public void a(be realm) {
        realm.b(account);
    }
}
