/*
 * Speech callback for IviSearchFragment: it starts the fragment's recognizer intent for a result
 * with code 16, the code the fragment's onActivityResult waits for. If no activity can handle the
 * intent, it only logs the failure.
 */
package tv.evrodor.tv;

import android.content.ActivityNotFoundException;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;
import android.util.Log;

final class IviSpeechStarter
implements SpeechRecognitionCallback {
    private IviSearchFragment fragment;

    IviSpeechStarter(IviSearchFragment iviSearchFragment) {
        this.fragment = iviSearchFragment;
    }

    @Override
    public final void recognizeSpeech() {
        Log.v(IviSearchFragment.tag, "recognizeSpeech");
        try {
            this.fragment.startActivityForResult(this.fragment.getRecognizerIntent(), 16);
            return;
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            Log.e(IviSearchFragment.tag, "Cannot find activity for speech recognizer", activityNotFoundException);
            return;
        }
    }
}
