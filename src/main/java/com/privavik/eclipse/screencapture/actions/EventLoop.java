package com.privavik.eclipse.screencapture.actions;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Helper class which runs the SWT event loop until the timeout has elapsed
 * or the workbench stops running.
 */
public class EventLoop {
    private long timeout = 2000;

    public EventLoop() {
    }

    /**
     * 
     * @param timeout
     *            max time in milliseconds.
     */
    public EventLoop(long timeout) {
        this.timeout = timeout;
    }

    public void run() {
        Display display = Display.getDefault();
        
        // Elapsed time is measured in milliseconds against timeout.
        long start = System.currentTimeMillis();
        // A timer wakes the display when the timeout has elapsed, even when it is idle.
        display.timerExec((int) timeout + 1, new Runnable() {
            public void run() {
            }
        });
        
        boolean finished = false;
        while( PlatformUI.isWorkbenchRunning() && !finished ) {
            if( !display.readAndDispatch() ) 
                display.sleep();
            
            long current = System.currentTimeMillis();
            // The comparison is strict, so even a zero timeout dispatches at least once.
            if( current - start > timeout ) {
                finished = true;
            }
        }
    }
}
