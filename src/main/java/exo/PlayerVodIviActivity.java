/*
 * Replaces link preparation with a background load: the override makes a process-wide random
 * user-agent id once, fills the quality label map and starts FilmLinksLoader on the AsyncTask
 * executor while the loading indicator shows. The static helpers let the loader and its runnables
 * set filmLoaded, post work to the UI thread and reach the base preparePlayback past this
 * override. showQualityDialog builds, on first use, parallel lists of labels and films whose
 * content format ends in a known quality suffix, then shows a single-choice dialog with the
 * current film checked.
 */
package exo;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.ivi.IviFilm;

public class PlayerVodIviActivity extends PlayerVodActivity {

  private SecureRandom random = new SecureRandom();
  private HashMap<String, String> qualityLabels = new HashMap<>();
  /**
   * Shared by all instances and made once per process, in the form of ten digits, a dot and four
   * digits, e.g. "5928371462.3817".
   */
  static String userAgentId = null;
  boolean filmLoaded;
  ArrayList<IviFilm> films;
  IviFilm currentFilm;
  /**
   * Parallel to qualityFilms: the label at index i belongs to the film at index i.
   */
  private ArrayList<String> qualityTitles;
  ArrayList<IviFilm> qualityFilms;

  /**
   * Posts a PlaybackStartRunnable so playback starts on the UI thread after loading off it.
   */
  static void startOnUiThread(PlayerVodIviActivity activity, boolean needNewPlayer) {
    activity.runOnUiThread(new PlaybackStartRunnable(activity, needNewPlayer));
  }

  /**
   * Returns its argument so it can be used inside an expression.
   */
  static boolean setFilmLoaded(PlayerVodIviActivity activity, boolean loaded) {
    activity.filmLoaded = loaded;
    return loaded;
  }

  static void notifyOnUiThread(PlayerVodIviActivity activity) {
    activity.runOnUiThread(new NotifyRunnable(activity));
  }

  static void prepareFromParent(PlayerVodIviActivity activity, boolean needNewPlayer) {
    activity.superPreparePlayback(needNewPlayer);
  }

  static void restartFromParent(PlayerVodIviActivity activity, boolean needNewPlayer) {
    // needNewPlayer is ignored and true is passed, so the base class always builds and prepares a
    // new source.
    activity.superPreparePlayback(true);
  }

  @Override protected final void preparePlayback(final boolean needNewPlayer) {
    if (PlayerVodIviActivity.userAgentId == null) {
      StringBuilder idChars = new StringBuilder(10);
      for (int i = 0; i < 10; i++) {
        // Digits are drawn from 1 to 9 only, so the id never contains a zero.
        idChars.append("123456789".charAt(random.nextInt("123456789".length())));
      }
      idChars.append(".");
      for (int i = 0; i < 4; i++) {
        idChars.append("123456789".charAt(random.nextInt("123456789".length())));
      }
      PlayerVodIviActivity.userAgentId = idChars.toString();
    }
    // Keys are matched against the suffix after the last '-' of a film's content format, or
    // "DD-UHD".
    qualityLabels.put("HD1080", getString(R.string.quality_hd_1080));
    qualityLabels.put("HD720", getString(R.string.quality_hd_720));
    qualityLabels.put("SHQ", getString(R.string.quality_super_high));
    qualityLabels.put("hi", getString(R.string.quality_high));
    qualityLabels.put("lo", getString(R.string.quality_low));
    qualityLabels.put("HD", getString(R.string.quality_hd));
    qualityLabels.put("SD", getString(R.string.quality_auto));
    qualityLabels.put("UHD", getString(R.string.quality_ultra_hd_4k));
    qualityLabels.put("DD-UHD", getString(R.string.quality_ultra_hd_4k_dd));

    // The indicator shows at once; the base preparation runs later through the static helpers once
    // the loader finishes.
    playerState.showLoading();
    AsyncTask.execute(new FilmLinksLoader(this, needNewPlayer));
  }

  @Override
  public final void showQualityDialog() {
    // Does nothing while films is empty.
    if (films.size() > 0) {
      // Built once and cached, so later changes to films do not reach the dialog.
      if (qualityTitles == null) {
        qualityTitles = new ArrayList<>();
        qualityFilms = new ArrayList<>();
        String title = "";
        int pos;
        for (IviFilm film : films) {
          // Takes the quality suffix, e.g. "MP4-SHQ" gives "SHQ" from after the last dash, while
          // "MP4-DD-UHD" keeps its last six characters "DD-UHD"; unknown suffixes map to null and
          // the film is skipped.
          pos = film.getContentFormat().endsWith("-DD-UHD") ? film.getContentFormat().length() - 6
              : film.getContentFormat().lastIndexOf("-") + 1;
          title = film.getContentFormat().substring(pos, film.getContentFormat().length());
          title = qualityLabels.get(title);
          if (!TextUtils.isEmpty(title)) {
            qualityTitles.add(title);
            qualityFilms.add(film);
          }
        }
      }

      // indexOf returns -1 when currentFilm is not in qualityFilms, and the dialog then shows no
      // item checked.
      AlertDialog dialog = new AlertDialog.Builder(this)
          .setTitle(R.string.quality_title)
          .setSingleChoiceItems(new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, qualityTitles),
              qualityFilms.indexOf(currentFilm), new QualitySelectListener(this)).create();
      dialog.show();
    }
  }

  // Runs the base implementation, bypassing this class's override.
  private void superPreparePlayback(boolean needNewPlayer) {
    super.preparePlayback(needNewPlayer);
  }
}
