package tv.evrodor.common;

/**
 * Interface for notifying about a selected chooser item.
 */
public interface OnPairSelectedListener {

    /**
     * Called when an item has been selected.
     *
     * @param keyForValue the key associated with set of item values
     * @param index       index of the selected item
     */
    void onPairSelected(String keyForValue, int index);
}
