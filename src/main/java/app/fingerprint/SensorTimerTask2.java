/*
 * A TimerTask whose run method does one of several jobs, chosen by mode, after casting target to
 * the type that job expects. Modes 0, 1 and 2 refresh sensor values on an AccGraphActivity,
 * AccImageTest or MagneticSubActivity. Mode 3 collects and scores PowerNoiseGraphSubActivity
 * samples. Mode 4 and every other value build min/max/avg summaries and write them out. Most
 * branches finish by posting a message to the target's Handler, so the handler's thread picks up
 * the new values. A target of the wrong type for its mode makes run throw ClassCastException.
 */
package app.fingerprint;

import android.os.Handler;
import android.os.Message;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test2.SettingsStore;
import app.sensor.AccelerometerSensor;
import app.sensor.SensorBase;
import com.sec.android.app.hwmoduletest.activity.AccGraphActivity;
import com.sec.android.app.hwmoduletest.activity.AccImageTest;
import com.sec.android.app.hwmoduletest.activity.MagneticSubActivity;
import com.sec.android.app.hwmoduletest.activity.PowerNoiseGraphSubActivity;
import com.sec.android.app.hwmoduletest.view.PowerNoiseGraph;
import factory.oqc.AccelerometerOqcTest;
import factory.oqc.OqcReader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimerTask;

public final class SensorTimerTask2 extends TimerTask {

    /**
     * Values other than 0 to 4 fall to the default branch, which expects a ResultDispatcher as
     * target.
     */
    public final int mode;
    public final Object target;

    public SensorTimerTask2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
            {
                ((AccGraphActivity)target).sensorConfig.update();

                {
                    AccGraphActivity activity = (AccGraphActivity)target;
                    // Locking the activity makes the updateCount increment, the check and the
                    // reset one step for any other code synchronized on it.
                    synchronized (activity) {
                        activity.updateCount++;
                        // With the default "0,0,0" the split gives three parts; a value with fewer
                        // parts fails only on the tenth update, when the parts are indexed.
                        String[] extractedData = ((AccGraphActivity)target).sensorConfig.getValue("rawData", "0,0,0").split(",");
                        // The counter runs 1 to 10, logs at 10 and resets to 0, so one update in
                        // ten is logged.
                        if (((AccGraphActivity)target).updateCount == 10) {
                            ModuleLog.logWithLevel(0, ((AccGraphActivity)target).CLASS_NAME, " updateAcc ", "x: "+extractedData[0]+" y: "+extractedData[1]+" z: "+extractedData[2]);
                            ((AccGraphActivity) target).updateCount = 0;
                        }

                        Handler graphHandler = ((AccGraphActivity)target).graphHandler;
                        // Message 10 is posted on every run, not only on the logged ones.
                        graphHandler.sendEmptyMessage(10);
                    }
                }
                break;
            }

            case 1:
            {
                AccImageTest activity = (AccImageTest)target;
                // When running is false the task keeps firing but does nothing.
                if (activity.running) {
                    activity.sensorConfig.update();
                    activity.handler.sendEmptyMessage(1);
                }
                break;
            }

            case 2:
            {
                MagneticSubActivity actv = (MagneticSubActivity)target;

                // The first run, with state 0, updates every SensorBase in sensorList and sets
                // state to 1; every later run only posts message 10.
                if ( actv.state == 0)
                {
                    Iterator<SensorBase> iter = actv.sensorList.iterator();
                    while( iter.hasNext() )
                        iter.next().update();

                    actv.state = 1;
                }
                else
                {
                    // This locks the task instance, not the activity, so it only excludes other
                    // code that locks the same task.
                    synchronized (this)
                    {
                        MagneticSubActivity activity2 = (MagneticSubActivity)target;
                        activity2.messageHandler.sendEmptyMessage(10);
                    }
                }
                break;
            }

