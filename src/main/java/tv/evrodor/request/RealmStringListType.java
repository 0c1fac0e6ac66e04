/*
 * A Gson type token for RealmList<RealmString>; its constructor ignores the request it receives.
 */
package tv.evrodor.request;

import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;

import tv.evrodor.entities.RealmString;

final class RealmStringListType extends TypeToken<RealmList<RealmString>> {

  RealmStringListType(KartinaTvRequest request) {
  }
}
