/*
 * Base for reader sessions, holding the lifecycle state, the model, the listener and the transport
 * link; release tears a PIN+ session down.
 */
package app.device;

import app.core.DeviceDescriptor;

import app.events.ReaderAdapter;

import app.reader.ReaderController;

import app.runner.TransportManager;

public abstract class ReaderSession {
   public int state;
   public DeviceModel model;
   public ReaderListener listener;
   public TransportManager transport;
   public boolean disposed;

   /**
    * Clears the listener first so no further callbacks reach it, then flags the thread finished,
    * stops the adapter's controller, and sets state 3 only when a thread was present.
    */
   public final void release() {
      this.listener = null;
      PinPlusSession session = (PinPlusSession) this;
      ReaderThread thread = session.thread;
      boolean hadThread;
      if (thread != null) {
         hadThread = true;
         thread.finished = true;
         session.thread = null;
      } else {
         hadThread = false;
      }

      ReaderAdapter adapter = session.adapter;
      if (adapter != null) {
         ((ReaderController) adapter.controller).stop();
         session.adapter = null;
      }

      if (hadThread) {
         this.state = 3;
      }
   }

   public abstract DeviceDescriptor deviceDescriptor();

   public abstract boolean isConnected();
}
