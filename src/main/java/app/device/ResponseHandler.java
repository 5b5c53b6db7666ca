/*
 * Decodes one PIN+ reply and routes it to listener callbacks, choosing the branch by the command
 * id fixed at construction. Every branch first acknowledges the session's reader thread, then
 * turns the raw bytes into ResponseData, DeviceInfo, a TipResponse or a PrinterResult. Reader
 * events go to the session listener and printer results go to listener2. Transport failures mostly
 * go back through PinPlusSession.handleTransportError, which either reports them or tears the
 * session down, depending on the session state.
 */
package app.device;

import app.bytes.ByteUtils;

import app.collections.ByteArrays;

import app.collections.LazyFactory;

import app.core.ConnectionInfo;

import app.core.ConnectionType;

import app.core.ReaderError;

import app.core.ResponseData;

import app.enums.StatusCodes;

import app.events.ReaderAdapter;

import app.lang.LazyValue;

import app.maps.MapUtils;

import app.pinplus.DeviceInfo;

import app.pinplus.Layout;

import app.pinplus.PrinterError;

import app.pinplus.PrinterKinds;

import app.pinplus.PrinterResult;

import app.pinplus.PrinterText;

import app.pinplus.ResponseKinds;

import app.pinplus.ResultCode;

import app.pinplus.TipResponse;

import app.protocol.PinPlusProtocol;

import app.protocol.Protocol;

import app.reader.ReaderController;

import app.runner.TransportManager;

import app.status.StatusText;

import app.tlv.Tlv;

import app.transport.ResponseCallback;

import app.util.ReaderUtils;

import app.util.TlvParser;

import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.UUID;
import java.util.Vector;

public final class ResponseHandler extends ResponseCallback {
   /**
    * Selects the branch in both onResult and onError; PinPlusSession.requestDeviceInfo uses 5 for
    * the device-info reply.
    */
   public final int commandId;
   public final PinPlusSession session;

   public ResponseHandler(PinPlusSession pinPlusSession, int cmdId) {
      this.commandId = cmdId;
      this.session = pinPlusSession;
   }

