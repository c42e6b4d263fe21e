/*
 * Abstract base for monitors that keep an availability flag and notify registered listeners when
 * it changes; subclasses call updateAvailable and supply doReset and doRelease, to which reset and
 * release delegate. It also holds an LRU map of callbacks bounded by entry count.
 */
package app.cache;

import app.callbacks.BatchCallback;
import app.callbacks.Monitor;
import app.listeners.AvailabilityListener;

import android.util.LruCache;

import java.util.concurrent.ConcurrentLinkedDeque;

public abstract class BaseResourceCache implements Monitor {
	private volatile boolean available = false;
	private int maxSize;
	private ConcurrentLinkedDeque<AvailabilityListener> listeners;
	private LruCache<String, BatchCallback> entryCache;
	
	public BaseResourceCache(int maxSize) {
		super();
		// Zero or negative sizes become 1.
		if(maxSize <= 0)
			maxSize = 1;
		this.maxSize = maxSize;
		listeners = new ConcurrentLinkedDeque<AvailabilityListener>();
		entryCache = new LruCache<String, BatchCallback>(this.maxSize) {
			@Override
			protected void entryRemoved(boolean evicted, String key, BatchCallback oldValue, BatchCallback newValue) {
				// Entries removed explicitly (not evicted) are notified with code 2
				if(!evicted && oldValue != null) {
					oldValue.onValue(2);
				}
			}

			@Override
			protected int sizeOf(String key, BatchCallback value) {
				// Each entry counts as 1, so maxSize caps the entry count; with maxSize 3, adding
				// a fourth evicts the least recently used.
				return 1;
			}
		};
	}

	@Override
	public void reset() {
		doReset();
	}

	protected void updateAvailable(boolean available) {
		// Listeners run only when the flag actually flips; an exception from one listener is
		// caught so later listeners are still notified.
		if(setAvailableIfChanged(available))
		{
			for(AvailabilityListener listener : listeners)
				try {
					listener.availableChanged(this, this.available);
				}catch (Exception e) {
					
				}
		}
	}
	
	@Override
	public void setListener(AvailabilityListener listener) {
		listeners.add(listener);
	}
	
	protected boolean setAvailableIfChanged(boolean newValue){
		// The lock makes compare and set one step, so concurrent callers with the same new value
		// get a single true.
		synchronized (this) {
			if (newValue != this.available) {
				this.available = newValue;
				return true;
			}
			return false;
		}
	}

	public void release() {
		doRelease();
	}

	protected abstract void doReset();
	protected abstract void doRelease();

}
