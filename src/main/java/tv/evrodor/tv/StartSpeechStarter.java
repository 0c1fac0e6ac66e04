/*
 * Speech callback for StartVodSearchFragment: it launches the fragment's recognizer intent with
 * request code 16, the code its onActivityResult accepts. If no recognizer activity exists, it
 * logs the failure instead of throwing.
 */
package tv.evrodor.tv;

import android.content.ActivityNotFoundException;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;
import android.util.Log;

final class StartSpeechStarter
implements SpeechRecognitionCallback {
    private StartVodSearchFragment fragment;

    StartSpeechStarter(StartVodSearchFragment startVodSearchFragment) {
        this.fragment = startVodSearchFragment;
    }

    @Override
    public final void recognizeSpeech() {
        Log.v(StartVodSearchFragment.tag, "recognizeSpeech");
        try {
            this.fragment.startActivityForResult(this.fragment.getRecognizerIntent(), 16);
            return;
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            Log.e(StartVodSearchFragment.tag, "Cannot find activity for speech recognizer", activityNotFoundException);
            return;
        }
    }
}