            case 3:
            {

                boolean isMeasureAxis = true;
                PowerNoiseGraphSubActivity subActivity = (PowerNoiseGraphSubActivity)target;
                // sampleIndex above 130 skips both collecting and scoring; at exactly 130 the
                // scoring branch runs.
                if(subActivity.sampleIndex > 130){
                    isMeasureAxis = false;
                }else{
                    isMeasureAxis = true;
                }

                // rawData aliases the activity's axisValues, so parsing writes straight into that
                // array.
                float[] rawData = subActivity.axisValues;
                String sensorRaw = SettingsStore.getString("MAGNT_SENSOR_RAW", true);

                // When the setting is null, axisValues keep their old values and only the UI
                // message below is sent.
                if (sensorRaw != null)
                {
                    String[] rawStr= sensorRaw.split(",");

                    try
                    {
                        rawData[0] = Float.parseFloat(rawStr[0]);
                        rawData[1] = Float.parseFloat(rawStr[1]);
                        rawData[2] = Float.parseFloat(rawStr[2]);
                    }
                    catch (Exception e)
                    {
                        // A missing part or non-numeric text sets all three axes to 0, so the
                        // sample is then rejected by the non-zero check below.
                        rawData[0] = 0;
                        rawData[1] = 0;
                        rawData[2] = 0;
                        ModuleLog.logException(e);
                    }

                    if( isMeasureAxis ){
                        if( subActivity.sampleIndex < 130){
                            // A reading counts only if all three axes are non-zero, so sampleIndex
                            // advances only on such readings; for example "0,5,3" is dropped.
                            if ( rawData[0] != 0 && rawData[1] != 0 && rawData[2] != 0 )
                            {
                                subActivity.sampleBuffer[subActivity.sampleIndex][0] = rawData[0];
                                subActivity.sampleBuffer[subActivity.sampleIndex][1] = rawData[1];
                                subActivity.sampleBuffer[subActivity.sampleIndex][2] = rawData[2];

                                ++subActivity.sampleIndex;
                            }
                        }else{

                            // Copies the rows with no zero axis into d column by column; unused
                            // trailing entries of d stay 0 and go to standardDeviation along with
                            // the rest.
                            float[][] samplebuffer = subActivity.sampleBuffer;
                            int size = samplebuffer.length;
                            int i = 0;

                            float[][] d = new float[3][size];

                            for(float[] arr : samplebuffer){
                                if(arr[0] != 0 && arr[1] != 0 && arr[2] != 0){
                                    d[0][i] = arr[0];
                                    d[1][i] = arr[1];
                                    d[2][i] = arr[2];
                                    i++;
                                }
                            }

                            double x = PowerNoiseGraphSubActivity.standardDeviation(d[0]);
                            double y = PowerNoiseGraphSubActivity.standardDeviation(d[1]);
                            double z = PowerNoiseGraphSubActivity.standardDeviation(d[2]);

                            // Locale.ENGLISH keeps the decimal point a dot; for example 3.14159
                            // formats as "3.142".
                            DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(Locale.ENGLISH);
                            df.applyPattern("0.000");
                            subActivity.labels[0] = df.format(x);
                            subActivity.labels[1] = df.format(y);
                            subActivity.labels[2] = df.format(z);

                            ModuleLog.logWithLevel(0, "PowerNoiseGraphSubActivity", "getResult","power noise x="+ subActivity.labels[0] +", y=" + subActivity.labels[1] +", z=" + subActivity.labels[2]);

                            // selectedAxis becomes 1 only when all three deviations are at most 7;
                            // for example 6.5, 7.0 and 2.1 give 1, while 7.2 on any axis gives 0.
                            if(x <= 7 && y <= 7 && z <= 7 ){
                                isMeasureAxis = true;
                            }else{
                                isMeasureAxis = false;
                            }
                            subActivity.selectedAxis = isMeasureAxis ? 1 : 0;

                            PowerNoiseGraph g = subActivity.graph;
                            // plotIndex advances once per scored batch and wraps from 361 back to
                            // 1, so it stays within 1 to 360.
                            g.plotIndex += 1;
                            if(g.plotIndex>360){
                                g.plotIndex = 1;
                            }

                            // Resetting sampleIndex starts a new batch, whose samples overwrite
                            // the old rows of sampleBuffer.
                            subActivity.sampleIndex = 0;
                        }
                    }
                }

                // This message is posted on every run, even when the setting is null or
                // sampleIndex is above 130.
                Message message = subActivity.uiHandler.obtainMessage();
                subActivity.uiHandler.sendMessage(message);

                break;
            }

