/*
 * Takes the start-genres JSON reply, an array of GenreStart. If AppUtils reports no error for the
 * request, the array becomes the owner's genre list. A new spinner adapter is built on that list,
 * and the spinner is bound with the owner's genre listener.
 */
package tv.evrodor.fragments;

import java.util.ArrayList;
import java.util.Arrays;

import tv.evrodor.start.adapter.GenreSpinnerAdapter;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.GenreStart;
import tv.evrodor.request.KartinaJsonRequest;

final class StartGenresResponseHandler extends KartinaJsonRequest.KartinaJsonResponseHandler<GenreStart[]> {
    private StartParentFragment owner;

    StartGenresResponseHandler(StartParentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void deliver(GenreStart[] response, KartinaJsonRequest request) {
        // No error object comes with this reply type, so only the request is passed for the check.
        if (!AppUtils.handleApiErrorSupportFragmentLayout(owner, null, request, null)) {
            // The array is copied into an ArrayList, so the list can be saved with
            // putParcelableArrayList.
            owner.genres = new ArrayList<GenreStart>(Arrays.asList(response));
            owner.adapter = new GenreSpinnerAdapter(owner.genres);
            owner.setupSpinner(owner.adapter, owner.genreListener);
        }
    }
}
