package dz.nextbit.amin.merged

/**
 * The project's merged holder that the first commit names `androidx.compose.animation.TransformScopeImpl` (Compose's
 * own TransformScopeImpl is on the class path): the eight factories that a presenter is built from.
 */
class TransformScopeImpl(
    @JvmField val buildMeta: Any?,
    @JvmField val enterpriseService: Any?,
    @JvmField val accountProviderAccessControl: Any?,
    @JvmField val rageshakeFeatureAvailability: Any?,
    @JvmField val loginModePresenter: Any?,
    @JvmField val contextHelper: Any?,
    @JvmField val sessionStore: Any?,
    @JvmField val accountProviderDataSource: Any?,
)
