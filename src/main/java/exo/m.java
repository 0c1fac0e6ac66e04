package exo;

/**
 * Time texts of the player's EPG.
 */
public final class m {

    private m() {
    }

    /** The clock time ("HH:mm") of a programme start given in seconds. */
    public static String a(long epgStartSeconds) {
        return tv.evrodor.config.AppHelper.clockTime(epgStartSeconds);
    }
}
