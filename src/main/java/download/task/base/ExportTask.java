package download.task.base;

import request.PendingRequest;

/**
 * An export is the same cancellable handle as a pending request.
 */
public interface ExportTask extends PendingRequest {
}
