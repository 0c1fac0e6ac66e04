package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.evrodor.entities.Channel;

/**
 * Managed proxy for Group. Getters and setters read and write the backing row, not fields of the
 * entity, so a proxy only works after its object context has been injected.
 */
public class GroupRealmProxy extends tv.evrodor.entities.Group
    implements RealmObjectProxy, GroupRealmProxyInterface {

    /**
     * Maps each Group property to its column index in the opened schema. The index is looked up by
     * name, so it does not follow declaration order.
     */
    static final class GroupColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long iconIndex;
        long channelsIndex;

        GroupColumnInfo(OsSchemaInfo schemaInfo) {
            // 4 is the number of columns registered below. It must change if a property is added
            // or removed.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Group");
            this.idIndex = this.addColumnDetails("id", objectSchemaInfo);
            this.nameIndex = this.addColumnDetails("name", objectSchemaInfo);
            this.iconIndex = this.addColumnDetails("icon", objectSchemaInfo);
            this.channelsIndex = this.addColumnDetails("channels", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both arguments must be GroupColumnInfo, or the cast throws ClassCastException.
            GroupColumnInfo srcInfo = (GroupColumnInfo) src;
            GroupColumnInfo dstInfo = (GroupColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.iconIndex = srcInfo.iconIndex;
            dstInfo.channelsIndex = srcInfo.channelsIndex;
        }
    }

    private GroupColumnInfo columnInfo;
    private ProxyState<tv.evrodor.entities.Group> proxyState;
    private RealmList<tv.evrodor.entities.Channel> channelsRealmList;
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    GroupRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public final void realm$injectObjectContext() {
        // The null check makes later calls no-ops, so a proxy that is already bound keeps its row.
        if (this.proxyState == null) {
            // Reads whatever the caller put in the thread-local context. copyOrUpdate sets it just
            // before new GroupRealmProxy() and clears it in finally.
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (GroupColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    @Override
    public long realmGet$id() {
        // Every accessor checks the Realm first, so use after close or from another thread fails
        // here instead of reading the row.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long id) {
        // The primary key may only be written while the object is being constructed.
        if (!this.proxyState.isUnderConstruction()) {
            // Validity is checked before throwing, so a closed Realm reports that error rather
            // than the primary key message.
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$name() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String name) {
        // During construction the value is written through the Table with the default flag, and
        // only when the context accepts default values. After construction it goes through the
        // Row.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                // Null is stored as a null cell, which the static block allows because name is
                // declared nullable.
                if (name == null) {
                    row.getTable().setNull(this.columnInfo.nameIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.columnInfo.nameIndex, row.getIndex(), name, true);
                }
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (name == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.nameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.nameIndex, name);
            }
        }
    }

    @Override
    public String realmGet$icon() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.iconIndex);
    }

    @Override
    public void realmSet$icon(String icon) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (icon == null) {
                    row.getTable().setNull(this.columnInfo.iconIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.columnInfo.iconIndex, row.getIndex(), icon, true);
                }
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (icon == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.iconIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.iconIndex, icon);
            }
        }
    }

    @Override
    public RealmList<tv.evrodor.entities.Channel> realmGet$channels() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The RealmList wrapper is built once and reused, so every call returns the same instance
        // over the live list.
        if (this.channelsRealmList != null) {
            return this.channelsRealmList;
        } else {
            OsList osList = this.proxyState.getRow$realm().d(this.columnInfo.channelsIndex);
            this.channelsRealmList = new RealmList<>(tv.evrodor.entities.Channel.class, osList, this.proxyState.getRealm$realm());
            return this.channelsRealmList;
        }
    }

    @Override
    public void realmSet$channels(RealmList<tv.evrodor.entities.Channel> channels) {
        int i;
        if (this.proxyState.isUnderConstruction()) {

            // During construction, nothing is written if defaults are not accepted or "channels"
            // is in the exclude list.
            if (!this.proxyState.getAcceptDefaultValue$realm() || this.proxyState.getExcludeFields$realm().contains("channels")) {
                return;
            }
            // Unmanaged items are copied into the Realm before being linked.
            if (channels != null && !channels.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                RealmList<tv.evrodor.entities.Channel> newList = new RealmList<>();
                Iterator iterator = channels.iterator();

                while (iterator.hasNext()) {
                    tv.evrodor.entities.Channel item = (tv.evrodor.entities.Channel)iterator.next();
                    // Null entries and already managed items are passed through unchanged. Only
                    // unmanaged items are copied.
                    if (item != null && !RealmObject.isManaged(item)) {
                        newList.add(realm.copyToRealm(item));
                    } else {
                        newList.add(item);
                    }
                }

                channels = newList;
            }
        }

        this.proxyState.getRealm$realm().checkIfValid();
        OsList osList = this.proxyState.getRow$realm().d(this.columnInfo.channelsIndex);
        // Lists of equal length are overwritten element by element instead of being cleared first.
        if (channels != null && channels.size() == osList.size()) {
            int objCount = channels.size();

            for(i = 0; i < objCount; ++i) {
                RealmModel linkedObject = channels.get(i);
                // Each element must be a valid managed object of this Realm. checkValidObject
                // throws otherwise, before the cast to RealmObjectProxy.
                this.proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null list or a different length clears every link first. For example, 3 current
            // links and 5 new items give a cleared list with 5 appended. A null list leaves it
            // empty.
            osList.removeAll();
            if (channels != null) {
                i = 0;

                for(int objCount = channels.size(); i < objCount; ++i) {
                    tv.evrodor.entities.Channel linkedObject = (tv.evrodor.entities.Channel)channels.get(i);
                    this.proxyState.checkValidObject(linkedObject);
                    osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static GroupColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GroupColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "Group";
    }

    /**
     * Returns newObject unchanged when it is already managed by a Realm at the same path. Objects
     * from a Realm on another thread are rejected. The cache maps source objects to managed
     * copies, so an object reached twice is copied once.
     */
    public static tv.evrodor.entities.Group copyOrUpdate(Realm realm, tv.evrodor.entities.Group newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)newObject).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }

            if (otherRealm.getPath().equals(realm.getPath())) {
                return newObject;
            }
        }

        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        Object realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (tv.evrodor.entities.Group)realmObject;
        } else {
            tv.evrodor.entities.Group realmObject1 = null;
            boolean canUpdate = update;
            // With update set, the row is found by id. If no row matches, this object is copied
            // instead, but update is still passed to copy, so its channels are still updated.
            if (update) {
                // Look for an existing row with the same primary key.
                Table table = realm.getTable(tv.evrodor.entities.Group.class);
                GroupColumnInfo columnInfo = (GroupColumnInfo)realm.getSchema().getColumnInfo(tv.evrodor.entities.Group.class);
                long pkColumnIndex = table.findFirstLong(columnInfo.idIndex, ((GroupRealmProxyInterface)newObject).realmGet$id());
                if (pkColumnIndex == -1) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is set only while the proxy is constructed, so
                        // realm$injectObjectContext binds it to the found row. Clearing it in
                        // finally keeps a failed construction from leaking the context to the next
                        // object built on this thread.
                        objectContext.set(realm, table.getUncheckedRow(pkColumnIndex), realm.getSchema().getColumnInfo(tv.evrodor.entities.Group.class), false, Collections.<String>emptyList());
                        realmObject1 = new GroupRealmProxy();
                        // Cached before update() runs, so a channel that links back to this group
                        // resolves to this proxy instead of recursing.
                        cache.put(newObject, (RealmObjectProxy)realmObject1);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            return canUpdate ? update(realm, realmObject1, newObject, cache) : copy(realm, newObject, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's id. The new object is cached before its links are
     * copied, so cycles end at the cache.
     */
    private static tv.evrodor.entities.Group copy(Realm realm, tv.evrodor.entities.Group newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Object realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (tv.evrodor.entities.Group)realmObject;
        } else {
            tv.evrodor.entities.Group realmObject1 = realm.createObjectInternal(tv.evrodor.entities.Group.class, ((GroupRealmProxyInterface)newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy)realmObject1);
            GroupRealmProxyInterface realmObjectSource = (GroupRealmProxyInterface)newObject;
            GroupRealmProxyInterface realmObjectCopy = (GroupRealmProxyInterface)realmObject1;
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$icon(realmObjectSource.realmGet$icon());
            RealmList<tv.evrodor.entities.Channel> channelsList = realmObjectSource.realmGet$channels();
            if (channelsList != null) {
                RealmList<tv.evrodor.entities.Channel> channelsRealmList = realmObjectCopy.realmGet$channels();
                // The fresh list is cleared before appending. Items already in the cache reuse
                // their managed copy.
                channelsRealmList.clear();

                for(int i = 0; i < channelsList.size(); ++i) {
                    tv.evrodor.entities.Channel channelsItem = (tv.evrodor.entities.Channel)channelsList.get(i);
                    tv.evrodor.entities.Channel cachechannels = (tv.evrodor.entities.Channel)cache.get(channelsItem);
                    if (cachechannels != null) {
                        channelsRealmList.add(cachechannels);
                    } else {
                        channelsRealmList.add(ChannelRealmProxy.copyOrUpdate(realm, channelsItem, update, cache));
                    }
                }
            }

            return realmObject1;
        }
    }

    /**
     * Builds an unmanaged copy that follows links down to maxDepth. It returns null past maxDepth
     * or for null input. The cache keeps the shallowest depth at which each object was seen. A
     * cached copy reached again at the same or a deeper level is returned as is. Reached at a
     * shallower level, it is refilled so its links can go deeper. For example, with maxDepth 1, a
     * group first reached at depth 1 gets channels null. Reached again at depth 0, it is refilled
     * with its channels.
     */
    public static tv.evrodor.entities.Group createDetachedCopy(tv.evrodor.entities.Group realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            tv.evrodor.entities.Group unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new tv.evrodor.entities.Group();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, (RealmModel)unmanagedObject));
            } else {
                if (currentDepth >= cachedObject.minDepth) {
                    return (tv.evrodor.entities.Group)cachedObject.object;
                }

                unmanagedObject = (tv.evrodor.entities.Group)cachedObject.object;
                ((RealmObjectProxy.CacheData) cachedObject).minDepth = currentDepth;
            }

            GroupRealmProxyInterface unmanagedCopy = (GroupRealmProxyInterface)unmanagedObject;
            GroupRealmProxyInterface realmSource = (GroupRealmProxyInterface)realmObject;
            unmanagedCopy.realmSet$id(realmSource.realmGet$id());
            unmanagedCopy.realmSet$name(realmSource.realmGet$name());
            unmanagedCopy.realmSet$icon(realmSource.realmGet$icon());
            // At the depth limit links are cut. channels becomes null, not an empty list.
            if (currentDepth == maxDepth) {
                unmanagedCopy.realmSet$channels((RealmList)null);
            } else {
                RealmList<tv.evrodor.entities.Channel> managedChannelsList = realmSource.realmGet$channels();
                RealmList<tv.evrodor.entities.Channel> unmanagedChannelsList = new RealmList();
                unmanagedCopy.realmSet$channels(unmanagedChannelsList);
                int nextDepth = currentDepth + 1;
                int size = managedChannelsList.size();

                for(int i = 0; i < size; ++i) {
                    tv.evrodor.entities.Channel item = ChannelRealmProxy.createDetachedCopy((tv.evrodor.entities.Channel)managedChannelsList.get(i), nextDepth, maxDepth, cache);
                    unmanagedChannelsList.add(item);
                }
            }

            return unmanagedObject;
        } else {
            return null;
        }
    }

    /**
     * Overwrites name, icon and channels of the matched row. id is left as is because it is the
     * key that matched. Linked channels are always copied with update true.
     */
    private static tv.evrodor.entities.Group update(Realm realm, tv.evrodor.entities.Group realmObject, tv.evrodor.entities.Group newObject, Map<RealmModel, RealmObjectProxy> cache) {
        GroupRealmProxyInterface realmObjectTarget = (GroupRealmProxyInterface)realmObject;
        GroupRealmProxyInterface realmObjectSource = (GroupRealmProxyInterface)newObject;
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$icon(realmObjectSource.realmGet$icon());
        RealmList<tv.evrodor.entities.Channel> channelsList = realmObjectSource.realmGet$channels();
        RealmList<Channel> channelsRealmList = realmObjectTarget.realmGet$channels();
        // Lists of equal length are updated in place by index. Otherwise the list is cleared and
        // rebuilt.
        if (channelsList != null && channelsList.size() == channelsRealmList.size()) {
            int objects = channelsList.size();

            for(int i = 0; i < objects; ++i) {
                tv.evrodor.entities.Channel channelsItem = (tv.evrodor.entities.Channel)channelsList.get(i);
                tv.evrodor.entities.Channel cachechannels = (tv.evrodor.entities.Channel)cache.get(channelsItem);
                if (cachechannels != null) {
                    channelsRealmList.set(i, cachechannels);
                } else {
                    channelsRealmList.set(i, ChannelRealmProxy.copyOrUpdate(realm, channelsItem, true, cache));
                }
            }
        } else {
            channelsRealmList.clear();
            if (channelsList != null) {
                for(int i = 0; i < channelsList.size(); ++i) {
                    tv.evrodor.entities.Channel channelsItem = (tv.evrodor.entities.Channel)channelsList.get(i);
                    tv.evrodor.entities.Channel cachechannels = (tv.evrodor.entities.Channel)cache.get(channelsItem);
                    if (cachechannels != null) {
                        channelsRealmList.add(cachechannels);
                    } else {
                        channelsRealmList.add(ChannelRealmProxy.copyOrUpdate(realm, channelsItem, true, cache));
                    }
                }
            }
        }

        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a placeholder and never touches its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("Group = proxy[");

            stringBuilder.append("{id:");
            stringBuilder.append(this.realmGet$id());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{name:");
            stringBuilder.append(this.realmGet$name() != null ? this.realmGet$name() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{icon:");
            stringBuilder.append(this.realmGet$icon() != null ? this.realmGet$icon() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{channels:");
            // Only the size is printed, so toString never walks the linked channels.
            stringBuilder.append("RealmList<Channel>[").append(this.realmGet$channels().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    @Override
    public final ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses the Realm path, table name and row index, the same inputs as equals. The
        // 64-bit row index is folded to 32 bits by XOR of its halves; for example, index 5
        // contributes 5.
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GroupRealmProxy aGroup = (GroupRealmProxy)o;
            String path = this.proxyState.getRealm$realm().getPath();
            String otherPath = aGroup.proxyState.getRealm$realm().getPath();
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }

            String objName =this.proxyState.getRow$realm().getTable().getName();
            String otherObjName = aGroup.proxyState.getRow$realm().getTable().getName();
            if (objName != null) {
                if (!objName.equals(otherObjName)) {
                    return false;
                }
            } else if (otherObjName != null) {
                return false;
            }

            if (this.proxyState.getRow$realm().getIndex() != aGroup.proxyState.getRow$realm().getIndex()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    static {
        // Expected schema: 4 persisted properties and 0 computed ones. id is an INTEGER primary
        // key, indexed and required. name and icon are nullable strings. channels is a list of
        // links to Channel.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Group", 4, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("icon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("channels", RealmFieldType.LIST, "Channel");
        expectedObjectSchemaInfo = builder.build();
        List<String> fieldNames = new ArrayList<>(4);
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("icon");
        fieldNames.add("channels");
        Collections.unmodifiableList(fieldNames);
    }
}
