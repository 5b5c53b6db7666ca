/*
 * Collects the replies to a batch of PIN+ messages and reports them as one list. Each reply
 * acknowledges the session's reader thread and is appended in arrival order. Once the count of
 * replies equals the size of the expected list, the session's listener receives the whole list. A
 * transport error instead goes to the session along with whatever replies have arrived so far.
 */
package app.device;

import app.bytes.ByteUtils;

import app.core.ReaderError;

import app.core.ResponseData;

import app.transport.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public final class MultiResponseHandler extends ResponseCallback {
   public final List expected;
   public final PinPlusSession pinPlusSession;
   public final ArrayList results;

   public MultiResponseHandler(PinPlusSession session, ArrayList expected) {
      this.pinPlusSession = session;
      this.expected = expected;
      this.results = new ArrayList();
   }

   @Override
   public final void onError(ReaderError error) {
      ArrayList results = this.results;
      this.pinPlusSession.handleTransportError(error, results);
   }

   @Override
   public final void onResult(byte[] data) {
      ByteUtils.hexOf(data);
      PinPlusSession session = this.pinPlusSession;
      session.thread.acknowledge();
      ResponseData response = new ResponseData(data);
      ArrayList results = this.results;
      results.add(response);
      // Report only once every expected message has been answered
      if(results.size() == this.expected.size()) {
         results.size();
         ReaderListener listener = session.listener;
         if(listener != null) {
            listener.onProcessedMessage(session, results);
         }
      }
   }
}
