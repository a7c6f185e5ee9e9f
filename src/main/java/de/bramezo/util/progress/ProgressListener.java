/*
 * Receives the start, updates and end of a progress as events.
 */
package de.bramezo.util.progress;

public interface ProgressListener
{
	void started(ProgressEvent e);

	void update(ProgressEvent e);

	void finished(ProgressEvent e);
}
