/*
 * Realm transaction that keeps only the given StartLogin stored, deleting any earlier rows first.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;

import tv.evrodor.entities.start.StartLogin;

/**
 * Transaction to write updated login instance to Realm.
 */
final class SaveStartLoginTransaction implements Realm.Transaction {
    private StartLogin login;

    SaveStartLoginTransaction(StartLogin login) {
        this.login = login;
    }

    @Override
    public void execute(Realm realm) {
        // Clearing before the copy means at most one login instance is left, the newest.
        realm.where(StartLogin.class).findAll().deleteAllFromRealm(); // clear
        realm.copyToRealm(login);
    }
}
