// Stand-in for io.realm.ChannelRealmProxyInterface (Realm Java 4.x): the
// accessors Channel implements.
package io.realm;

public interface ChannelRealmProxyInterface {
    long realmGet$epgEnd();
    String realmGet$epgProgname();
    long realmGet$epgStart();
    int realmGet$haveArchive();
    int realmGet$hide();
    String realmGet$icon();
    int realmGet$id();
    int realmGet$isProtected();
    int realmGet$isVideo();
    String realmGet$name();
    RealmList<tv.evrodor.entities.StreamParam> realmGet$streamParams();
    void realmSet$epgEnd(long epgEnd);
    void realmSet$epgProgname(String epgProgname);
    void realmSet$epgStart(long epgStart);
    void realmSet$haveArchive(int haveArchive);
    void realmSet$hide(int hide);
    void realmSet$icon(String icon);
    void realmSet$id(int id);
    void realmSet$isProtected(int isProtected);
    void realmSet$isVideo(int isVideo);
    void realmSet$name(String name);
    void realmSet$streamParams(RealmList<tv.evrodor.entities.StreamParam> streamParams);
}
