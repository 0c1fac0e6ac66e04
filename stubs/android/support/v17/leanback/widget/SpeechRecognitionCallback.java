// Stand-in for leanback's SpeechRecognitionCallback (not served).
package android.support.v17.leanback.widget;

public interface SpeechRecognitionCallback {
    void recognizeSpeech();
}
