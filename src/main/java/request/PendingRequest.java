/*
 * Cancellable work: isFinished reports completion, and cancel stops it.
 */
package request;

/**
 * A piece of work that ShareExportManager can cancel, or drop once it has finished.
 */
public interface PendingRequest {
    boolean isFinished();

    void cancel();
}