            case 4:
            {
                AccelerometerOqcTest oqcTest = (AccelerometerOqcTest) target;
                {
                    AccelerometerSensor accSensor = oqcTest.resultStore;
                    // Averaging is switched off before the min, max and avg values are read.
                    accSensor.averaging = false;

                    // Each value is expected as three comma-separated parts; a key with no value
                    // yields "0,0,0", which gives zeros.
                    String rawMin = accSensor.getValue("rawMin", "0,0,0");
                    String rawMax = accSensor.getValue("rawMax", "0,0,0");
                    String rawAvg = accSensor.getValue("rawAvg", "0,0,0");

                    String[] minVals = rawMin.split(",");
                    String[] maxVals = rawMax.split(",");
                    String[] avgVals = rawAvg.split(",");

                    StringBuilder result = new StringBuilder();
                    // Groups by part index: min, max and avg of part 0, then of part 1, then of
                    // part 2. For example min "1,2,3", max "4,5,6" and avg "7,8,9" give
                    // "1,4,7,2,5,8,3,6,9".
                    result.append(minVals[0]).append(",")
                          .append(maxVals[0]).append(",")
                          .append(avgVals[0]).append(",")
                          .append(minVals[1]).append(",")
                          .append(maxVals[1]).append(",")
                          .append(avgVals[1]).append(",")
                          .append(minVals[2]).append(",")
                          .append(maxVals[2]).append(",")
                          .append(avgVals[2]);

                    String data = result.toString();
                    ModuleLog.logWithLevel(0, "AccelerometerSensorOQCTest", "scheduleSaveOQCData", data);
                    // The default branch passes 405 here in place of 410.
                    oqcTest.writeOqcResult(410, data);
                }
                break;
            }

            default:
            {
                // VibrationOQCTest handling
                ResultDispatcher vibTest = (ResultDispatcher) target;
                {
                    // Reads come from the OqcReader held in the dispatcher's target and are joined
                    // in the same grouped order as mode 4.
                    ResultDispatcher vibSensor = vibTest;

                    String rawMin = ((OqcReader)vibSensor.target).sensor.getValue("rawMin", "0,0,0");
                    String rawMax = ((OqcReader)vibSensor.target).sensor.getValue("rawMax", "0,0,0");
                    String rawAvg = ((OqcReader)vibSensor.target).sensor.getValue("rawAvg", "0,0,0");

                    String[] minVals = rawMin.split(",");
                    String[] maxVals = rawMax.split(",");
                    String[] avgVals = rawAvg.split(",");

                    StringBuilder result = new StringBuilder();
                    result.append(minVals[0]).append(",")
                          .append(maxVals[0]).append(",")
                          .append(avgVals[0]).append(",")
                          .append(minVals[1]).append(",")
                          .append(maxVals[1]).append(",")
                          .append(avgVals[1]).append(",")
                          .append(minVals[2]).append(",")
                          .append(maxVals[2]).append(",")
                          .append(avgVals[2]);

                    String data = result.toString();
                    ModuleLog.logWithLevel(0, "VibrationOQCTest", "run", data);
                    ((OqcReader)vibSensor.target).writeOqcResult(405, data);
                }
            }
        }
    }
}
