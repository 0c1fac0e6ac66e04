package exo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The programme time bar: a seek bar in milliseconds whose drags are reported as scrubbing.
 */
public class TimeBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface TimeBarListener {

        void onScrubStart();

        void onScrubMove(long timeMs);

        void onScrubStop(long timeMs, boolean canceled);
    }

    private final CopyOnWriteArraySet<TimeBarListener> listeners = new CopyOnWriteArraySet<>();
    private long position;

    public TimeBar(Context context) {
        this(context, null);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void addListener(TimeBarListener listener) {
        listeners.add(listener);
    }

    public void setPosition(long positionMs) {
        position = positionMs;
        setProgress((int) positionMs);
    }

    public void setBufferedPosition(long bufferedPositionMs) {
        setSecondaryProgress((int) bufferedPositionMs);
    }

    public void setDuration(long durationMs) {
        setMax((int) Math.max(0, durationMs));
        // The position may have been clamped by the previous duration.
        setProgress((int) position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            for (TimeBarListener listener : listeners) {
                listener.onScrubMove(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        for (TimeBarListener listener : listeners) {
            listener.onScrubStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        for (TimeBarListener listener : listeners) {
            listener.onScrubStop(getProgress(), false);
        }
    }
}
