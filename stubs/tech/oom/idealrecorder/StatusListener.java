// Stand-in for IdealRecorder's status listener (tech.oom.idealrecorder): the recorder stand-in calls
// onRecordData with each chunk of PCM, on the main thread.
package tech.oom.idealrecorder;

/**
 * The library's listener also has start, stop, volume, error and file-save callbacks, but this
 * stub has only onRecordData.
 */
public abstract class StatusListener {

    public void onRecordData(short[] data, int length) {
    }
}
