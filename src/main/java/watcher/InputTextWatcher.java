package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import hwtest.sensors.BarometerSensorView;

/**
 * Watches the barometer panel's sea-level pressure field (kind 1): its set button is clickable
 * only while the field holds a positive number.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final BarometerSensorView owner;

    public InputTextWatcher(int kind, BarometerSensorView owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        boolean valid;
        try {
            valid = Double.parseDouble(text.toString().trim()) > 0.0;
        } catch (NumberFormatException e) {
            valid = false;
        }
        this.owner.setButton.setClickable(valid);
    }
}
