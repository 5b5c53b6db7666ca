/*
 * Loads the shift for a date into shiftState by emitting loading, then success or a mapped
 * failure.
 */
package app.home.flow

import app.di.UiState
import com.caltelin.driver.ui.home.HomeViewModel
import org.threeten.bp.LocalDate

@Suppress("FunctionName")
suspend fun shiftLoader(viewModel: HomeViewModel, date: LocalDate) {
    viewModel.run {
        try {
            shiftState.emit(UiState.loading())
            val shift = repositories.accountRepository.getShift(date)
            // onShiftLoaded runs after the fetch returns but before success is emitted; a fetch
            // that throws skips it.
            onShiftLoaded()
            shiftState.emit(UiState.success(shift))
        } catch (e: Exception) {
            shiftState.emit(UiState.failure(errorMapper.getMessage(e), e, true))
        }
    }
}
