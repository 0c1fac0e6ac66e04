package exo;

import android.content.DialogInterface;

import tv.evrodor.entities.ivi.IviFilm;

/**
 * Plays the chosen quality from the current position.
 */
final class QualitySelectListener implements DialogInterface.OnClickListener {
    private PlayerVodIviActivity activity;

    QualitySelectListener(PlayerVodIviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes the dialog's titles, which match qualityFilms, not films.
        IviFilm film = activity.qualityFilms.get(which);
        // Identity check: choosing the current quality again does nothing.
        if (film != activity.currentFilm) {
            activity.currentFilm = film;
            activity.getIntent().putExtra("url", film.getUrl());
            // The position is saved before the restart, after the new URL is in place.
            activity.savePosition();
            PlayerVodIviActivity.restartFromParent(activity, true);
        }
    }
}
