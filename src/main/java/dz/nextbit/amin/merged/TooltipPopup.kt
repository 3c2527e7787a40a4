package dz.nextbit.amin.merged

/**
 * The project's merged holder that the first commit names `androidx.appcompat.widget.TooltipPopup` (appcompat's own
 * TooltipPopup is on the class path and not public): the seven providers that the pin unlock presenter is built from.
 */
class TooltipPopup(
    @JvmField val pinCodeManager: Any?,
    @JvmField val biometricAuthenticatorManager: Any?,
    @JvmField val logoutUseCase: Any?,
    @JvmField val appCoroutineScope: Any?,
    @JvmField val pinUnlockHelper: Any?,
    @JvmField val duressStore: Any?,
    @JvmField val duressExecutor: Any?,
    @JvmField val classId: Int,
)