   @Override
   public final void onResult(byte[] data) {
      switch(this.commandId) {
      // Card status reply, passed on whole as ResponseData.
      case 0: {
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         ReaderListener listener = session.listener;
         if(listener != null) {
            listener.onCardStatusResult(session, new ResponseData(data));
         }
         return;
      }
      // Single processed message, wrapped in a one-element list to match the batch callback that
      // MultiResponseHandler uses.
      case 1: {
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         ReaderListener listener = session.listener;
         if(listener != null) {
            listener.onProcessedMessage(session, Collections.singletonList(new ResponseData(data)));
         }
         return;
      }
      // Both ids report readiness in the same way; unlike most branches, this one calls
      // session.listener without a null check, so a listener must be registered.
      case 2:
      case 3: {
         ByteUtils.hexOf(data);
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         session.listener.onReady(session);
         return;
      }
      // Reply that triggers the please-wait display callback; its content is not inspected.
      case 4: {
         ByteUtils.hexOf(data);
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         ReaderListener listener = session.listener;
         if(listener != null) {
            listener.onDisplayTextPleaseWait(session);
         }
         return;
      }
      // Device-info reply: it is parsed into session.deviceInfo and checked for a serial before
      // the listener is told.
      case 5: {
         ByteUtils.hexOf(data);
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         DeviceInfo deviceInfo;
         try {
            deviceInfo = session.deviceInfo = new DeviceInfo(new ResponseData(data));
         } catch (CardReaderParseErrorException exception) {
            ReaderUtils.logWarning("Error parsing PIN+ device info");
            if(TransportManager.getInstance().debug) {
               throw exception;
            }

            ReaderThread thread = session.thread;
            ConnectionType connectionType = session.connectionInfo.connectionType;
            thread.listener.onDeviceInfoError(exception, connectionType);
            this.onError(ReaderError.GENERAL_ERROR);
            return;
         }

         Objects.toString(deviceInfo);
         // deviceDescriptor reads serialBytes.length, so a reply without a serial is rejected
         // here, before any descriptor is built.
         if(session.deviceInfo.serialBytes == null) {
            this.onError(ReaderError.INVALID_DEVICE_INFO);
         } else {
            UUID readerId = session.connectionInfo.readerId;
            if(PinPlusProtocol.supportedIds.contains(readerId)) {
               ConnectionInfo connection = session.connectionInfo;
               // Only real connections (not simulated, demo or test mode) of supported reader ids
               // with a product code of at least 16786440 mark the PinPlusProtocol as having
               // device info; a missing adapter at this point is treated as an illegal state.
               if(!connection.simulated && !connection.demo && !connection.testMode && session.deviceDescriptor().productCode.intValue() >= 16786440) {
                  ReaderAdapter adapter = session.adapter;
                  if(adapter == null) {
                     throw new IllegalStateException("PinPlusAdapter is null");
                  }

                  Protocol protocol = ((ReaderController) adapter.controller).protocol;
                  if(protocol instanceof PinPlusProtocol) {
                     ((PinPlusProtocol) protocol).deviceInfoReady = true;
                  }
               }
            }

            ReaderListener listener = session.listener;
            if(listener != null) {
               listener.onDeviceInfoReceived(session);
            }
         }
         return;
      }
      // Tip reply: a protected message is not parsed and only gets an error name; otherwise the
      // status and the TLV payload fill the TipResponse.
      case 6: {
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         TipResponse tipResponse = new TipResponse();
         ByteUtils.hexOf(data);
         if(MapUtils.isFlagSet(data, false)) {
            ReaderUtils.logWarning("Cannot parse protected message");
            tipResponse.errorName = "PARSING_PROTECTED_MESSAGE";
         } else {
            int length = data.length;
            int status = 5;
            // The reply body starts at byte 5, and its first two bytes hold the status, read as
            // unsigned.
            byte[] payload = Arrays.copyOfRange(data, 5, length);
            byte[] statusBytes = Arrays.copyOfRange(payload, 0, 2);
            // Map the two status bytes of the reply to a status value
            switch(ByteUtils.readUnsigned(statusBytes.length, statusBytes)) {
            // Example: status bytes 00 00 read as 0 and give status 1 (OK in the name table
            // below); 65534 leaves the initial 5, and any unlisted value becomes 8.
            case 0:
               status = 1;
               break;
            case 65395:
               status = 3;
               break;
            case 65422:
               status = 4;
               break;
            case 65451:
               status = 2;
               break;
            case 65526:
               status = 6;
               break;
            case 65530:
               status = 7;
               break;
            case 65534:
               break;
            default: {
               status = 8;
               String statusName;
               // The fallback name is looked up for the fixed value 8, so the log always names
               // GENERIC_ERROR.
               switch(8) {
               case 1:
                  statusName = "OK";
                  break;
               case 2:
                  statusName = "BAD_PARAM";
                  break;
               case 3:
                  statusName = "NO_CONFIG";
                  break;
               case 4:
                  statusName = "COMMAND_ABORTED";
                  break;
               case 5:
                  statusName = "TIMEOUT";
                  break;
               case 6:
                  statusName = "NO_SPACE_LCD";
                  break;
               case 7:
                  statusName = "BAD_COMMAND";
                  break;
               case 8:
                  statusName = "GENERIC_ERROR";
                  break;
               default:
                  statusName = "null";
                  break;
               }

               ReaderUtils.logDebug("Unable to retrieve status code. Falling back to ".concat(statusName));
               break;
            }
            }

            StatusText.describeStatus(status);
            // The status code selects the outcome: kind 1 reads tip fields from TLVs, kinds 2 and
            // 3 set accepted or declined, and anything else stores the status text as the error
            // name.
            switch(ResponseKinds.ordinals[StatusCodes.codeOf(status)]) {
            case 1:
               // TLVs are parsed from offset 4 of the body; tag 192 gives the amount, 198 the id
               // and 199 the signature, and other tags are skipped. A repeated tag overwrites the
               // earlier value.
               for(Tlv tlv : (Vector<Tlv>) TlvParser.parseTlvList(4, payload)) {
                  byte[] tagBytes = tlv.tag;
                  int tag = ByteUtils.readUnsigned(tagBytes.length, tagBytes);
                  if(tag != 192) {
                     if(tag != 198) {
                        if(tag != 199) {
                           continue;
                        }

                        tipResponse.tipSignature = tlv.decode();
                        continue;
                     }

                     tipResponse.tipId = tlv.decode();
                     continue;
                  }

                  tipResponse.tipAmount = tlv.decode();
               }
               break;
            case 2:
               tipResponse.accepted = true;
               break;
            case 3:
               tipResponse.declined = true;
               break;
            default:
               tipResponse.errorName = StatusText.describeStatus(status);
               break;
            }
         }

         ReaderListener listener = session.listener;
         if(listener != null) {
            listener.onTipResponseReceived(tipResponse);
         }
         return;
      }
      // Solo printer reply: the transfer result code and the printer status are decoded separately
      // and combined into one PrinterResult for listener2.
      case 7: {
         ByteUtils.hexOf(data);
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         // The body offset comes from Layout.valueOffset through a lazy value; bytes 0 and 1 of
         // the body hold the transfer result.
         LazyValue offset = LazyFactory.create(Layout.valueOffset);
         ByteUtils.hexOf(data);
         byte[] payload = ByteArrays.copyOfRange(data, ((Number) offset.getValue()).intValue(), data.length);
         int printerStatus = 0;
         byte[] resultBytes = ByteArrays.copyOfRange(payload, 0, 2);
         int status = ByteUtils.readUnsigned(resultBytes.length, resultBytes);
         ResultCode[] codes = ResultCode.values();
         int count = codes.length;
         int index = 0;
         ResultCode resultCode;
         // Linear search for the ResultCode whose code equals the status; entries with a null code
         // never match, and no match falls back to GENERIC_ERROR.
         while(true) {
            if(index >= count) {
               resultCode = null;
               break;
            }

            resultCode = codes[index];
            Integer code = resultCode.code;
            if(code != null && code.intValue() == status) {
               break;
            }

            index++;
         }

         ResultCode fallback = ResultCode.GENERIC_ERROR;
         if(resultCode == null) {
            ReaderUtils.logDebug("Unable to retrieve transfer command status code [ " + ByteUtils.intToHex(status) + " ]. Falling back to " + fallback);
         }

         if(resultCode == null) {
            resultCode = fallback;
         }

         resultCode.toString();
         // Bytes 4 and 5 of the body hold the printer status, matched against
         // StatusCodes.candidatesOf(4); if nothing matches, the value stays 0, becomes 4 and is
         // logged as UNKNOWN.
         byte[] printerBytes = ByteArrays.copyOfRange(payload, 4, 6);
         int printerCode = ByteUtils.readUnsigned(printerBytes.length, printerBytes);
         for(int candidate : StatusCodes.candidatesOf(4)) {
            if(StatusCodes.codeOf(candidate) == printerCode) {
               printerStatus = candidate;
               break;
            }
         }

         if(printerStatus == 0) {
            ReaderUtils.logDebug("Unable to retrieve solo printer status code [ " + ByteUtils.intToHex(printerCode) + " ]. Falling back to UNKNOWN");
         }

         if(printerStatus == 0) {
            printerStatus = 4;
         }

         StatusText.describeSoloStatus(printerStatus);
         resultCode.toString();
         PrinterResult result;
         // A failed transfer takes precedence over the printer status and yields a PrinterError
         // built with 4, named after the result. Only an OK transfer looks at the printer status,
         // where kind 1 gives PrinterText and any other kind gives a PrinterError built with 3.
         if(resultCode != ResultCode.OK) {
            result = new PrinterError(resultCode.name(), 4);
         } else {
            switch(PrinterKinds.ordinals[StatusCodes.codeOf(printerStatus)]) {
            case 1:
               result = new PrinterText(StatusText.describeSoloStatus(printerStatus));
               break;
            default:
               result = new PrinterError(StatusText.describeSoloStatus(printerStatus), 3);
               break;
            }
         }

         SoloPrinterListener printerListener = session.listener2;
         if(printerListener != null) {
            printerListener.onSoloPrinterResult(result);
         }
         return;
      }
      // Protected-mode entry reply, passed on whole; like ids 2 and 3, it calls session.listener
      // without a null check.
      case 8: {
         ByteUtils.hexOf(data);
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         session.listener.onEnteredProtectedMode(session, new ResponseData(data));
         return;
      }
      // Prepare-file-load reply: success needs bytes 5 and 6 both zero, so the reply must hold at
      // least 7 bytes; any other pair is logged and reported as GENERAL_ERROR with the reply
      // attached.
      case 9: {
         ByteUtils.hexOf(data);
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         if(data[5] == 0 && data[6] == 0) {
            ReaderListener listener = session.listener;
            if(listener != null) {
               listener.onPrepareFileLoadResult(session);
            }
         } else {
            StringBuilder message = new StringBuilder("Prepare file load failed: ");
            message.append(ByteUtils.hexOf(data));
            ReaderUtils.logWarning(message.toString());
            ReaderListener listener = session.listener;
            if(listener != null) {
               listener.onError(session, Collections.singletonList(new ResponseData(data)), ReaderError.GENERAL_ERROR);
            }
         }
         return;
      }
      // Load-file reply with the same success test as id 9; on failure the error goes to the
      // thread's listener, without the reply, and only while the thread has not finished.
      case 10: {
         ByteUtils.hexOf(data);
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         if(data[5] == 0 && data[6] == 0) {
            ReaderListener listener = session.listener;
            if(listener != null) {
               listener.onLoadFileResult(session);
            }
         } else {
            StringBuilder message = new StringBuilder("Load file failed: ");
            message.append(ByteUtils.hexOf(data));
            ReaderUtils.logWarning(message.toString());
            ReaderThread thread = session.thread;
            ReaderError error = ReaderError.GENERAL_ERROR;
            if(thread.finished) {
               ReaderUtils.logDebug("this reader thread has finished");
            }

            if(!thread.finished) {
               ReaderListener listener = thread.listener;
               if(listener != null) {
                  listener.onError(session, null, error);
               }
            }
         }
         return;
      }
      // Any other id is treated as the wait-for-card result.
      default: {
         ByteUtils.hexOf(data);
         PinPlusSession session = this.session;
         session.thread.acknowledge();
         ReaderListener listener = session.listener;
         if(listener != null) {
            listener.onWaitingForCardResultPinPlus(session, new ResponseData(data));
         }
         return;
      }
      }
   }

   @Override
   public final void onError(ReaderError data) {
      switch(this.commandId) {
      case 0:
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 1:
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 2:
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 3:
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 4:
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 5:
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 6:
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 7:
         data.toString();
         PrinterError printerError = new PrinterError(((ReaderError)data).name(), 6);
         this.session.listener2.onSoloPrinterResult(printerError);
         break;
      case 8:
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 9:
         StringBuilder errorMessage = new StringBuilder("Error: ");
         errorMessage.append(data);
         ReaderUtils.logWarning(errorMessage.toString());
         this.session.handleTransportError((ReaderError)data, null);
         break;
      case 10:
         StringBuilder exceptionMessage = new StringBuilder("Exception: ");
         exceptionMessage.append(data);
         ReaderUtils.logWarning(exceptionMessage.toString());
         this.session.handleTransportError((ReaderError)data, null);
         break;
      default:
         this.session.handleTransportError((ReaderError)data, null);
      }

   }
}
