/*
 * Holder whose five Object fields mean different things depending on the constructor, which also
 * fixes kind. The grip-sensor constructor inflates a list row and keeps its layout, title and
 * status views so setWorking can repaint the row. The font-request constructor stores provider
 * authority, package, query and certificate lists, and toString formats them. The no-argument
 * constructor leaves the fields for the caller to fill. Casts in setWorking and toString only
 * succeed for the kind they expect.
 */
package app.fingerprint.test;

import com.sec.android.app.hwmoduletest.R;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.activity.GripSensorWorkingTest;

import java.util.List;
import java.util.Objects;

// kind 0: plain holder, 1: grip sensor row view holder, 2: font request description
public final class MultiStateHolder {
    /**
     * Set once per constructor. It selects how toString reads the fields.
     */
    public final int kind;
    public Object view;
    public Object layout;
    public Object titleView;
    public Object statusView;
    public Object owner;

    public MultiStateHolder() {
        this.kind = 0;
    }

    /**
     * Field mapping for this kind: view = authority, layout = package, titleView = query, owner =
     * certificate lists, statusView = joined id.
     */
    public MultiStateHolder(String providerAuthority, String providerPackage, String query,
                     List certificates) {
        this.kind = 2;
        // Null authority, package or certificates throw NullPointerException here. A null query is
        // accepted.
        this.view = Objects.requireNonNull(providerAuthority);
        this.layout = Objects.requireNonNull(providerPackage);
        this.titleView = query;
        this.owner = Objects.requireNonNull(certificates);
        // For example, authority "a", package "b" and query "q" give the id "a-b-q". A null query
        // appears as "null".
        this.statusView = new StringBuilder(providerAuthority)
                .append("-").append(providerPackage).append("-").append(query).toString();
    }

    public MultiStateHolder(GripSensorWorkingTest activity, int index) {
        this.kind = 1;
        this.owner = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so whoever shows the row must add view to a container.
        this.view = inflater.inflate(R.layout.grip_sensor_working_item, null);
        this.layout = (LinearLayout) ((View) this.view).findViewById(2131230801);
        this.titleView = (TextView) ((View) this.view).findViewById(2131230927);
        this.statusView = (TextView) ((View) this.view).findViewById(2131230928);
        ((TextView) this.titleView).setText("Sensor # " + index);
        ModuleLog.logWithLevel(2, "GripSensorWorkingTest", "setViewHolder", "create # " + index);
    }

    /**
     * Only valid for the grip-sensor kind. For other kinds the casts of owner or layout throw
     * ClassCastException.
     */
    public void setWorking(boolean working) {
        TextView statusText = (TextView) this.statusView;
        GripSensorWorkingTest activity = (GripSensorWorkingTest) this.owner;
        LinearLayout layout = (LinearLayout) this.layout;
        if (working) {
            // A working sensor gets the working colour and "Working". Otherwise the row returns to
            // its initial colour with empty status text.
            layout.setBackgroundColor(activity.getResources().getColor(R.color.gripSensor_working_color));
            statusText.setText("Working");
        } else {
            layout.setBackgroundColor(activity.getResources().getColor(R.color.gripSensor_working_color_ini));
            statusText.setText("");
        }
    }

    public String toString() {
        switch (this.kind) {
            case 2:
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) this.view +
                        ", mProviderPackage: " + (String) this.layout + ", mQuery: " +
                        (String) this.titleView + ", mCertificates:");
                int index = 0;
                while (true) {
                    // owner holds a list of lists of byte arrays. Each inner list prints in
                    // brackets, with each entry Base64-encoded and quoted. Base64.DEFAULT ends
                    // each encoded entry with a newline.
                    List certificates = (List) this.owner;
                    if (index < certificates.size()) {
                        builder.append(" [");
                        List certificate = (List) certificates.get(index);
                        for (int signatureIndex = 0; signatureIndex < certificate.size(); signatureIndex++) {
                            builder.append(" \"");
                            builder.append(Base64.encodeToString((byte[]) certificate.get(signatureIndex),
                                    Base64.DEFAULT));
                            builder.append("\"");
                        }
                        builder.append(" ]");
                        index++;
                    } else {
                        builder.append("}");
                        // The certificate array count is always written as 0, right after the
                        // closing brace.
                        builder.append("mCertificatesArray: 0");
                        return builder.toString();
                    }
                }
            default:
                // The grip-sensor and plain kinds use Object's default toString.
                return super.toString();
        }
    }
}
