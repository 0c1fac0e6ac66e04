/*
 * Speech callback for VodSearchFragment: it starts the fragment's recognizer intent with request
 * code 16, which the fragment's onActivityResult accepts. If no activity can handle the intent, it
 * only logs the failure.
 */
package tv.evrodor.tv;

import android.content.ActivityNotFoundException;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;
import android.util.Log;

final class VodSpeechStarter
implements SpeechRecognitionCallback {
    private VodSearchFragment fragment;

    VodSpeechStarter(VodSearchFragment vodSearchFragment) {
        this.fragment = vodSearchFragment;
    }

    @Override
    public final void recognizeSpeech() {
        Log.v(VodSearchFragment.tag, "recognizeSpeech");
        try {
            this.fragment.startActivityForResult(this.fragment.getRecognizerIntent(), 16);
            return;
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            Log.e(VodSearchFragment.tag, "Cannot find activity for speech recognizer", activityNotFoundException);
            return;
        }
    }
}
