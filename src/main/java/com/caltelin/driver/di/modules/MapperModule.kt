/*
 * Builds the mappers that turn server models into screen models. Each list mapper wraps the
 * single-item mapper passed to it, and PaymentMapper is made from an InvoiceMapper and a
 * DriverMapper, so the graph must supply those first. Mappers that need strings or session data
 * receive the Context or SessionManager.
 */
package com.caltelin.driver.di.modules

import android.content.Context
import app.mapper.BookingListMapper
import app.mapper.BookingMapper
import app.mapper.DriverMapper
import app.mapper.ExpenseListMapper
import app.mapper.ExpenseMapper
import app.mapper.GooglePredictionListMapper
import app.mapper.GooglePredictionMapper
import app.mapper.InvoiceMapper
import app.mapper.JobPoolBidMapper
import app.mapper.PaymentCardListMapper
import app.mapper.PaymentCardMapper
import app.mapper.PaymentListMapper
import app.mapper.PaymentMapper
import com.caltelin.driver.settings.SessionManager

/** The mappers from server models to the models that screens show. */
object MapperModule {
    fun providesBookingModelMapper(context: Context, sessionManager: SessionManager) = BookingMapper(context, sessionManager)

    /**
     * Each list mapper receives the item mapper it is given instead of creating its own, so when
     * the graph passes the same instance, both use that one object.
     */
    fun providesBookingModelListMapper(mapper: BookingMapper) = BookingListMapper(mapper)

    fun providesExpenseMapper(context: Context) = ExpenseMapper(context)

    fun providesExpenseListMapper(mapper: ExpenseMapper) = ExpenseListMapper(mapper)

    fun providesJobBidModelMapper(context: Context, sessionManager: SessionManager) = JobPoolBidMapper(context, sessionManager)

    fun providesInvoiceMapper() = InvoiceMapper()

    fun providesDriverMapper() = DriverMapper()

    fun providesPaymentMapper(context: Context, invoiceMapper: InvoiceMapper, driverMapper: DriverMapper) =
        PaymentMapper(context, invoiceMapper, driverMapper)

    fun providesPaymentListMapper(mapper: PaymentMapper) = PaymentListMapper(mapper)

    fun providesPaymentCardMapper() = PaymentCardMapper()

    fun providesPaymentCardListMapper(mapper: PaymentCardMapper) = PaymentCardListMapper(mapper)

    fun providesGooglePredictionMapper() = GooglePredictionMapper()

    fun providesGooglePredictionListMapper(mapper: GooglePredictionMapper) = GooglePredictionListMapper(mapper)
}
