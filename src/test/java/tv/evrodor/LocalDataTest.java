/*
 * Tests of the app's stored data through AppDataHelper: saving and reading the account, favourite
 * channels, cached EPG days and their expiry, and Parcel round trips of Group and Channel. Several
 * saves are followed by passTime so queued work runs before the read. The EPG tests pin the server
 * clock with ServerClock.setServerTime, which the helper uses for day keys and freshness. The
 * migration test sets RealmSchema's static stored schema and version, then opens storage through
 * KartinaApp.getAccount() and checks the schema it ends up with.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import tv.evrodor.config.AppHelper;

import com.google.gson.Gson;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import org.junit.Test;

import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.FavoriteChannel;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.entities.realm.EpgRealm;

/**
 * The app's stored data: account, favourite channels, the EPG cache and the schema migration.
 */
public class LocalDataTest extends AppTest {
    /**
     * Seconds in a day, for building day keys in the past.
     */
    private static final long DAY = 86400L;

    @Test
    public void accountIsReadBackDetachedAfterTheRealmCloses() {
        // Parsed from JSON in the server's shape, with the login nested under "account".
        AppDataHelper.saveAccount(new Gson().fromJson(
                "{\"account\":{\"login\":\"1001\"},\"sid\":\"s1\",\"sid_name\":\"SID\"}", Account.class));
        // Lets the save run before the in-memory account is cleared.
        passTime(10);
        // With no account held in memory, the next get reads storage.
        KartinaApp.setAccount(null);

        Account stored = KartinaApp.getAccount();
        // The values can be read after the read has closed its realm, so the returned account is a
        // copy independent of it.
        assertEquals("1001", stored.getAccountInfo().getLogin());
        assertEquals("s1", stored.getSid());
    }

    @Test
    public void favouriteChannelsAreKeptNewestFirstAndTrimmedToEight() {
        for (int id = 1; id <= 10; id++) {
            // One second between saves gives each favourite its own time, so the newest is id 10.
            AppDataHelper.saveFavoriteChannel(id, null);
            passTime(1000);
        }
        RealmResults<FavoriteChannel> favourites = AppDataHelper.queryFavoriteChannels();
        // Only eight are kept: ids 10 down to 3, with 1 and 2 dropped as the oldest.
        assertEquals(8, favourites.size());
        assertEquals(10, favourites.get(0).getIdChannel());
        assertEquals(3, favourites.get(7).getIdChannel());
        assertNull(AppDataHelper.findFavoriteChannel(1));

        AppDataHelper.removeFavoriteChannel(AppDataHelper.findFavoriteChannel(10));
        assertNull(AppDataHelper.findFavoriteChannel(10));
    }

    @Test
    public void epgIsFoundWithinFourHoursAndClearedAfterFifteenDays() {
        ServerClock.setServerTime(1700000000L);
        String today = AppHelper.dayKeyOfSeconds(1700000000L);
        // Sixteen days back, past the fifteen-day limit.
        String longAgo = AppHelper.dayKeyOfSeconds(1700000000L - 16 * DAY);
        AppDataHelper.saveEpg(new EpgRealm(5, today, new RealmList<EpgItemRealm>()));
        AppDataHelper.saveEpg(new EpgRealm(5, longAgo, new RealmList<EpgItemRealm>()));
        assertNotNull(AppDataHelper.findEpg(5, today));
        // A day cached for channel 5 is not returned for channel 6.
        assertNull(AppDataHelper.findEpg(6, today));

        // Clearing removes the day older than fifteen days and keeps today's.
        AppDataHelper.clearStaleRecords();
        passTime(10);
        assertNull(AppDataHelper.findEpg(5, longAgo));
        assertNotNull(AppDataHelper.findEpg(5, today));

        // Four hours and a second later, today's cached day is no longer returned, so a cached day
        // counts as fresh for four hours.
        passTime(4 * 3600 * 1000 + 1000);
        assertNull(AppDataHelper.findEpg(5, today));
    }

    @Test
    public void fillEpgInfoSetsTheProgrammeOnAirFromTheCache() {
        long now = 1700000000L;
        ServerClock.setServerTime(now);
        RealmList<EpgItemRealm> items = new RealmList<>();
        // At now, "News" has started 1800 seconds ago and "Film" starts in 1800 seconds, so "News"
        // is on air.
        items.add(new EpgItemRealm(now - 1800, "News"));
        items.add(new EpgItemRealm(now + 1800, "Film"));
        AppDataHelper.saveEpg(new EpgRealm(7, AppHelper.dayKeyOfSeconds(now), items));

        Channel channel = new Channel(7);
        // Returns true when it finds the programme on air and copies its name and start into the
        // channel.
        assertTrue(AppDataHelper.fillEpgInfo(channel, now));
        assertEquals("News", channel.getEpgProgname());
        assertEquals(now - 1800, channel.getEpgStart());
        // Nothing is cached for channel 8, so it returns false.
        assertFalse(AppDataHelper.fillEpgInfo(new Channel(8), now));
    }

    @Test
    public void aGroupWithItsIconAndAChannelWithoutStreamParamsSurviveAParcel() {
        Gson gson = new Gson();
        Parcel parcel = Parcel.obtain();
        // Values are read back in the order written: the group, then the channel.
        parcel.writeParcelable(gson.fromJson("{\"id\":3,\"name\":\"Films\",\"big_icon_link\":\"/i/3.png\"}", Group.class), 0);
        parcel.writeParcelable(gson.fromJson("{\"id\":101,\"name\":\"News 24\"}", Channel.class), 0);
        parcel.setDataPosition(0);

        Group group = parcel.readParcelable(Group.class.getClassLoader());
        assertEquals("/i/3.png", group.getIcon());
        // A group parsed with no channels comes back with an empty list, not null.
        assertTrue(group.getChannels().isEmpty());
        Channel channel = parcel.readParcelable(Channel.class.getClassLoader());
        assertEquals("News 24", channel.getName());
        // A channel without stream params in its JSON comes back with an empty collection.
        assertTrue(channel.getStreamParams().isEmpty());
    }

    @Test
    public void migrationTakesAVersionZeroSchemaToVersionFive() {
        // A version-0 schema that still has the TVItemResponse class.
        RealmSchema.stored = new RealmSchema();
        RealmSchema.stored.create("TVItemResponse");
        RealmSchema.storedVersion = 0;

        // Opening storage runs the migration from the stored version.
        KartinaApp.getAccount();
        assertEquals(5, RealmSchema.storedVersion);
        // The migration drops TVItemResponse, gives EpgRealm the idChannelDate key and adds
        // isProtected to Channel.
        assertNull(RealmSchema.stored.get("TVItemResponse"));
        assertEquals("idChannelDate", RealmSchema.stored.get("EpgRealm").primaryKey);
        assertNotNull(RealmSchema.stored.get("Channel").fields.get("isProtected"));
    }
}
