/*
 * Stores the actual app version from an Ivi geo response in Account; a null response or a null
 * result leaves Account unchanged.
 */
package tv.evrodor.callbacks;

import tv.evrodor.entities.ivi.IviGeo;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.IviRequest;

final class IviGeoCallback extends IviRequest.IviResponseHandler {
    @Override
    public void deliver(Object responseObject, IviRequest request) {
        IviGeo response = (IviGeo) responseObject;
        if (response != null && response.getResult() != null) {
            Account.setIviAppVersion(response.getResult().getActualAppVersion());
        }
    }
}
