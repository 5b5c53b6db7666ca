/*
 * Writes a readable summary of a payment result Bundle to a new timestamped text file in a "sumup"
 * folder under the app's external documents directory. logTransactionInfo picks the file,
 * writeToFile converts and writes it, and convertTransactionInfoToString reads the result keys and
 * the optional TransactionInfo parcel. Write failures are logged through Timber and never reach
 * the caller.
 */
package com.caltelin.driverapp.sumup;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.fenvevo.merchant.reader.models.TransactionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

class SumupLogger {

    private static final String LOG_FILE_NAME = "sumuplogs.txt";
    private final Context mContext;

    SumupLogger(Context context) {
        this.mContext = context;
    }

    /**
     * A null bundle returns before any directory or file is created.
     */
    void logTransactionInfo(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Timber.d("Writing transaction info on file");
        // App-specific external storage, which needs no storage permission on current Android
        // versions.
        File path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File directory = new File(path, "sumup");
        if (!directory.exists()) {
            // The result of mkdirs is not checked; if the folder is missing, opening the stream
            // throws, and writeToFile logs the exception.
            directory.mkdirs();
        }
        // Pattern is two-digit day, month, year, then hours, minutes, seconds; two calls within
        // the same second get the same name, and the later write replaces the earlier file.
        String date = new SimpleDateFormat("ddMMyy_HHmmss").format(new Date());
        File fileName = new File(directory, "sumUpLog_" + date + ".txt");
        writeToFile(fileName, bundle);
    }

    private void writeToFile(File fileName, Bundle bundle) {
        FileOutputStream stream = null;
        try {
            String content = convertTransactionInfoToString(bundle);
            if (!content.isEmpty()) {
                // FileOutputStream(File) truncates any existing file rather than appending.
                stream = new FileOutputStream(fileName);
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                stream.write(content.getBytes());
            }
        } catch (Exception e) {
            // Also catches runtime exceptions from reading the bundle during conversion.
            Timber.w(e);
        } finally {
            // stream stays null when nothing was written or the file could not be opened, so there
            // is nothing to close.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    private String convertTransactionInfoToString(Bundle data) {
        StringBuilder stringBuilder = new StringBuilder();

        // A missing key yields 0 here; getString yields null, and getBoolean below yields false.
        int resultCode = data.getInt("smp-result-code");
        String resultMessage = data.getString("smp-message");
        stringBuilder.append("\n");
        stringBuilder.append("#################################################");
        stringBuilder.append("\n");
        stringBuilder.append("SumUp result code: ");
        stringBuilder.append(resultCode);
        if (resultMessage != null && !resultMessage.isEmpty()) {
            stringBuilder.append("\n");
            stringBuilder.append("SumUp message: ");
            stringBuilder.append(resultMessage);
        }

        // The parcel decides whether any transaction lines appear; without it the output holds
        // only the separators, the result code and, if present, the message.
        TransactionInfo txInfo = data.getParcelable("tx-info");
        if (txInfo != null) {
            // A missing "smp-tx-code" is appended as the text "null". "Transaction code" can
            // appear twice, once from this bundle key and once from the parcel.
            String txCode = data.getString("smp-tx-code");
            boolean success = data.getBoolean("smp-receipt-sent");
            stringBuilder.append("\n");
            stringBuilder.append("Transaction code: ");
            stringBuilder.append(txCode);
            stringBuilder.append("\n");
            stringBuilder.append("Transaction receipt sent: ");
            stringBuilder.append(success);
            stringBuilder.append("\n");
            stringBuilder.append("Transaction status: ");
            stringBuilder.append(txInfo.getStatus());
            if (txInfo.getTransactionCode() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Transaction code: ");
                stringBuilder.append(txInfo.getTransactionCode());
            }
            if (txInfo.getForeignTransactionId() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Foreign Transaction Id: ");
                stringBuilder.append(txInfo.getForeignTransactionId());
            }
            if (txInfo.getMerchantCode() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Merchant Code: ");
                stringBuilder.append(txInfo.getMerchantCode());
            }
            if (txInfo.getAmount() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Amount: ");
                stringBuilder.append(txInfo.getAmount());
            }
            if (txInfo.getTipAmount() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Tip Amount: ");
                stringBuilder.append(txInfo.getTipAmount());
            }
            if (txInfo.getVatAmount() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("VAT Amount: ");
                stringBuilder.append(txInfo.getVatAmount());
            }
            if (txInfo.getCurrency() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Currency: ");
                stringBuilder.append(txInfo.getCurrency());
            }
            if (txInfo.getPaymentType() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Payment Type: ");
                stringBuilder.append(txInfo.getPaymentType());
            }
            if (txInfo.getEntryMode() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Entry Mode: ");
                stringBuilder.append(txInfo.getEntryMode());
            }
            if (txInfo.getInstallments() != null) {
                stringBuilder.append("\n");
                stringBuilder.append("Installments: ");
                stringBuilder.append(txInfo.getInstallments());
            }
            // Card lines are nested so that a missing card object skips both of them.
            if (txInfo.getCard() != null) {
                if (txInfo.getCard().getLast4Digits() != null) {
                    stringBuilder.append("\n");
                    stringBuilder.append("Card Last 4 digit: ");
                    stringBuilder.append(txInfo.getCard().getLast4Digits());
                }
                if (txInfo.getCard().getType() != null) {
                    stringBuilder.append("\n");
                    stringBuilder.append("Card Type: ");
                    stringBuilder.append(txInfo.getCard().getType());
                }
            }
        }
        // Closing separator matches the opening one, so each file is framed by the same marker
        // lines.
        stringBuilder.append("\n");
        stringBuilder.append("#################################################");
        return stringBuilder.toString();
    }
}
