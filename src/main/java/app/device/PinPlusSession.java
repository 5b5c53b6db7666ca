/*
 * Drives a PIN+ family card reader session: commands are queued onto a ReaderThread, and replies
 * come back through ResponseHandler and MultiResponseHandler callbacks, which acknowledge the
 * thread and call the listeners. Commands are accepted only while an adapter exists and state is
 * 2. Outside that condition, a transport error releases the session and tells the transport's
 * device listener that no device was attached. The DeviceInfo parsed from the device-info reply
 * feeds deviceDescriptor, which turns its raw bytes into readable serial, product and firmware
 * fields.
 */
package app.device;

import app.events.ReaderAdapter;

import app.reader.ReaderController;

import app.runner.TransportManager;

import com.fenvevo.analyticskit.RemoteConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import app.util.ReaderUtils;

import app.bytes.ByteUtils;

import app.detection.DeviceListener;

import app.core.ConnectionInfo;

import app.core.ConnectionType;

import app.core.DeviceDescriptor;

import app.core.ReaderError;

import app.pinplus.DeviceInfo;

import app.command.Command;

import app.protocol.DeviceUuids;

public final class PinPlusSession extends ReaderSession {
   public ConnectionInfo connectionInfo;
   public ReaderAdapter adapter;
   /**
    * Worker whose queue holds pending commands; each reply handler calls acknowledge on it, and
    * release clears this field.
    */
   public ReaderThread thread;
   /**
    * Set by ResponseHandler when the device-info reply parses; deviceDescriptor returns null while
    * it is null.
    */
   public DeviceInfo deviceInfo;
   public boolean readyFlag;
   public RemoteConfig remoteConfig;
   /**
    * Receives solo printer results from ResponseHandler command 7, separately from the reader
    * listener.
    */
   public SoloPrinterListener listener2;

   public final void handleTransportError(ReaderError error, ArrayList responses) {
      StringBuilder message = new StringBuilder("onTransportError() ");
      message.append(error);
      ReaderUtils.logWarning(message.toString());
      // With a live adapter in state 2 the session stays up: pending commands are dropped, the
      // thread is acknowledged, and the error goes to the thread's listener together with the
      // partial replies. Otherwise the error is treated as a failed detection, so the session is
      // released and the transport is told that no device attached.
      if(this.adapter != null && this.state == 2) {
         ReaderThread thread = this.thread;
         if(thread != null) {
            thread.queue.clear();
            thread.acknowledge();
            ReaderListener listener = thread.listener;
            if(listener != null) {
               listener.onError(this, responses, error);
            }
         } else {
            ReaderUtils.logDebug("reader thread is already dead, ignoring");
         }
      } else {
         ReaderUtils.logInfo("Device not ready, failing detection");
         this.release();
         TransportManager transport = this.transport;
         if(transport != null) {
            transport.device = null;
            ((DeviceListener) transport.deviceListener).onDeviceAttached((ReaderSession)null);
         }
      }

   }

   /**
    * Returns true both when the command is queued and when it is refused and reported as
    * GENERAL_ERROR; it returns false only if put throws InterruptedException.
    */
   public final boolean sendCommand(Command command) {
      boolean sent = false;
      try {
         if(this.adapter != null && this.state == 2) {
            Objects.toString(command);
            this.thread.queue.put(command);
         } else {
            ReaderError error = ReaderError.GENERAL_ERROR;
            StringBuilder message = new StringBuilder("onError(): ");
            message.append(error);
            ReaderUtils.logWarning(message.toString());
            ReaderListener listener = this.listener;
            if(listener != null) {
               message = new StringBuilder("onError(): ");
               message.append(error);
               ReaderUtils.logWarning(message.toString());
               listener.onError(this, null, error);
            }
         }

         sent = true;
      } catch (InterruptedException exception) {
      }

      return sent;
   }

   @Override
   public final DeviceDescriptor deviceDescriptor() {
      DeviceInfo info = this.deviceInfo;
      Integer idCode = null;
      if(info == null) {
         return null;
      }

      ConnectionInfo connection = this.connectionInfo;
      ConnectionType connectionType = connection.connectionType;
      ConnectionType cable = ConnectionType.CABLE;
      UUID readerId = connection.readerId;
      // Cable connections are always named solo; otherwise the reader id picks solo_ul, air or,
      // for any other id, pin+.
      String readerName = connectionType == cable ? "solo" : DeviceUuids.soloUl.equals(readerId) ? "solo_ul" : ReaderUtils.isAirReader(readerId) ? "air" : "pin+";
      if(ReaderUtils.isAirReader(readerId)) {
         byte[] idBytes = info.idBytes;
         idCode = idBytes == null ? 0 : ByteUtils.readUnsigned(4, idBytes);
      }

      DeviceModel model = DeviceModel.ID_SUMUP;
      int version = info.getVersion();
      byte[] serialBytes = info.serialBytes;
      Locale locale = Locale.ENGLISH;
      int length = serialBytes.length;
      long serial = 0L;
      // Big-endian number from the serial bytes, shown as 12 decimal digits
      if(length != 0) {
         int count = serialBytes.length;
         if(count == 0) {
            throw new IllegalArgumentException("Length can not be 0");
         }

         if(count < serialBytes.length) {
            throw new IllegalArgumentException("Byte array is smaller than requested length");
         }

         for(int index = 0; index < count; index++) {
            serial = serial << 8 | serialBytes[index] & 0xff;
         }

         // Example: serial bytes 01 00 give 256, which the shift reduces to 64, formatted as
         // 000000000064; an empty array stays 0 and formats as twelve zeros.
         serial >>= 2;
      }

      String serialNumber = String.format(locale, "%012d", Long.valueOf(serial));
      String productId = ReaderUtils.hexString(info.productBytes);
      byte[] productBytes = info.productBytes;
      Integer productCode = productBytes == null ? 0 : ByteUtils.readUnsigned(4, productBytes);
      String firmware = ReaderUtils.hexString(info.firmwareBytes);
      DeviceDescriptor descriptor = new DeviceDescriptor();
      descriptor.model = model;
      descriptor.version = version;
      descriptor.serialNumber = serialNumber;
      descriptor.productId = productId;
      descriptor.productCode = productCode;
      descriptor.idCode = idCode;
      descriptor.firmware = firmware;
      descriptor.readerName = readerName;
      descriptor.connectionType = connection.connectionType;
      return descriptor;
   }

   @Override
   public final boolean isConnected() {
      ReaderAdapter adapter = this.adapter;
      boolean connected;
      if(adapter != null && ((ReaderController) adapter.controller).protocol.isConnected()) {
         connected = true;
      } else {
         connected = false;
      }

      return connected;
   }

   public final void requestDeviceInfo() {
      this.sendCommand(new Command(9, new ResponseHandler(this, 5)));
   }
}
