package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tv.evrodor.entities.StreamParam;

/**
 * Managed proxy for StreamParam: two int columns and no primary key.
 */
public class StreamParamRealmProxy extends StreamParam implements StreamParamRealmProxyInterface, RealmObjectProxy {

    private static final OsObjectSchemaInfo schemaInfo;

    private StreamParamRealmProxy.StreamParamColumnInfo columnInfo;
    private ProxyState<StreamParam> proxyState;

    /**
     * Maps rate and ts to their column indices in the opened schema, looked up by name.
     */
    static final class StreamParamColumnInfo extends ColumnInfo {
        long rateIndex;
        long tsIndex;

        StreamParamColumnInfo(OsSchemaInfo schemaInfo) {
            // 2 is the number of columns registered below and must match them.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StreamParam");
            this.rateIndex = this.addColumnDetails("rate", objectSchemaInfo);
            this.tsIndex = this.addColumnDetails("ts", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both arguments must be StreamParamColumnInfo, or the cast throws ClassCastException.
            StreamParamRealmProxy.StreamParamColumnInfo srcInfo = (StreamParamRealmProxy.StreamParamColumnInfo)src;
            StreamParamRealmProxy.StreamParamColumnInfo dstInfo = (StreamParamRealmProxy.StreamParamColumnInfo)dst;
            dstInfo.rateIndex = srcInfo.rateIndex;
            dstInfo.tsIndex = srcInfo.tsIndex;
        }
    }

    StreamParamRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public final void realm$injectObjectContext() {
        // Binds only once. Later calls leave an already bound proxy on its row.
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (StreamParamRealmProxy.StreamParamColumnInfo)context.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    @Override
    public int realmGet$rate() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer that is narrowed to int on read. A stored 4294967303
        // (2^32 + 7) reads back as 7.
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.rateIndex);
    }

    @Override
    public void realmSet$rate(int rate) {
        // During construction the value is written with the default flag, and only when defaults
        // are accepted. After construction it goes through the Row, after the validity check.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                // Widening int to long is lossless, so every int written reads back unchanged.
                row.getTable().setLong(this.columnInfo.rateIndex, row.getIndex(), (long)rate, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.rateIndex, (long)rate);
        }
    }

    @Override
    public int realmGet$ts() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.tsIndex);
    }

    @Override
    public void realmSet$ts(int ts) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setLong(this.columnInfo.tsIndex, row.getIndex(), (long)ts, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.tsIndex, (long)ts);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    public static StreamParamRealmProxy.StreamParamColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StreamParamRealmProxy.StreamParamColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "StreamParam";
    }

    /**
     * Without a primary key there is no update path. The update flag is never read here, and a new
     * row is created unless newObject is already managed in this Realm or already cached.
     */
    public static StreamParam copyOrUpdate(Realm realm, StreamParam newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)newObject).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }

            if (otherRealm.getPath().equals(realm.getPath())) {
                return newObject;
            }
        }

        BaseRealm.objectContext.get();
        Object realmObject = (RealmObjectProxy)cache.get(newObject);
        if (realmObject != null) {
            return (StreamParam)realmObject;
        } else {
            RealmObjectProxy cachedRealmObject = cache.get(newObject);
            if (cachedRealmObject != null) {
                return (StreamParam)cachedRealmObject;
            } else {
                StreamParam realmObject1 = realm.createObjectInternal(StreamParam.class, false, Collections.<String>emptyList());
                // Cached before the fields are copied, matching the other proxies.
                cache.put(newObject, (RealmObjectProxy)realmObject1);
                StreamParamRealmProxyInterface realmObjectSource = (StreamParamRealmProxyInterface)newObject;
                StreamParamRealmProxyInterface realmObjectCopy = (StreamParamRealmProxyInterface)realmObject1;
                realmObjectCopy.realmSet$rate(realmObjectSource.realmGet$rate());
                realmObjectCopy.realmSet$ts(realmObjectSource.realmGet$ts());
                return realmObject1;
            }
        }
    }

    /**
     * Same depth and cache rules as Group. With no links, maxDepth only decides whether null is
     * returned.
     */
    public static StreamParam createDetachedCopy(StreamParam realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            StreamParam unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new StreamParam();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, (RealmModel)unmanagedObject));
            } else {
                if (currentDepth >= cachedObject.minDepth) {
                    return (StreamParam)cachedObject.object;
                }

                unmanagedObject = (StreamParam)cachedObject.object;
                ((RealmObjectProxy.CacheData) cachedObject).minDepth = currentDepth;
            }

            StreamParamRealmProxyInterface unmanagedCopy = (StreamParamRealmProxyInterface)unmanagedObject;
            StreamParamRealmProxyInterface realmSource = (StreamParamRealmProxyInterface)realmObject;
            unmanagedCopy.realmSet$rate(realmSource.realmGet$rate());
            unmanagedCopy.realmSet$ts(realmSource.realmGet$ts());
            return unmanagedObject;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        // An invalid object prints a placeholder and never touches its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("StreamParam = proxy[");
            stringBuilder.append("{rate:");
            stringBuilder.append(this.realmGet$rate());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{ts:");
            stringBuilder.append(this.realmGet$ts());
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
        // The hash uses path, table name and row index, the same inputs as equals, so equal
        // proxies hash alike.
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
            StreamParamRealmProxy aStreamParam = (StreamParamRealmProxy)o;
            String path = this.proxyState.getRealm$realm().getPath();
            String otherPath = aStreamParam.proxyState.getRealm$realm().getPath();
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }

            String objName = this.proxyState.getRow$realm().getTable().getName();
            String otherObjName = aStreamParam.proxyState.getRow$realm().getTable().getName();
            if (objName != null) {
                if (!objName.equals(otherObjName)) {
                    return false;
                }
            } else if (otherObjName != null) {
                return false;
            }

            if (this.proxyState.getRow$realm().getIndex() != aStreamParam.proxyState.getRow$realm().getIndex()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    static {
        // Expected schema: rate and ts are required INTEGER columns, neither primary key nor
        // indexed, with no computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StreamParam", 2, 0);
        builder.addPersistedProperty("rate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("ts", RealmFieldType.INTEGER, false, false, true);
        schemaInfo = builder.build();
        List<String> fieldNames = new ArrayList<>(2);
        fieldNames.add("rate");
        fieldNames.add("ts");
        Collections.unmodifiableList(fieldNames);
    }
}
