/*
 * Deferred half of DelayedPrefChangeListener: it writes the new value into slot 0 of the owner's
 * values array, then opens the edit-text preference's dialog.
 */
package tv.evrodor.callbacks;

final class DelayedDialogRunnable implements Runnable {
    private DelayedPrefChangeListener owner;
    private Object value;

    DelayedDialogRunnable(DelayedPrefChangeListener owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.values[0] = (String) value;
        owner.fragment.getPreferenceManager().showDialog(owner.editPreference);
    }
}
