package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import tv.evrodor.entities.Channel;
import tv.evrodor.entities.StreamParam;

public class ChannelRealmProxy extends Channel
		implements io.realm.internal.p, v
{
	private static final OsObjectSchemaInfo a;
	private ChannelRealmProxy.a_2 b;
	private bd<Channel> c;
	private bo<StreamParam> d;

	static
	{
		OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("Channel", 11, 0);
		builder.a("id", RealmFieldType.INTEGER, true, true, true);
		builder.a("name", RealmFieldType.STRING, false, false, false);
		builder.a("isVideo", RealmFieldType.INTEGER, false, false, true);
		builder.a("haveArchive", RealmFieldType.INTEGER, false, false, true);
		builder.a("icon", RealmFieldType.STRING, false, false, false);
		builder.a("epgProgname", RealmFieldType.STRING, false, false, false);
		builder.a("epgStart", RealmFieldType.INTEGER, false, false, true);
		builder.a("epgEnd", RealmFieldType.INTEGER, false, false, true);
		builder.a("hide", RealmFieldType.INTEGER, false, false, true);
		builder.a("isProtected", RealmFieldType.INTEGER, false, false, true);
		builder.a("streamParams", RealmFieldType.LIST, "StreamParam");
		a = builder.a();
		ArrayList fieldNames = new ArrayList(11);
		fieldNames.add("id");
		fieldNames.add("name");
		fieldNames.add("isVideo");
		fieldNames.add("haveArchive");
		fieldNames.add("icon");
		fieldNames.add("epgProgname");
		fieldNames.add("epgStart");
		fieldNames.add("epgEnd");
		fieldNames.add("hide");
		fieldNames.add("isProtected");
		fieldNames.add("streamParams");
		Collections.unmodifiableList(fieldNames);
	}

	ChannelRealmProxy()
	{
		this.c.g();
	}

	// Copies the channel into the realm, or updates the stored row with the same id when update is set
	public static Channel a(be realm, Channel channel, boolean update, Map<bq, io.realm.internal.p> map)
	{
		Channel channel1;
		if ((channel instanceof io.realm.internal.p) && (((io.realm.internal.p) channel).d().a() != null)) {
			g otherRealm = ((io.realm.internal.p) channel).d().a();
			// Copying across threads is refused; an object already in this same realm is returned
			// without copying.
			if (otherRealm.c != realm.c) {
				throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
			}
			if (otherRealm.f().equals(realm.f())) {
				return channel;
			}
		}
		ChannelRealmProxy proxy = null;
		g.a_2 result = (g.a_2) g.f_3.get();
		// The map records each source object already copied, so shared or cyclic references map to
		// one row.
		io.realm.internal.p cachedProxy = map.get(channel);
		if (cachedProxy != null) {
			channel1 = (Channel) cachedProxy;
		} else {
			boolean canUpdate = update;
			if (update) {
				Table t = realm.b(Channel.class);
				long colKey = ((ChannelRealmProxy.a_2) realm.j().c(Channel.class)).a;
				long rowKey = ((v) channel).realmGet$id();
				// The row is found by primary key; -1 means no stored row has this id, so a new
				// object is created instead of updating.
				long l = t.a(colKey, rowKey);
				if (l == -1L) {
					canUpdate = false;
				} else {
					// The thread-local context must be cleared in finally even if building the
					// proxy fails, or a later proxy would pick up stale state.
					try {
						result.a(realm, t.f(l), realm.j().c(Channel.class), false, Collections.emptyList());
						proxy = new ChannelRealmProxy();
						map.put(channel, proxy);
					} finally {
						result.f();
					}

				}
			}
			if (canUpdate) {
				channel1 = a(realm, proxy, channel, map);
			} else
				channel1 = b(realm, channel, update, map);
		}
		return channel1;
	}

	/**
	 * Creates a new row keyed by the channel id, then copies every other field and the stream
	 * param list into it.
	 */
	private static Channel b(be realm, Channel channel, boolean update, Map<bq, io.realm.internal.p> map)
	{
		io.realm.internal.p cachedProxy = map.get(channel);
		if (cachedProxy != null) {
			return (Channel) cachedProxy;
		}
		Channel channel1 = realm.a(Channel.class, Integer.valueOf(((v) channel).realmGet$id()), false, Collections.emptyList());
		// The new object is entered in the map before the list is copied so nested references back
		// to this channel resolve to it.
		map.put(channel, (io.realm.internal.p) channel1);
		v v1 = (v) channel;
		v v2 = (v) channel1;
		v2.realmSet$name(v1.realmGet$name());
		v2.realmSet$isVideo(v1.realmGet$isVideo());
		v2.realmSet$haveArchive(v1.realmGet$haveArchive());
		v2.realmSet$icon(v1.realmGet$icon());
		v2.realmSet$epgProgname(v1.realmGet$epgProgname());
		v2.realmSet$epgStart(v1.realmGet$epgStart());
		v2.realmSet$epgEnd(v1.realmGet$epgEnd());
		v2.realmSet$hide(v1.realmGet$hide());
		v2.realmSet$isProtected(v1.realmGet$isProtected());
		bo sourceList = v1.realmGet$streamParams();
		if (sourceList != null) {
			bo targetList = v2.realmGet$streamParams();
			// The target list is cleared first so only the source's elements remain.
			targetList.clear();
			for (int i = 0; i < sourceList.size(); i++) {
				StreamParam streamParam = (StreamParam) sourceList.get(i);
				StreamParam cachedParam = (StreamParam) map.get(streamParam);
				if (cachedParam != null) {
					targetList.add(cachedParam);
				} else {
					targetList.add(StreamParamRealmProxy.a(realm, streamParam, update, map));
				}
			}
		}
		return channel1;
	}

	// Builds an unmanaged copy down to the given depth
	public static Channel a(Channel channel, int i, int j, Map<bq, io.realm.internal.p.a_2<bq>> map) {
		// Returns null past the depth limit and for a null channel.
		if ((i > j) || (channel == null))
			return null;
		io.realm.internal.p.a_2 cacheData = (io.realm.internal.p.a_2) map.get(channel);
		Channel channel1;
		if (cacheData == null) {
			channel1 = new Channel();
			map.put(channel, new io.realm.internal.p.a_2(i, channel1));
		}
		else {
			// A copy already made at this depth or shallower is reused as is; a copy from a deeper
			// level is refilled from here so the nearer, larger depth limit applies.
			if (i >= cacheData.a) {
				return (Channel) cacheData.b;
			}
			channel1 = (Channel) cacheData.b;
			cacheData.a = i;
		}
		v v1 = (v) channel1;
		v v2 = (v) channel;
		v1.realmSet$id(v2.realmGet$id());
		v1.realmSet$name(v2.realmGet$name());
		v1.realmSet$isVideo(v2.realmGet$isVideo());
		v1.realmSet$haveArchive(v2.realmGet$haveArchive());
		v1.realmSet$icon(v2.realmGet$icon());
		v1.realmSet$epgProgname(v2.realmGet$epgProgname());
		v1.realmSet$epgStart(v2.realmGet$epgStart());
		v1.realmSet$epgEnd(v2.realmGet$epgEnd());
		v1.realmSet$hide(v2.realmGet$hide());
		v1.realmSet$isProtected(v2.realmGet$isProtected());
		// At the last allowed depth the list is set to null rather than copied, so the nesting
		// stops at j.
		if (i == j) {
			v1.realmSet$streamParams(null);
		} else {
			bo sourceList = v2.realmGet$streamParams();
			bo targetList = new bo();
			v1.realmSet$streamParams(targetList);
			// Stream params sit one level below the channel, so they are copied at depth i + 1.
			int k = i + 1;
			int l = sourceList.size();
			for (int m = 0; m < l; m++) {
				targetList.add(StreamParamRealmProxy.a((StreamParam) sourceList.get(m), k, j, map));
			}
		}
		return channel1;
	}

	public static OsObjectSchemaInfo b()
	{
		return a;
	}

	public static ChannelRealmProxy.a_2 a(OsSchemaInfo schemaInfo)
	{
		return new ChannelRealmProxy.a_2(schemaInfo);
	}

	public static String c() {
		return "Channel";
	}

	/**
	 * Overwrites every field of the stored channel except the primary key, which cannot change.
	 */
	private static Channel a(be realm, Channel channel, Channel source, Map<bq, io.realm.internal.p> map) {
		v v1 = (v) channel;
		v v2 = (v) source;
		v1.realmSet$name(v2.realmGet$name());
		v1.realmSet$isVideo(v2.realmGet$isVideo());
		v1.realmSet$haveArchive(v2.realmGet$haveArchive());
		v1.realmSet$icon(v2.realmGet$icon());
		v1.realmSet$epgProgname(v2.realmGet$epgProgname());
		v1.realmSet$epgStart(v2.realmGet$epgStart());
		v1.realmSet$epgEnd(v2.realmGet$epgEnd());
		v1.realmSet$hide(v2.realmGet$hide());
		v1.realmSet$isProtected(v2.realmGet$isProtected());
		bo sourceList = v2.realmGet$streamParams();
		bo targetList = v1.realmGet$streamParams();
		// In-place replacement only works when both lists already have the same length; otherwise
		// the target is cleared and refilled from the source.
		if ((sourceList != null) && (sourceList.size() == targetList.size())) {
			int size = sourceList.size();
			for (int i = 0; i < size; i++) {
				StreamParam streamParam = (StreamParam) sourceList.get(i);
				StreamParam cachedParam = (StreamParam) map.get(streamParam);
				if (cachedParam != null) {
					targetList.set(i, cachedParam);
				} else {
					cachedParam = (StreamParam) StreamParamRealmProxy.a(realm, streamParam, true, map);
					targetList.set(i, cachedParam);
				}
			}
		} else {
			targetList.clear();
			if (sourceList != null) {
				for (int i = 0; i < sourceList.size(); i++) {
					StreamParam streamParam = (StreamParam) sourceList.get(i);
					StreamParam cachedParam = (StreamParam) map.get(streamParam);
					if (cachedParam != null) {
						targetList.add(cachedParam);
					}
					else {
						targetList.add(StreamParamRealmProxy.a(realm, streamParam, true, map));
					}
				}
			}
		}
		return channel;
	}

	@Override
	public final void a() {
		// Runs only once; takes the realm, row, column keys and options from the thread-local
		// context set up while the proxy was created.
		if (this.c == null) {
			g.a_2 context = (g.a_2) g.f_3.get();
			this.b = ((ChannelRealmProxy.a_2) context.c());
			this.c = new bd(this);
			this.c.a(context.a());
			this.c.a(context.b());
			this.c.a(context.d());
			this.c.a(context.e());
		}
	}

	@Override
	public final bd<?> d() {
		return this.c;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result;
		// Two proxies are equal only when they share the realm path, table name and row key.
		if (this == obj) {
			result = true;
		}
		else if ((obj == null) || (getClass() != obj.getClass())) {
			result = false;
		} else {
			ChannelRealmProxy channelRealmProxy = (ChannelRealmProxy)obj;
			String str1 = this.c.a().f();
			String str2 = channelRealmProxy.c.a().f();
			if (str1 != null ? !str1.equals(str2) : str2 != null) {
				result = false;
			} else {
				String str3 = this.c.b().b().d();
				String str4 = channelRealmProxy.c.b().b().d();
				if (str3 != null ? !str3.equals(str4) : str4 != null) {
					result = false;
				} else {
					if (this.c.b().c() != channelRealmProxy.c.b().c())
						result = false;
					else {
						result = true;
					}
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		String str1 = this.c.a().f();
		String str2 = this.c.b().b().d();
		long l = this.c.b().c();

		// Combines realm path, table name and row key in the same order equals compares them, so
		// equal proxies hash alike.
		int i = 527;
		if (str1 != null) {
			i += str1.hashCode();
		}
		i *= 31;
		if (str2 != null) {
			i += str2.hashCode();
		}
		// Folds the 64-bit row key into an int by XOR of its high and low halves.
		i = i * 31 + (int)(l ^ l >>> 32);
		return i;
	}

	@Override
	public int realmGet$id() {
		this.c.a().e();
		return (int)this.c.b().g(this.b.a);
	}

	@Override
	public String realmGet$name() {
		this.c.a().e();
		return this.c.b().l(this.b.b);
	}

	@Override
	public int realmGet$isVideo() {
		this.c.a().e();
		return (int)this.c.b().g(this.b.c);
	}

	@Override
	public int realmGet$haveArchive() {
		this.c.a().e();
		return (int)this.c.b().g(this.b.d);
	}

	@Override
	public String realmGet$icon() {
		this.c.a().e();
		return this.c.b().l(this.b.e);
	}

	@Override
	public String realmGet$epgProgname() {
		this.c.a().e();
		return this.c.b().l(this.b.f);
	}

	@Override
	public long realmGet$epgStart() {
		this.c.a().e();
		return this.c.b().g(this.b.g);
	}

	@Override
	public long realmGet$epgEnd() {
		this.c.a().e();
		return this.c.b().g(this.b.h);
	}

	@Override
	public int realmGet$hide() {
		this.c.a().e();
		return (int)this.c.b().g(this.b.i);
	}

	@Override
	public int realmGet$isProtected() {
		this.c.a().e();
		return (int)this.c.b().g(this.b.j);
	}

	@Override
	public bo<StreamParam> realmGet$streamParams() {
		this.c.a().e();
		bo result;
		// The list wrapper is built once and reused on later calls.
		if (this.d != null) {
			result = this.d;
		} else {
			Class paramClass = StreamParam.class;
			OsList list = this.c.b().d(this.b.k);
			this.d = new bo(paramClass, list, this.c.a());
			result = this.d;
		}
		return result;
	}

	@Override
	public void realmSet$id(int value) {
		// While the object is being built the id is already set from the primary key, so the call
		// is a no-op; afterwards changing it always throws.
		if (this.c.f()) {
			return;
		}
		this.c.a().e();
		throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
	}

	@Override
	public void realmSet$name(String value)
	{
		// A managed object writes straight to its row; during creation the write goes through the
		// table with the default flag set.
		if (!this.c.f()) {
			this.c.a().e();
			if (value == null)
				this.c.b().c(this.b.b);
			else
				this.c.b().a(this.b.b, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			if (value == null)
				row.b().a(this.b.b, row.c(), true);
			else
				row.b().a(this.b.b, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$isVideo(int value)
	{
		if (!this.c.f()) {
			this.c.a().e();
			this.c.b().a(this.b.c, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			row.b().a(this.b.c, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$haveArchive(int value)
	{
		if (!this.c.f()) {
			this.c.a().e();
			this.c.b().a(this.b.d, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			row.b().a(this.b.d, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$icon(String value)
	{
		if (!this.c.f()) {
			this.c.a().e();
			if (value == null)
				this.c.b().c(this.b.e);
			else
				this.c.b().a(this.b.e, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			if (value == null)
				row.b().a(this.b.e, row.c(), true);
			else
				row.b().a(this.b.e, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$epgProgname(String value)
	{
		if (!this.c.f()) {
			this.c.a().e();
			if (value == null)
				this.c.b().c(this.b.f);
			else
				this.c.b().a(this.b.f, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			if (value == null)
				row.b().a(this.b.f, row.c(), true);
			else
				row.b().a(this.b.f, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$epgStart(long value)
	{
		if (!this.c.f()) {
			this.c.a().e();
			this.c.b().a(this.b.g, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			row.b().a(this.b.g, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$epgEnd(long value)
	{
		if (!this.c.f()) {
			this.c.a().e();
			this.c.b().a(this.b.h, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			row.b().a(this.b.h, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$hide(int value)
	{
		if (!this.c.f()) {
			this.c.a().e();
			this.c.b().a(this.b.i, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			row.b().a(this.b.i, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$isProtected(int value)
	{
		if (!this.c.f()) {
			this.c.a().e();
			this.c.b().a(this.b.j, value);
		}
		else if (this.c.c()) {
			io.realm.internal.r row = this.c.b();
			row.b().a(this.b.j, row.c(), value, true);
		}
	}

	@Override
	public void realmSet$streamParams(bo<StreamParam> value)
	{
		if (this.c.f()) {
			// An unmanaged object ignores the call; so does a field listed in the excluded set of
			// the object being built.
			if ((!this.c.c()) || (this.c.d().contains("streamParams"))) {
				return;
			}
			// Elements not yet stored in the realm are copied into it first
			if ((value != null) && (!value.a())) {
				be realm = (be) this.c.a();
				bo managedList = new bo();
				for (StreamParam streamParam : value) {
					if ((streamParam != null) && (!bs.isManaged(streamParam)))
						managedList.add(realm.a(streamParam));
					else
						managedList.add(streamParam);
				}
				value = managedList;
			}
		}
		this.c.a().e();
		OsList list = this.c.b().d(this.b.k);
		// When the sizes differ or value is null the stored list is cleared and rebuilt; with
		// equal sizes each slot is overwritten in place, so a null value leaves an empty list.
		if ((value == null) || (value.size() != list.c())) {
			list.b();
			if (value != null) {
				int size = value.size();
				for (int i = 0; i < size; i++) {
					StreamParam streamParam = (StreamParam)value.get(i);
					// Each element is checked against this object's realm before its row key is
					// stored.
					this.c.a(streamParam);
					list.b(((io.realm.internal.p)streamParam).d().b().c());
				}
			}
		} else {
			int size = value.size();
			for (int i = 0; i < size; i++) {
				StreamParam streamParam = (StreamParam)value.get(i);
				this.c.a(streamParam);
				list.b(i, ((io.realm.internal.p)streamParam).d().b().c());
			}
		}
	}

	@Override
	public String toString() {
		String result;
		// An invalid object reports itself without reading any field.
		if (!bs.isValid(this))
			result = "Invalid object";
	    else {
			StringBuilder builder = new StringBuilder("Channel = proxy[");
			builder.append("{id:");
			builder.append(realmGet$id());
			builder.append("}");
			builder.append(",");
			builder.append("{name:");
			builder.append(realmGet$name() != null ? realmGet$name() : "null");
			builder.append("}");
			builder.append(",");
			builder.append("{isVideo:");
			builder.append(realmGet$isVideo());
			builder.append("}");
			builder.append(",");
			builder.append("{haveArchive:");
			builder.append(realmGet$haveArchive());
			builder.append("}");
			builder.append(",");
			builder.append("{icon:");
			builder.append(realmGet$icon() != null ? realmGet$icon() : "null");
			builder.append("}");
			builder.append(",");
			builder.append("{epgProgname:");
			builder.append(realmGet$epgProgname() != null ? realmGet$epgProgname() : "null");
			builder.append("}");
			builder.append(",");
			builder.append("{epgStart:");
			builder.append(realmGet$epgStart());
			builder.append("}");
			builder.append(",");
			builder.append("{epgEnd:");
			builder.append(realmGet$epgEnd());
			builder.append("}");
			builder.append(",");
			builder.append("{hide:");
			builder.append(realmGet$hide());
			builder.append("}");
			builder.append(",");
			builder.append("{isProtected:");
			builder.append(realmGet$isProtected());
			builder.append("}");
			builder.append(",");
			builder.append("{streamParams:");
			builder.append("RealmList<StreamParam>[").append(realmGet$streamParams().size()).append("]");
			builder.append("}");
			builder.append("]");
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Holds the column key of each Channel field; the copy method must assign all eleven or a
	 * copied key set would point at stale columns.
	 */
	static final class a_2 extends io.realm.internal.c
	{
		// Column keys of the Channel table
		long h;
		long f;
		long g;
		long d;
		long i;
		long e;
		long a;
		long j;
		long c;
		long b;
		long k;

		a_2(OsSchemaInfo schemaInfo)
		{
			super(11);
			OsObjectSchemaInfo info = schemaInfo.a("Channel");
			this.a = a("id", info);
			this.b = a("name", info);
			this.c = a("isVideo", info);
			this.d = a("haveArchive", info);
			this.e = a("icon", info);
			this.f = a("epgProgname", info);
			this.g = a("epgStart", info);
			this.h = a("epgEnd", info);
			this.i = a("hide", info);
			this.j = a("isProtected", info);
			this.k = a("streamParams", info);
		}

		@Override
		protected final void a(io.realm.internal.c c1, io.realm.internal.c c2)
		{
			a_2 src = (a_2)c1;
			a_2 dst = (a_2)c2;
			dst.a = src.a;
			dst.b = src.b;
			dst.c = src.c;
			dst.d = src.d;
			dst.e = src.e;
			dst.f = src.f;
			dst.g = src.g;
			dst.h = src.h;
			dst.i = src.i;
			dst.j = src.j;
			dst.k = src.k;
		}
	}
}
