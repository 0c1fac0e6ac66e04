package tv.evrodor.callbacks;

import io.realm.be;

import tv.evrodor.entities.start.StartLogin;

/**
 * Transaction to write updated login instance to Realm.
 */
final class SaveStartLoginTransaction implements be.a_2 {
    /**
     * Login that replaces every stored StartLogin when the transaction runs.
     */
    private StartLogin login;

    SaveStartLoginTransaction(StartLogin login) {
        this.login = login;
    }

    @Override
    public void a(be realm) {
        // Clearing first leaves this login as the only stored StartLogin.
        realm.a(StartLogin.class).a().a(); // clear
        realm.a(login);
    }
}
