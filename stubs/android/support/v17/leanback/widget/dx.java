// Stand-in for leanback's SpeechRecognitionCallback under its obfuscated name dx (not served): a()
// recognizeSpeech.
package android.support.v17.leanback.widget;

public interface dx {
    void recognizeSpeech();
}
